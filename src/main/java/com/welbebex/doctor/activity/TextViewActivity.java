/*
 * Shows a title and a block of text passed in through Launcher.launch. readIntent copies the title
 * and content extras into fields and throws if either is absent. initView then puts the title in
 * the title bar and the content in the tv_content view.
 */
package com.welbebex.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.welbebex.doctor.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TextViewActivity extends BaseActivity {
    private String title;
    private String content;
    /**
     * Shared launcher; callers must use launcher.launch because the no-argument constructor is
     * private.
     */
    public static final Launcher launcher = new Launcher((DefaultConstructorMarker) null);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_text_view;
    }

    @Override
    protected void readIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        String extra = intent.getStringExtra("title");
        // A missing extra throws here, so the screen never opens with null text.
        Intrinsics.checkNotNull(extra);
        this.title = extra;
        extra = intent.getStringExtra("content");
        Intrinsics.checkNotNull(extra);
        this.content = extra;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        String titleText = this.title;
        // Guards against initView running before readIntent has set the field; it throws instead
        // of showing null.
        if (titleText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("title");
            titleText = null;
        }

        this.setTitleText(titleText);
        TextView contentView = (TextView) this.findViewById(R.id.tv_content);
        String contentText = this.content;
        if (contentText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("content");
            contentText = null;
        }

        contentView.setText(contentText);
    }

    public static final class Launcher {
        /**
         * All three arguments must be non-null; title and content become the extras that
         * readIntent expects.
         */
        public final void launch(Activity act, String title, String content) {
            Intrinsics.checkNotNullParameter(act, "act");
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(content, "content");
            Intent intent = new Intent(act, TextViewActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("content", content);
            act.startActivity(intent);
        }

        private Launcher() {
        }

        public Launcher(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
