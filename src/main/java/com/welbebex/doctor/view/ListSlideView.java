/*
 * Lets a list row be dragged left to reveal content behind it and then settle open or closed.
 * ACTION_DOWN picks the touched row as contentView. ACTION_MOVE turns on horizontal dragging once
 * the finger passes the touch slop sideways while staying within it vertically, and scrolls the
 * row with the finger. ACTION_UP calls settleMenu, which starts the Scroller, and computeScroll
 * applies each Scroller step to contentView. Sliding works only when the slideMode attribute is
 * MODE_SLIDE.
 */
package com.welbebex.doctor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Scroller;

import com.welbebex.doctor.R;

public class ListSlideView extends ListView {
    public static int MODE_NONE = 0;
    public static int MODE_SLIDE = 1;

    /**
     * 存储当前手指触摸的位置
     */
    private int touchedPosition;

    /**
     * 滑动模式，可设置的滑动模式包括：{@link #MODE_NONE}和{@link #MODE_SLIDE} ，分别代表：禁用滑动，允许滑动
     */
    private int slideMode = MODE_NONE;

    /**
     * 手指在滑动过程刚开始的位置
     */
    private int downX, downY;
    /**
     * The system's scaled touch slop, used for both the horizontal start and the vertical limit.
     */
    private int touchSlop;

    /**
     * 控制contentView滚动的Scroller
     */
    private Scroller scroller;

    /**
     * 当前触摸的Item，滑动的时候滚动的是它
     */
    private View contentView;

    /**
     * 最大滚动距离
     */
    private int maxOffset = 0;

    /**
     * 是否正在横向滑动Item
     */
    private boolean canMove = false;

    /**
     * Item是否已展开
     */
    private boolean isOpening = false;

    /**
     * This constructor delegates and then reads the same attribute again; index 0 with default 0
     * means sliding is off unless the XML sets it.
     */
    public ListSlideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ListSlideView);
        slideMode = typedArray.getInt(0, 0);
        typedArray.recycle();
    }

    public ListSlideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ListSlideView);
        slideMode = typedArray.getInt(0, 0);
        // The Scroller and the touch slop are created only here, so every constructor must pass
        // through this one.
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        typedArray.recycle();
    }

    /**
     * The animation lasts one millisecond per pixel of the current offset; a row scrolled by 200
     * returns to 0 in 200 ms.
     */
    private void smoothCloseMenu() {
        isOpening = false;
        int mScrollX = contentView.getScrollX();
        //滑动回原点
        scroller.startScroll(mScrollX, 0, -mScrollX, 0, Math.abs(contentView.getScrollX()));
        postInvalidate();
    }

    private void settleMenu() {
        //判断contentView的滚动距离是否大于最大偏移的一半，
        //大于的话就把它移动到最大偏移的位置，否则的话移动到原来位置
        if (slideMode == MODE_NONE)
            return;
        if (contentView.getScrollX() > 0 && slideMode == MODE_SLIDE) {
            // A row dragged at least half of maxOffset opens fully, and a shorter drag springs
            // back.
            if (contentView.getScrollX() >= maxOffset / 2) {
                openMenu();
            } else {
                smoothCloseMenu();
            }
        } else {
            smoothCloseMenu();
        }
    }

    private void openMenu() {
        isOpening = true;
        // The row scrolls from its current offset to maxOffset, with the duration set to the
        // remaining distance in milliseconds.
        scroller.startScroll(contentView.getScrollX(), 0, maxOffset - contentView.getScrollX(), 0,
                Math.abs(maxOffset - contentView.getScrollX()));
        postInvalidate();
    }


    @Override
    public void computeScroll() {
        //当scroller中的位移还没有滚动到指定的坐标的时候，返回true
        if (scroller.computeScrollOffset()) {
            // computeScrollOffset returns true while the animation is still running, so each frame
            // moves contentView and asks for another redraw.
            contentView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    public void closeMenu() {
        smoothCloseMenu();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, so with AT_MOST the
        // list measures all rows at full height, as when it sits inside a scrolling parent.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        double distance;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                System.out.println("touch-->down");
                if (slideMode == MODE_NONE) {
                    return super.onTouchEvent(ev);
                }

                // A tap while a row is open only closes it, and returning false drops the rest of
                // that gesture.
                if (isOpening) {
                    smoothCloseMenu();
                    return false;
                }
                //如果滚动没有停止，返回false
                if (!scroller.isFinished()) {
                    return false;
                }
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                touchedPosition = pointToPosition(downX, downY);

                if (touchedPosition == AdapterView.INVALID_POSITION) {
                    return super.onTouchEvent(ev);
                }

                // pointToPosition gives an adapter position, while getChildAt needs an index among
                // the visible children, so the first visible position is subtracted.
                contentView = getChildAt(touchedPosition - getFirstVisiblePosition());
                if (slideMode == MODE_SLIDE) {
                    // maxOffset is taken from the touched row's right padding, negated; openMenu
                    // and settleMenu scroll toward that value.
                    maxOffset = -contentView.getPaddingRight();
                }

                break;
            case MotionEvent.ACTION_MOVE:
                System.out.println("touch-->move");
                if (!canMove && touchedPosition != AdapterView.INVALID_POSITION) {
                    distance = Math.abs(ev.getX() - downX);
                    double verticalDis = Math.abs(ev.getY() - downY);
                    if (distance > touchSlop && verticalDis < touchSlop) {
                        //开始横向滑动时，给自身发送一个cancel事件
                        if (downX - (int) ev.getX() > 0 && slideMode == MODE_SLIDE) {
                            canMove = true;
                        } else {
                            canMove = false;
                        }
                        // A copy of the event is sent back as ACTION_CANCEL so that the ListView
                        // drops its pending press and click for this row.
                        MotionEvent cancelEvent = MotionEvent.obtain(ev);

                        cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                                (ev.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                        onTouchEvent(cancelEvent);
                    }
                }
                if (canMove) {
                    //滑动时禁止父控件拦截touch事件
                    requestDisallowInterceptTouchEvent(true);
                    // The row follows the finger; with downX 300 and x 220 it is scrolled by 80,
                    // and dragging back right of the start resets it to 0.
                    distance = downX - (int) ev.getX();
                    if (distance > 0 && slideMode == MODE_SLIDE) {
                        contentView.scrollTo((int) distance, 0);
                    } else {
                        contentView.scrollTo(0, 0);
                    }
                    return true;
                }
                //没有横向滑动时继续执行ACTION_UP的处理
            case MotionEvent.ACTION_UP:
                System.out.println("touch-->up");
                // Reached on ACTION_UP, and also on ACTION_MOVE when no horizontal drag is active;
                // in that second case canMove is false and nothing changes.
                if (canMove) {
                    canMove = false;
                    settleMenu();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void setCanMove(boolean canMove) {
        this.canMove = canMove;
    }
}
