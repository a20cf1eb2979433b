/*
 * A general single-field text editor: the caller supplies a title, a hint and initial content, and
 * the save action returns the typed text as the "advice" extra with RESULT_OK. The static start
 * method and Launcher.launch build the intent; readIntentExtras needs all three extras to be
 * non-null, and initViews wires the save action to saveContent. Empty text is refused with a toast
 * and the screen stays open.
 */
package com.welbebex.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.welbebex.doctor.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import util.ToastUtil;

public final class EditTextActivity extends BaseActivity {
    /**
     * Single shared launcher; start only delegates to it.
     */
    public static final Launcher launcher = new Launcher((DefaultConstructorMarker)null);
    private String title = "";
    private String hint = "";
    private String content = "";

    /**
     * Note the argument order: hint comes before title, matching Launcher.launch.
     */
    public static final void start(Activity activity, String hint, String title, int requestCode, String content) {
        launcher.launch(activity, hint, title, requestCode, content);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edittext;
    }

    @Override
    protected void readIntentExtras(Intent intent) {
        // Each checkNotNull throws if that extra is missing or null, so every launch must set
        // title, hint and content, even if only to empty strings.
        Intrinsics.checkNotNullParameter(intent, "intent");
        String extra = intent.getStringExtra("title");
        Intrinsics.checkNotNull(extra);
        this.title = extra;
        extra = intent.getStringExtra("hint");
        Intrinsics.checkNotNull(extra);
        this.hint = extra;
        extra = intent.getStringExtra("content");
        Intrinsics.checkNotNull(extra);
        this.content = extra;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The EditText is held in an ObjectRef so the save lambda can read it later.
        ObjectRef et_content = new ObjectRef();
        et_content.element = findViewById(R.id.et_content);
        EditTextActivity activity = this;
        initTitleWithAction(this.title, "保存", view -> saveContent(et_content, activity, view));
        ((EditText)et_content.element).setHint(this.hint);
        // Prefills only when there is initial content and puts the cursor at its end; for example,
        // content "abc" gives a selection at 3.
        if (!TextUtils.isEmpty(this.content)) {
            ((EditText)et_content.element).setText(this.content);
            ((EditText)et_content.element).setSelection(this.content.length());
        }

    }

    private static final void saveContent(ObjectRef $et_content, EditTextActivity this$0, View it) {
        Intrinsics.checkNotNullParameter($et_content, "$et_content");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        String text = ((EditText)$et_content.element).getText().toString();
        // Only zero length is refused; text made only of spaces is accepted.
        boolean empty = text.length() == 0;
        if (empty) {
            ToastUtil.show("请填写内容后再保存");
        } else {
            // Reuses the launching intent, so the title, hint and content extras come back along
            // with "advice"; -1 is RESULT_OK.
            Intent intent = this$0.getIntent();
            intent.putExtra("advice", text);
            this$0.setResult(-1, intent);
            this$0.finish();
        }

    }

    /**
     * Holder for launch; the marker constructor only calls the private one.
     */
    public static final class Launcher {
        private Launcher() {
        }

        public Launcher(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final void launch(Activity activity, String hint, String title, int requestCode, String content) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intent intent = new Intent(activity, EditTextActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("hint", hint);
            intent.putExtra("content", content);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
