/*
 * Shows the state of an account audit. Type 1 shows the in-review screen with no action, and any
 * other type shows the rejected screen with a resubmit button. The Launcher packs the type, user
 * id and login model into the intent; parseIntent reads them back, and initView picks the texts
 * and button from auditType. Resubmitting opens CompleteDataActivity with the stored user id and
 * login, then closes this screen.
 */
package com.welbebex.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.activity.account.CompleteDataActivity;
import com.welbebex.doctor.model.LoginModel;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AccountAuditStateActivity extends BaseActivity {

    /**
     * Single shared Launcher; start delegates to it, so both entry points build the same intent.
     */
    public static final Launcher launcher = new Launcher(null);

    private int auditType;
    private String userId;
    private LoginModel login;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_failure_audit;
    }

    @Override
    protected void parseIntent(Intent intent) {
        // A missing extra defaults to 0, which falls into the rejected branch in initView.
        auditType = intent.getIntExtra("type", 0);
        userId = intent.getStringExtra("usrUserId");

        Serializable serializableExtra = intent.getSerializableExtra("bean");
        // Any extra that is not a LoginModel, including a missing one, leaves login null, and it
        // is passed on as null to the resubmit screen.
        this.login = serializableExtra instanceof LoginModel ? (LoginModel) serializableExtra : null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ((ImageView) findViewById(R.id.back)).setOnClickListener((v) -> {
            onBackClick(this, v);

        });
        // Only the rejected state shows tv_right and wires it to resubmission; the in-review state
        // hides it.
        if (auditType == 1) {
            ((TextView) findViewById(R.id.tv_right)).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.title_tv)).setText(getString(R.string.auditing));
            ((TextView) findViewById(R.id.tv_state)).setText(getString(R.string.auditing));
            ((TextView) findViewById(R.id.tv_state_info)).setText(getString(R.string.audit_ing));
        } else {
            ((TextView) findViewById(R.id.title_tv)).setText(getString(R.string.failure_audit));
            ((TextView) findViewById(R.id.tv_right)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_right)).setText(R.string.submit_again);
            ((TextView) findViewById(R.id.tv_right)).setOnClickListener((v) -> {
                onResubmitClick(this, v);

            });
        }

    }

    private static final void onBackClick(AccountAuditStateActivity activity, View it) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();

    }

    private static final void onResubmitClick(AccountAuditStateActivity activity, View it) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        CompleteDataActivity.Launcher companion = CompleteDataActivity.Launcher;
        String userId = activity.userId;
        // Throws when userId is null. launch already rejects a null id, so this check only trips
        // for an intent built some other way.
        Intrinsics.checkNotNull(userId);
        companion.start(activity, userId, activity.login);
        // Because this screen finishes after starting the form, going back from the form does not
        // return here.
        activity.finish();
    }

    public static final void start(Activity act, int type, String userId, LoginModel bean) {
        launcher.launch(act, type, userId, bean);
    }

    public static final class Launcher {

        public final void launch(Activity act, int type, String usrUserId, LoginModel bean) {
            Intrinsics.checkNotNullParameter(act, "act");
            Intrinsics.checkNotNullParameter(usrUserId, "usrUserId");
            Intent intent = new Intent(act, AccountAuditStateActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("usrUserId", usrUserId);
            intent.putExtra("bean", bean);
            act.startActivity(intent);
        }

        /**
         * Ignores its marker argument and delegates to the private constructor; the static
         * launcher field is created through it with null.
         */
        public Launcher(DefaultConstructorMarker marker) {
            this();
        }

        private Launcher() {
        }
    }
}
