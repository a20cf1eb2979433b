/*
 * Draws a vertical wheel of items from an AbstractWheelTextAdapter, with the current item centred
 * between two lines. Position is tracked as currentItem plus a pixel scrollingOffset: drags,
 * flings and snapping all feed doScroll, which moves currentItem by whole item heights and keeps
 * the remainder in the offset. Flings and snaps run on the Scroller, and computeScroll turns its
 * positions into deltas; when one ends, justify snaps to the nearest item and finishScrolling
 * notifies listeners. Item views are built through the adapter, measured here, cached by index and
 * recycled when they leave the drawn range.
 */
package com.welbebex.doctor.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮选择器: 竖排显示 visibleItems 项, 当前项在正中两条线之间; 手指拖动或甩动滚动, 松手后对齐到最近的一项,
 * 开始滚动和对齐停下时通知 OnWheelScrollListener.
 */
public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int JUSTIFY_DURATION = 300;

    private AbstractWheelTextAdapter adapter;
    private int currentItem;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private int itemHeight;
    /**
     * Pixel shift of the content from the aligned position, positive when moved down; doScroll
     * keeps it within one item height.
     */
    private int scrollingOffset;
    /**
     * Set on the first scroll of a gesture and cleared by finishScrolling, so each started
     * callback is paired with one finished callback.
     */
    private boolean scrollingPerformed;
    /**
     * True while a snap animation runs, so its end calls finishScrolling instead of another
     * justify.
     */
    private boolean justifying;
    /**
     * Scroller value at the previous frame; reset to 0 before each fling or snap, since both start
     * from 0.
     */
    private int lastScrollY;

    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** 条目的父布局(只用来给条目布局参数, 不显示) */
    private final LinearLayout itemsParent;
    private final SparseArray<View> itemViews = new SparseArray<>();
    private final LinkedList<View> recycled = new LinkedList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        itemsParent = new LinearLayout(context);
        itemsParent.setOrientation(LinearLayout.VERTICAL);
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(2f);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops any fling or snap in progress.
                scroller.forceFinished(true);
                justifying = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // distanceY is the previous minus the current position, so its negation is the
                // downward move.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                lastScrollY = 0;
                // The very wide bounds leave the fling unlimited; doScroll stops the Scroller when
                // it reaches either end of the list.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
        adapter = viewAdapter;
        itemViews.clear();
        recycled.clear();
        itemHeight = 0;
        scrollingOffset = 0;
        // Pulls the current item back into range for a smaller adapter, or to 0 when it is empty.
        if (currentItem >= getItemCount()) {
            currentItem = Math.max(getItemCount() - 1, 0);
        }
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = getItemCount();
        if (count == 0) {
            return;
        }
        currentItem = Math.max(0, Math.min(index, count - 1));
        scrollingOffset = 0;
        invalidate();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int getItemCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private void startScrolling() {
        if (!scrollingPerformed) {
            scrollingPerformed = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        justifying = false;
        if (scrollingPerformed) {
            scrollingPerformed = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
        invalidate();
    }

    /** 内容下移 delta 像素: 每移过一项的高度, 当前项往前一项(上移则往后), 到两头为止 */
    private void doScroll(int delta) {
        int height = getItemHeight();
        int count = getItemCount();
        if (count == 0 || height == 0) {
            return;
        }
        scrollingOffset += delta;
        // Integer division gives the whole items passed. For example, height 40, currentItem 5 and
        // offset 95 give passed 2, item 3 and offset 15.
        int passed = scrollingOffset / height;
        int position = currentItem - passed;
        // Past the first item: with currentItem 1 and offset 95, passed becomes 1, the item
        // becomes 0 and the offset 55, which the edge test below then zeroes.
        if (position < 0) {
            passed = currentItem;
            position = 0;
        } else if (position >= count) {
            passed = currentItem - count + 1;
            position = count - 1;
        }
        scrollingOffset -= passed * height;
        currentItem = position;
        // Still pushing beyond the first or last item: the offset is dropped and a fling is
        // stopped, though a snap is left to finish.
        boolean atEdge = (currentItem == 0 && scrollingOffset > 0) || (currentItem == count - 1 && scrollingOffset < 0);
        if (atEdge) {
            scrollingOffset = 0;
            if (!justifying) {
                scroller.forceFinished(true);
            }
        }
        invalidate();
    }

    /** 对齐到离正中最近的一项 */
    private void justify() {
        int height = getItemHeight();
        int count = getItemCount();
        // By default the wheel snaps back to the current item; past half an item, it moves on to
        // the neighbour. For example, height 40 and offset 25 give delta 15, so the snap's last
        // doScroll passes a whole item.
        int delta = -scrollingOffset;
        if (height > 0 && Math.abs(scrollingOffset) > height / 2) {
            if (scrollingOffset > 0 && currentItem > 0) {
                delta = height - scrollingOffset;
            } else if (scrollingOffset < 0 && currentItem < count - 1) {
                delta = -height - scrollingOffset;
            }
        }
        if (delta == 0) {
            finishScrolling();
            return;
        }
        justifying = true;
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, delta, JUSTIFY_DURATION);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // Scroller reports absolute positions, so the change since the last frame is what
            // doScroll gets.
            int delta = y - lastScrollY;
            lastScrollY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            postInvalidateOnAnimation();
        } else if (justifying) {
            finishScrolling();
        } else if (scrollingPerformed && !isPressed()) {
            justify();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemCount() == 0) {
            // All events are consumed, even when the view is disabled or empty.
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Keeps parent scroll containers from taking over the vertical drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Pressed only during down and move; computeScroll waits for it to clear before snapping.
        setPressed(event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE);
        gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // If no fling was started on release, snap now; otherwise computeScroll snaps once the
        // fling stops.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            if (scrollingPerformed) {
                justify();
            }
        }
        return true;
    }

    private int getItemHeight() {
        // Cached from the current item's measured height; reset on a size or adapter change.
        if (itemHeight == 0) {
            View view = getItemView(currentItem);
            if (view != null) {
                itemHeight = view.getMeasuredHeight();
            }
        }
        if (itemHeight == 0 && visibleItems > 0) {
            // With no item to measure, the view's height is shared evenly among the visible items.
            return getHeight() / visibleItems;
        }
        return itemHeight;
    }

    /** 第 index 项的条目(建好并量好); 不在范围内时为 null */
    private View getItemView(int index) {
        if (adapter == null || index < 0 || index >= adapter.getItemCount()) {
            return null;
        }
        View view = itemViews.get(index);
        if (view == null) {
            // poll gives null when nothing is recycled, and the adapter then inflates a new view;
            // itemsParent gives it LinearLayout layout params.
            view = adapter.getItemView(index, recycled.poll(), itemsParent);
            if (view == null) {
                return null;
            }
            itemViews.put(index, view);
        }
        // Before the first layout the width is 0, so items are measured at their own width.
        int width = getWidth() > 0 ? getWidth() - getPaddingLeft() - getPaddingRight() : 0;
        int widthSpec = width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // Measured and laid out at the origin each time; onDraw translates the canvas to place it.
        view.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    /** 收回不在 first..last 之间的条目, 留给别的项用 */
    private void recycleOutside(int first, int last) {
        // Runs backwards because removeAt shifts the later entries.
        for (int i = itemViews.size() - 1; i >= 0; i--) {
            int index = itemViews.keyAt(i);
            if (index < first || index > last) {
                recycled.add(itemViews.valueAt(i));
                itemViews.removeAt(i);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width fits the current item; height is one item height per visible item.
        View sample = getItemView(currentItem);
        int contentWidth = sample == null ? 0 : sample.getMeasuredWidth();
        int height = getItemHeight() * visibleItems;
        int width = resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Forces the next getItemHeight to measure again at the new width.
        itemHeight = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getItemHeight();
        if (adapter == null || height == 0) {
            return;
        }
        int centerY = getHeight() / 2;
        // One extra item on each side: with 5 visible items, items currentItem-3 to currentItem+3
        // are drawn, so partly scrolled ones at the edges appear.
        int half = visibleItems / 2 + 1;
        int first = currentItem - half;
        int last = currentItem + half;
        // Views outside that range go to the recycle list before the loop asks for new ones.
        recycleOutside(first, last);
        for (int index = first; index <= last; index++) {
            View view = getItemView(index);
            if (view == null) {
                continue;
            }
            // The current item's slot is centred vertically; the others are stacked a whole item
            // height apart, all shifted by the offset.
            int top = centerY - height / 2 + (index - currentItem) * height + scrollingOffset;
            int left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - view.getMeasuredWidth()) / 2;
            canvas.save();
            canvas.translate(left, top);
            view.draw(canvas);
            canvas.restore();
        }
        canvas.drawLine(0, centerY - height / 2f, getWidth(), centerY - height / 2f, linePaint);
        canvas.drawLine(0, centerY + height / 2f, getWidth(), centerY + height / 2f, linePaint);
    }
}
