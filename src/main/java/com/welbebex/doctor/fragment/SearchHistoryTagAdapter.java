/*
 * Builds one TagFlowLayout tag view per search-history entry for SearchHistoryFragment. Each view
 * is inflated from adapter_item_history, and its text is filled with the name of the entry at the
 * same position in the fragment's history list.
 */
package com.welbebex.doctor.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.model.NameIdModel;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SearchHistoryTagAdapter extends TagAdapter<NameIdModel> {
    final TagFlowLayout tagLayout;
    final SearchHistoryFragment fragment;

    /**
     * The list passed to the superclass decides the tag count. The fragment reference supplies the
     * text.
     */
    SearchHistoryTagAdapter(TagFlowLayout layout, SearchHistoryFragment fragment, List list) {
        super(list);
        this.tagLayout = layout;
        this.fragment = fragment;
    }

    @Override
    public View getView(FlowLayout parent, int position, NameIdModel t) {
        return createTagView(parent, position, t);
    }

    public View createTagView(FlowLayout parent, int position, NameIdModel t) {
        // The view is inflated against the parent without attaching it, so the flow layout adds it
        // itself.
        View view = LayoutInflater.from(tagLayout.getContext()).inflate(R.layout.adapter_item_history, parent, false);
        SearchHistoryFragment fragment = this.fragment;
        ((TextView) view.findViewById(R.id.vTag)).setText(((NameIdModel) SearchHistoryFragment.getHistoryList(fragment).get(position)).getName());
        Intrinsics.checkNotNullExpressionValue(view, "from(context).inflate(R.…ame\n                    }");
        return view;
    }
}
