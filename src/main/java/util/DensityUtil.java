/*
 * Converts dp to pixels with the system display density and adjusts a few views. It reads the
 * status bar height, narrows TabLayout indicators and adds per-tab margins. It also lets a
 * scrollable EditText inside a scrolling parent keep its own vertical drags.
 */
package util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

/**
 * 尺寸换算
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px. System resources are used, so no Context is needed.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** 状态栏高度(px) */
    public static int getStatusBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        // Looks up the platform dimen by name. When it is absent the id is 0 and the height
        // returned is 0.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** 指示线只和文字一样宽, 每个标签两边留 10dp */
    public static void adjustTabLayout(TabLayout tabLayout) {
        tabLayout.setTabIndicatorFullWidth(false);
        // Posted so it runs after the tab views exist. Child 0 is taken as the strip holding the
        // tabs; a child of any other kind is left alone.
        tabLayout.post(() -> {
            View strip = tabLayout.getChildAt(0);
            if (!(strip instanceof ViewGroup)) {
                return;
            }
            ViewGroup tabs = (ViewGroup) strip;
            int margin = dp2px(10);
            for (int i = 0; i < tabs.getChildCount(); i++) {
                View tab = tabs.getChildAt(i);
                // Only tabs with LinearLayout params get the margins; others keep their layout.
                if (tab.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
                    params.leftMargin = margin;
                    params.rightMargin = margin;
                    tab.setLayoutParams(params);
                }
            }
            tabs.requestLayout();
        });
    }

    public static void adjustTabIndicator(TabLayout tabLayout) {
        adjustTabLayout(tabLayout);
    }

    /** 多行输入框放在可滚动的页面里时, 手指在输入框内滑动先滚动输入框自己的内容 */
    @SuppressLint("ClickableViewAccessibility")
    public static void setupEditText(EditText editText) {
        if (editText == null) {
            return;
        }
        editText.setVerticalScrollBarEnabled(true);
        editText.setOnTouchListener((v, event) -> {
            boolean canScroll = v.canScrollVertically(1) || v.canScrollVertically(-1);
            if (canScroll && v.getParent() != null) {
                // While the gesture is in progress the parent is told not to intercept, so it
                // cannot take over the drag. UP and CANCEL release that block.
                v.getParent().requestDisallowInterceptTouchEvent(event.getActionMasked() != MotionEvent.ACTION_UP
                        && event.getActionMasked() != MotionEvent.ACTION_CANCEL);
            }
            // Returning false lets the EditText still handle the event itself, so cursor placement
            // and its own scrolling keep working.
            return false;
        });
    }

    public static void initEditText(EditText editText) {
        setupEditText(editText);
    }
}
