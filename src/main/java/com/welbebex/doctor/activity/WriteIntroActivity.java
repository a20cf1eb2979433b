/*
 * Edits the user's introduction text and returns it to the caller. The caller starts this screen
 * for a result, with the current intro as an extra; readExtras stores it and initView puts it in
 * the text box. On "完成" the text is checked for being non-empty and then returned under the same
 * "intro" key with RESULT_OK.
 */
package com.welbebex.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.welbebex.doctor.R;

import util.DensityUtil;
import util.ToastUtil;

public final class WriteIntroActivity extends com.welbebex.doctor.activity.BaseActivity {
    private java.lang.String intro;
    /**
     * Single holder instance whose start method builds the launch intent; the static start below
     * just forwards to it.
     */
    public static final com.welbebex.doctor.activity.WriteIntroActivity.Companion Companion = new Companion();

    public static final void start(Activity activity, String intro, int requestCode) {
        Companion.start(activity, intro, requestCode);
    }

    @java.lang.Override
    protected int getLayoutId() {
        return R.layout.activity_write_intro;
    }

    @java.lang.Override
    protected void initView(android.os.Bundle savedInstanceState) {
        DensityUtil.setupEditText((EditText) findViewById(R.id.et_write_intro));
        WriteIntroActivity activity = this;
        // The title bar action button leads to submit through onSubmitClick.
        initTitleWithAction("写简介", "完成", view -> onSubmitClick(activity, view));
        if (!TextUtils.isEmpty(intro)) {
            ((EditText) findViewById(R.id.et_write_intro)).setText(intro);
        }
    }
    
    /**
     * Empty text shows a hint and leaves the screen open; otherwise the launching intent is reused
     * as the result, so the "intro" extra is overwritten with the new text.
     */
    private final void submit() {
        String text = ((EditText) findViewById(R.id.et_write_intro)).getText().toString();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.show("请填写您的简介信息");
        } else {
            Intent intent = getIntent();
            intent.putExtra("intro", text);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
    
    @java.lang.Override
    protected void readExtras(android.content.Intent intent) {
        intro = intent.getStringExtra("intro");
    }
    
    private static final void onSubmitClick(com.welbebex.doctor.activity.WriteIntroActivity activity, android.view.View view) {
        activity.submit();
    }
    
    public static final class Companion {
        
        private Companion() {
            super();
        }
        
        /**
         * Starts the editor for a result, so the caller gets the edited intro back in
         * onActivityResult under this request code.
         */
        public final void start(android.app.Activity activity, java.lang.String intro, int requestCode) {
            Intent intent = new Intent(activity, WriteIntroActivity.class);
            intent.putExtra("intro", intro);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
