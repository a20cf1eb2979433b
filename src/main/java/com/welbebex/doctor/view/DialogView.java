/*
 * Wraps a caller-supplied view in a dialog with no title and a transparent window sized to its
 * content; touching outside dismisses it.
 */
package com.welbebex.doctor.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 居中显示一个自定义内容的对话框(无标题, 透明底)
 */
public class DialogView extends Dialog {

    public DialogView(Context context, View contentView) {
        super(context);
        // The no-title feature has to be requested before setContentView, because a later request
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setCanceledOnTouchOutside(true);
    }
}
