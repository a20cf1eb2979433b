// Stand-in for the old EaseUI 3.x module (com.hyphenate.easeui.widget): a title bar with a left button, a title and a right action.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EaseTitleBar extends LinearLayout {
    private final LinearLayout leftLayout;
    private final ImageView leftImage;
    private final TextView titleView;
    private final FrameLayout rightLayout;
    private final TextView rightText;

    /**
     * The bar is built in code here, while EaseUI inflates its title bar from a layout resource.
     */
    public EaseTitleBar(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        leftLayout = new LinearLayout(context);
        leftLayout.setGravity(Gravity.CENTER_VERTICAL);
        leftLayout.setPadding(padding, padding, padding, padding);
        leftImage = new ImageView(context);
        leftLayout.addView(leftImage);
        TextView leftText = new TextView(context);
        leftText.setText("返回"); // the back button's word beside its image
        leftLayout.addView(leftText);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        rightLayout = new FrameLayout(context);
        rightLayout.setPadding(padding, padding, padding, padding);
        rightText = new TextView(context);
        rightLayout.addView(rightText);
        addView(leftLayout);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(rightLayout);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setLeftImageResource(int resId) {
        leftImage.setImageResource(resId);
    }

    public void setLeftLayoutClickListener(OnClickListener listener) {
        leftLayout.setOnClickListener(listener);
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }

    public FrameLayout getRightLayout() {
        return rightLayout;
    }
}
