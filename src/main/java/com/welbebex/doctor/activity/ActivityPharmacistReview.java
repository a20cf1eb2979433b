/*
 * Shows the prescription-issued screen, sets its title and logs the text parameter it was started
 * with. The Launcher stores that parameter under this class's name as the extra key, and
 * logParameter reads it back with the same key. onClick treats the view whose id is textView as a
 * back action.
 */
package com.welbebex.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welbebex.doctor.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import util.Logger;

public final class ActivityPharmacistReview extends BaseActivity {

    public static final Launcher launcher = new Launcher(null);

    private final void logParameter() {
        // The key is the class's fully qualified name, matching what Launcher.launch writes; the
        // value is null if the screen was started without it.
        String parameter = this.getIntent().getStringExtra(ActivityPharmacistReview.class.getName());
        Logger.debug("ActivityReviewPrescriptions", "getParameter << " + parameter);
    }

    private void initTitle() {
        setTitleText(getString(R.string.prescriptionIsIssued));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pharmacist_review;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle();
        logParameter();
    }

    public final void onClick(View v) {
        // A null view yields a null id, which the check below skips, so the click is ignored.
        Integer viewId = v != null ? v.getId() : null;
        if (viewId != null && viewId.intValue() == R.id.textView) {
            onBackPressed();
        }

    }

    public static final class Launcher {

        public void launch(Activity activity, String parameter) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intent intent = new Intent(activity, ActivityPharmacistReview.class);
            intent.putExtra(ActivityPharmacistReview.class.getName(), parameter);
            activity.startActivity(intent);
        }

        private Launcher() {
        }

        public Launcher(DefaultConstructorMarker marker) {
            this();
        }

    }
}
