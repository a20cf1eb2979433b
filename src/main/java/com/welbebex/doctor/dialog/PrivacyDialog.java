/*
 * Shows a consent dialog that cannot be cancelled, with two tappable ranges in its text that open
 * the doctor agreement and privacy pages in WebViewActivity. The host registers a ChoiceListener
 * through setListener before showing it. The agree button dismisses the dialog, reports true and
 * saves the agreement. The disagree link only reports false and leaves the dialog open for the
 * listener to handle.
 */
package com.welbebex.doctor.dialog;

import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.activity.WebViewActivity;

import util.AppConfig;

import account.AgreementHelper;

import kotlin.jvm.internal.Intrinsics;

import util.DateUtils;
import util.DensityUtil;
import util.SpanClickListener;

public final class PrivacyDialog extends BaseDialogFragment {
    private ChoiceListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_privacy;
    }

    @Override
    public int getWidth() {
        return DensityUtil.dp2px(280.0f);
    }

    @Override
    public int getHeight() {
        return -2;
    }

    @Override
    public int getPosition() {
        return 2;
    }

    public final void setListener(ChoiceListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }

    @Override
    public void initView() {
        // Back presses and outside taps cannot close the dialog, so it only leaves the screen
        // through the agree path or through whatever the listener does on disagree.
        setCancelable(false);
        String tipText = DateUtils.getPrivacyText();
        SpannableString spannableString = new SpannableString(tipText);
        spannableString.setSpan(new SpanClickListener() {
            @Override
            public void onClick(View widget) {
                Intrinsics.checkNotNullParameter(widget, "widget");
                WebViewActivity.start(PrivacyDialog.this.requireActivity(), AppConfig.INSTANCE.getDoctorAgreementUrl(), "医生协议", null);
            }
        }, 7, 11, 34);
        spannableString.setSpan(new SpanClickListener() {
            @Override
            public void onClick(View widget) {
                Intrinsics.checkNotNullParameter(widget, "widget");
                WebViewActivity.start(PrivacyDialog.this.requireActivity(), AppConfig.INSTANCE.getPrivacyUrl(), "隐私协议", null);
            }
        }, 12, 16, 18);
        View decorView = getView();
        TextView tvPrivacy = decorView != null ? (TextView) decorView.findViewById(R.id.tv_privacy) : null;
        if (tvPrivacy != null) {
            tvPrivacy.setText(spannableString);
        }
        View decorView2 = getView();
        TextView tvPrivacy2 = decorView2 != null ? (TextView) decorView2.findViewById(R.id.tv_privacy) : null;
        if (tvPrivacy2 != null) {
            // Without LinkMovementMethod the TextView would not pass taps on to the clickable
            // spans.
            tvPrivacy2.setMovementMethod(LinkMovementMethod.getInstance());
        }
        View decorView3 = getView();
        TextView btnAgree = decorView3 != null ? (TextView) decorView3.findViewById(R.id.btn_agree) : null;
        if (btnAgree != null) {
            btnAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    onAgreeClick(PrivacyDialog.this, view);
                }
            });
        }
        View decorView4 = getView();
        TextView tvNotAgree = decorView4 != null ? (TextView) decorView4.findViewById(R.id.tv_not_agree) : null;
        if (tvNotAgree != null) {
            tvNotAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    onNotAgreeClick(PrivacyDialog.this, view);
                }
            });
        }
    }

    private static void onAgreeClick(PrivacyDialog this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Dismisses before notifying, and the agreement is saved only when a listener is set, so
        // showing the dialog without setListener never records consent.
        this$0.dismiss();
        ChoiceListener choiceListener = this$0.listener;
        if (choiceListener != null) {
            choiceListener.onChoice(true);
            AgreementHelper.saveAgreement();
        }
    }

    private static void onNotAgreeClick(PrivacyDialog this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ChoiceListener choiceListener = this$0.listener;
        // There is no dismiss here, so with no listener set, tapping disagree has no visible
        // effect.
        if (choiceListener != null) {
            choiceListener.onChoice(false);
        }
    }

    public interface ChoiceListener {
        void onChoice(boolean agreed);
    }
}
