/*
 * Binds a ChoiceDiseaseActivity's list, keyword field, search button and empty-state layout from
 * source by ID, and nulls all four in unbind.
 */
package com.welbebex.doctor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.doctor.R;

public class ChoiceDiseaseActivity_ViewBinding implements Unbinder {
  private ChoiceDiseaseActivity target;

  public ChoiceDiseaseActivity_ViewBinding(ChoiceDiseaseActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.keywordEdit = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'keywordEdit'", EditText.class);
    // Only the field is bound here. No click listener is attached to the search button during
    // binding.
    target.searchButton = Utils.findRequiredViewAsType(source, R.id.ib_search, "field 'searchButton'", ImageButton.class);
    // no_data_view is bound as a LinearLayout, so that view in the layout must be this class or
    // the cast fails.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'emptyView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChoiceDiseaseActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.listView = null;
    target.keywordEdit = null;
    target.searchButton = null;
    target.emptyView = null;
  }
}
