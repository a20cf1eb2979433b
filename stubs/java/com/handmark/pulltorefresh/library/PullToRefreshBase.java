// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library, chrisbanes): wraps a scrolling view and reports a
// pull down past its top or a pull up past its bottom to an OnRefreshListener2.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Takes a vertical drag past four touch slops while the inner view sits at its first or last row
 * and, on release, calls the listener by direction; both directions fire here, unlike the
 * library's default mode, which allows only pulling from the start.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    final T mRefreshableView;
    private final int pullDistance;
    private OnRefreshListener2<T> onRefreshListener2;
    private float downY;
    private boolean pulling;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        pullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the view shows its first row at the top. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the view shows its last row at the bottom. */
    protected abstract boolean isReadyForPullEnd();

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                pulling = (dy > pullDistance && isReadyForPullStart()) || (-dy > pullDistance && isReadyForPullEnd());
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP && pulling) {
            pulling = false;
            if (onRefreshListener2 != null) {
                if (ev.getY() > downY) {
                    onRefreshListener2.onPullDownToRefresh(this);
                } else {
                    onRefreshListener2.onPullUpToRefresh(this);
                }
            }
            return true;
        }
        if (action == MotionEvent.ACTION_CANCEL) {
            pulling = false;
        }
        return pulling || super.onTouchEvent(ev);
    }
}
