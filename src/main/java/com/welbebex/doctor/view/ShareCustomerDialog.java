/*
 * Builds a bottom sheet dialog in code: a white vertical panel holding a four-column grid that
 * callers fill through getGridView, with a cancel text under it that dismisses the dialog. The
 * window is pinned to the bottom of the screen at full width, and its height wraps the panel.
 */
package com.welbebex.doctor.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import util.DensityUtil;

/**
 * 底部弹出的分享面板: 各分享平台放在 getGridView() 里, 下面是取消
 */
public class ShareCustomerDialog extends Dialog {

    private final GridView gridView;

    public ShareCustomerDialog(Context context) {
        super(context);
        // Has to come before setContentView below, because a dialog's window features are fixed
        // once its content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        int padding = DensityUtil.dp2px(12);
        // No bottom padding here, since the cancel row below adds its own top and bottom padding.
        layout.setPadding(padding, padding, padding, 0);

        gridView = new GridView(context);
        gridView.setNumColumns(4);
        gridView.setVerticalSpacing(padding);
        gridView.setGravity(Gravity.CENTER);
        layout.addView(gridView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setTextSize(16);
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(0, padding, 0, padding);
        cancel.setOnClickListener(v -> dismiss());
        layout.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(layout);
        Window window = getWindow();
        // getWindow can return null, so gravity and width are applied only when a window exists.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public GridView getGridView() {
        return gridView;
    }
}
