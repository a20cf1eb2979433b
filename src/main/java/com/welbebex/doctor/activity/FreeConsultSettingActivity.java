/*
 * A settings screen for a single free-push flag. The launch extra sets the toggle, and each toggle
 * change sends 1 or 0 for the current doctor to the server. A label also gets a colored, clickable
 * section built from spans.
 */
package com.welbebex.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.welbebex.doctor.R;

import network.ApiClient;
import network.RxSchedulers;

import account.AccountManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FreeConsultSettingActivity extends BaseActivity {

    public static final FreeConsultSettingActivity.Companion Companion;

    /**
     * The request is bound to this activity's lifecycle, and its result goes to SettingObserver,
     * which takes no further action.
     */
    private void updateFreePush(int isFreePush) {
        ApiClient.getInstance().getApiService().setFreePush(AccountManager.getDoctorId(), isFreePush).compose(RxSchedulers.applySchedulers()).compose(bindLifecycle()).subscribe(new SettingObserver(activity));
    }

    static {
        Companion = new FreeConsultSettingActivity.Companion();
    }

    public static final class Companion
    {
        private Companion()
        {

        }

        public Companion(DefaultConstructorMarker marker)
        {
            this();
        }

        public final void start(Activity activity, int isFreePush)
        {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intent intent = new Intent(activity, FreeConsultSettingActivity.class);
            intent.putExtra("isFreePush", isFreePush);
            activity.startActivity(intent);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_free_consult_setting;
    }

    @Override
    protected void readIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.readIntent(intent);
        // A missing extra reads as -1 and, like 0, leaves the toggle unchecked; only 1 checks it.
        int isFreePush = intent.getIntExtra("isFreePush", -1);
        ((ToggleButton)findViewById(R.id.tl_free_push)).setChecked(isFreePush == 1);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleText("\u516c\u76ca\u95ee\u8bca\u8bbe\u7f6e");
        SpannableString str = new SpannableString("\u70b9\u51fb\u67e5\u770b<<\u516c\u76ca\u95ee\u8bca\u5956\u52b1\u673a\u5236>>");
        // Offsets 4 to 16, end exclusive, cover the twelve characters after the first four, from
        // the opening << through the closing >>; the clickable span and the color span share this
        // range.
        str.setSpan(new AwardLinkSpan(), 4, 16, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        str.setSpan(new ForegroundColorSpan(Color.parseColor("#2fb4fb")), 4, 16, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        View view = this.findViewById(R.id.tv_check_award);
        Intrinsics.checkNotNull(view);
        ((TextView)view).setText((CharSequence)str);

        view = findViewById(R.id.tl_free_push);
        Intrinsics.checkNotNull(view);
        ((ToggleButton)view).setOnCheckedChangeListener((button, z) -> updateFreePush(z ? 1 : 0));
    }

}
