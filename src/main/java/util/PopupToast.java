/*
 * Shows a short message in a PopupWindow just below a TextView and closes it after two seconds.
 * make returns a Builder holding the anchor and the text, and build creates the styled label and
 * its window. show displays the window, or shows a normal toast instead if the anchor is not
 * attached to a window.
 */
package util;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 贴着某个文字控件弹出的提示, 两秒后自己消失
 */
public final class PopupToast {

    /**
     * Time in milliseconds that the popup stays on screen.
     */
    private static final long DURATION = 2000L;

    private final TextView anchor;
    private final String message;
    private final PopupWindow window;

    private PopupToast(Builder builder) {
        anchor = builder.anchor;
        message = builder.message;
        // The label is built in code: white text in a black box with rounded corners, padding of
        // DensityUtil.dp2px(10) at the sides and half that at the top and bottom.
        TextView text = new TextView(anchor.getContext());
        text.setText(builder.message);
        text.setTextColor(Color.WHITE);
        text.setGravity(builder.gravity);
        int padding = DensityUtil.dp2px(10);
        text.setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.BLACK);
        background.setCornerRadius(DensityUtil.dp2px(4));
        text.setBackground(background);
        // Alpha comes from the builder and is 1 (opaque) by default.
        text.setAlpha(builder.alpha);
        window = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setOutsideTouchable(true);
    }

    public static Builder make(TextView anchor, String message) {
        return new Builder(anchor, message);
    }

    public void show() {
        // Without a window token the anchor is not attached, and showing a PopupWindow would fail,
        // so the message becomes a toast.
        if (anchor.getWindowToken() == null) {
            ToastUtil.show(message);
            return;
        }
        window.showAsDropDown(anchor);
        // Posted on the anchor's handler, so the dismiss runs on the UI thread after 2000 ms.
        anchor.postDelayed(this::dismiss, DURATION);
    }

    private void dismiss() {
        // Only a window that is still showing is dismissed, so a later scheduled call does
        // nothing.
        if (window.isShowing()) {
            window.dismiss();
        }
    }

    public static final class Builder {
        private final TextView anchor;
        private final String message;
        private float alpha = 1f;
        private int gravity = Gravity.CENTER;

        private Builder(TextView anchor, String message) {
            this.anchor = anchor;
            this.message = message;
        }

        public Builder setAlpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public PopupToast build() {
            return new PopupToast(this);
        }
    }
}
