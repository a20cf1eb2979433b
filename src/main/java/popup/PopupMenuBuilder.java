/*
 * Builds and shows a horizontal popup menu at a touch point on screen. create wraps a Popup whose
 * chained setters record the anchor view and its list position, the raw touch coordinates, the
 * item labels, the text size and a click listener. show then builds one TextView per label inside
 * a rounded dark LinearLayout and places the window centred above the touch point. A tap on an
 * item closes the window first and then reports the anchor, its position and the item index to the
 * listener.
 */
package popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import util.DensityUtil;

/**
 * 长按消息时在手指处弹出的横排菜单(复制、删除、编辑...)
 */
public final class PopupMenuBuilder {

    /**
     * Holds all the settings; callers chain setters on it and finish with show.
     */
    public final Popup popup;

    private PopupMenuBuilder(Context context) {
        popup = new Popup(context);
    }

    public static PopupMenuBuilder create(Context context) {
        return new PopupMenuBuilder(context);
    }

    /** contextView/contextPosition 是被长按的消息, position 是点的第几项 */
    public interface OnItemClickListener {
        void onItemClick(View contextView, int contextPosition, int position);
    }

    public static final class Popup {
        private final Context context;
        private View anchor;
        private int contextPosition;
        private int rawX;
        private int rawY;
        /**
         * Starts empty, so show does nothing until items are set.
         */
        private String[] items = new String[0];
        private int textSize = 14;
        private OnItemClickListener listener;

        private Popup(Context context) {
            this.context = context;
        }

        /** 被长按的消息和它在列表里的位置 */
        public Popup anchor(View view, int position) {
            anchor = view;
            contextPosition = position;
            return this;
        }

        /** 手指按下处在屏幕上的坐标 */
        public Popup offset(int rawX, int rawY) {
            this.rawX = rawX;
            this.rawY = rawY;
            return this;
        }

        public Popup items(String[] items) {
            this.items = items;
            return this;
        }

        /** 菜单文字大小(sp) */
        public Popup type(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Popup onItemClick(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public void show() {
            // Nothing is shown without an anchor or items, or while the anchor is not attached to
            // a window, because showAtLocation needs the anchor's window token.
            if (anchor == null || items.length == 0 || anchor.getWindowToken() == null) {
                return;
            }
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#E6333333"));
            background.setCornerRadius(DensityUtil.dp2px(6));
            layout.setBackground(background);
            PopupWindow window = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // The window is focusable and outside-touchable with a transparent background, so a
            // tap outside it closes it while the rounded layout stays visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setOutsideTouchable(true);
            int padding = DensityUtil.dp2px(14);
            for (int i = 0; i < items.length; i++) {
                TextView item = new TextView(context);
                item.setText(items[i]);
                item.setTextColor(Color.WHITE);
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                item.setGravity(Gravity.CENTER);
                item.setPadding(padding, padding / 2, padding, padding / 2);
                // The lambda needs an effectively final copy of the loop index.
                int index = i;
                item.setOnClickListener(v -> {
                    // The window is dismissed before the listener runs, so the listener sees the
                    // menu already gone.
                    window.dismiss();
                    if (listener != null) {
                        listener.onItemClick(anchor, contextPosition, index);
                    }
                });
                layout.addView(item);
            }
            // The layout is measured with unspecified specs so its size is known before placement.
            // Example: measured 180x40 px, touch at (500, 800), density 2 gives x = 500 - 90 = 410
            // and y = 800 - 40 - 20 = 740.
            layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int x = Math.max(0, rawX - layout.getMeasuredWidth() / 2);
            // Clamping to 0 keeps the menu on screen when the touch is near the top or left edge.
            int y = Math.max(0, rawY - layout.getMeasuredHeight() - DensityUtil.dp2px(10));
            window.showAtLocation(anchor, Gravity.TOP | Gravity.START, x, y);
        }
    }
}
