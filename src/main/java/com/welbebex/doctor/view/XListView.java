/*
 * Extends ListView with a pull-down header and a pull-up footer that are resized directly from
 * touch moves. onTouchEvent grows the header while the list is at its first position and the
 * footer's bottom margin while it is at its last, both at a reduced rate. On release it either
 * starts a refresh or a load and calls the listener, then computeScroll animates the header or
 * footer back with one shared Scroller. pullRefreshing and pullLoading stay set until stopRefresh
 * or stopLoadMore, which blocks repeated callbacks.
 */
package com.welbebex.doctor.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import util.DensityUtil;

/**
 * 下拉刷新、上拉加载更多的 ListView(XListView): 顶部下拉超过头部高度松手时 onRefresh, 到底后上拉超过一段距离松手
 * (或点底部的"查看更多")时 onLoadMore; 加载完调 stopRefresh / stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    private static final int SCROLL_BACK_HEADER = 0;
    private static final int SCROLL_BACK_FOOTER = 1;
    private static final int SCROLL_DURATION = 400;
    /** 上拉超过这么多(dp)松手时加载更多 */
    private static final int PULL_LOAD_MORE_DELTA = 50;
    /** 手指移动距离与头部/底部拉开距离之比 */
    private static final float OFFSET_RADIO = 1.8f;

    /**
     * -1 means no previous pointer position is known; the next event then takes its own y, giving
     * a zero first delta.
     */
    private float lastY = -1;
    private final Scroller scroller;
    /**
     * Tells computeScroll whether the running Scroller animation belongs to the header height or
     * the footer margin.
     */
    private int scrollBack;
    private IXListViewListener listViewListener;

    private final XListViewHeader headerView;
    private boolean enablePullRefresh = true;
    private boolean pullRefreshing;

    public XListViewFooter mFooterView;
    private boolean enablePullLoad;
    private boolean pullLoading;
    private boolean footerReady;

    /**
     * Copied from onScroll; it counts the header and footer views too, matching the positions from
     * getLastVisiblePosition.
     */
    private int totalItemCount;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        // Registers itself as scroll listener only to keep totalItemCount current.
        super.setOnScrollListener(this);
        headerView = new XListViewHeader(context);
        // Not selectable; its height starts at 0, so it stays hidden until pulled.
        addHeaderView(headerView, null, false);
        mFooterView = new XListViewFooter(context);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 底部放在最后, 只加一次
        if (!footerReady) {
            footerReady = true;
            // Added before super.setAdapter so the list wraps the adapter with the footer already
            // registered.
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        // INVISIBLE, not GONE: only the hint text disappears; the header can still be pulled open
        // but never enters the ready state.
        headerView.content.setVisibility(enable ? VISIBLE : INVISIBLE);
    }

    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        if (enable) {
            pullLoading = false;
            mFooterView.show();
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
            mFooterView.setOnClickListener(v -> startLoadMore());
        } else {
            mFooterView.hide();
            mFooterView.setOnClickListener(null);
        }
    }

    public void stopRefresh() {
        if (pullRefreshing) {
            pullRefreshing = false;
            // Animates the header from its open height back to 0.
            resetHeaderHeight();
        }
        headerView.setState(XListViewHeader.STATE_NORMAL);
    }

    public void stopLoadMore() {
        if (pullLoading) {
            pullLoading = false;
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    /** 头部显示的上次刷新时间 */
    public void setRefreshTime(String time) {
        headerView.timeView.setText("最后更新: " + time);
    }

    public void setXListViewListener(IXListViewListener listener) {
        listViewListener = listener;
    }

    private void updateHeaderHeight(float delta) {
        // setVisibleHeight clamps at 0, so an upward move cannot make the height negative.
        headerView.setVisibleHeight((int) delta + headerView.getVisibleHeight());
        if (enablePullRefresh && !pullRefreshing) {
            headerView.setState(headerView.getVisibleHeight() > headerView.contentHeight
                    ? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
        }
        // Holds the list at position 0, the header, while it grows.
        setSelection(0);
    }

    private void resetHeaderHeight() {
        int height = headerView.getVisibleHeight();
        // Nothing to animate when closed; while refreshing, a header at or below its content
        // height is left where it is.
        if (height == 0 || (pullRefreshing && height <= headerView.contentHeight)) {
            return;
        }
        // A refreshing header settles at its full content height; otherwise it closes. For
        // example, with content height 180 and height 250 while refreshing, the scroll runs from
        // 250 by -70.
        int finalHeight = pullRefreshing ? headerView.contentHeight : 0;
        scrollBack = SCROLL_BACK_HEADER;
        scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        // delta is positive for an upward finger move, so the margin grows as the footer is pulled
        // up.
        int height = mFooterView.getBottomMargin() + (int) delta;
        if (enablePullLoad && !pullLoading) {
            mFooterView.setState(height > DensityUtil.dp2px(PULL_LOAD_MORE_DELTA)
                    ? XListViewFooter.STATE_READY : XListViewFooter.STATE_NORMAL);
        }
        mFooterView.setBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = mFooterView.getBottomMargin();
        if (bottomMargin > 0) {
            scrollBack = SCROLL_BACK_FOOTER;
            // Animates the margin from its current value down to 0.
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    private void startLoadMore() {
        // Guards against a second onLoadMore from a click or release while one is pending.
        if (pullLoading || !enablePullLoad) {
            return;
        }
        pullLoading = true;
        mFooterView.setState(XListViewFooter.STATE_LOADING);
        if (listViewListener != null) {
            listViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves down.
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header only reacts at the top, and only when already open or being pulled
                // down, so a normal upward scroll at the top still scrolls the list.
                if (getFirstVisiblePosition() == 0 && (headerView.getVisibleHeight() > 0 || deltaY > 0)) {
                    // Divided by 1.8, so a 90px finger move opens the header by 50px.
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (getLastVisiblePosition() == totalItemCount - 1 && (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
                    // Negated so that pulling up gives positive growth; this runs only at the last
                    // row, when the footer is open or being pulled up.
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            default:
                // Any action other than down or move, such as up or cancel, ends the gesture.
                lastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    // A refresh starts only when released beyond the full content height and none
                    // is running.
                    if (enablePullRefresh && !pullRefreshing && headerView.getVisibleHeight() > headerView.contentHeight) {
                        pullRefreshing = true;
                        headerView.setState(XListViewHeader.STATE_REFRESHING);
                        if (listViewListener != null) {
                            listViewListener.onRefresh();
                        }
                    }
                    // Runs in every case: it closes the header, or settles a refreshing one at
                    // content height.
                    resetHeaderHeight();
                } else if (getLastVisiblePosition() == totalItemCount - 1) {
                    // Releasing with the margin past 50dp starts a load; the pullLoading check
                    // inside startLoadMore stops repeats.
                    if (enablePullLoad && mFooterView.getBottomMargin() > DensityUtil.dp2px(PULL_LOAD_MORE_DELTA)) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // Always passed on so the list still scrolls and handles clicks normally.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // Each frame writes the Scroller's current value straight into the height or margin, then
        // posts another redraw until the animation ends.
        if (scroller.computeScrollOffset()) {
            if (scrollBack == SCROLL_BACK_HEADER) {
                headerView.setVisibleHeight(scroller.getCurrY());
            } else {
                mFooterView.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.totalItemCount = totalItemCount;
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** 列表头部: 下拉时露出, 提示下拉刷新 / 松开刷新 / 正在刷新和上次刷新时间 */
    static final class XListViewHeader extends LinearLayout {
        static final int STATE_NORMAL = 0;
        static final int STATE_READY = 1;
        static final int STATE_REFRESHING = 2;

        final LinearLayout content;
        final TextView hintView;
        final TextView timeView;
        final int contentHeight;

        XListViewHeader(Context context) {
            super(context);
            // Bottom gravity keeps the content aligned to the header's bottom edge, so a partly
            // pulled header shows the lower part of the content first.
            setGravity(Gravity.BOTTOM);
            // This is also the height a pull must exceed for a release to start a refresh.
            contentHeight = DensityUtil.dp2px(60);
            content = new LinearLayout(context);
            content.setOrientation(VERTICAL);
            content.setGravity(Gravity.CENTER);
            hintView = new TextView(context);
            hintView.setTextColor(Color.GRAY);
            timeView = new TextView(context);
            timeView.setTextColor(Color.GRAY);
            timeView.setTextSize(12);
            content.addView(hintView);
            content.addView(timeView);
            addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight));
            // Height 0 keeps the header hidden until a pull sets a height.
            setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            setState(STATE_NORMAL);
        }

        void setState(int state) {
            hintView.setText(state == STATE_REFRESHING ? "正在刷新..." : state == STATE_READY ? "松开刷新数据" : "下拉刷新");
        }

        void setVisibleHeight(int height) {
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = Math.max(height, 0);
            setLayoutParams(params);
        }

        int getVisibleHeight() {
            return getLayoutParams().height;
        }
    }

    /** 列表底部: "查看更多", 上拉时拉开, 加载中显示"正在加载..." */
    public static final class XListViewFooter extends LinearLayout {
        static final int STATE_NORMAL = 0;
        static final int STATE_READY = 1;
        static final int STATE_LOADING = 2;

        private final TextView hintView;

        XListViewFooter(Context context) {
            super(context);
            setOrientation(VERTICAL);
            hintView = new TextView(context);
            hintView.setGravity(Gravity.CENTER);
            hintView.setTextColor(Color.GRAY);
            int padding = DensityUtil.dp2px(12);
            hintView.setPadding(0, padding, 0, padding);
            addView(hintView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            setState(STATE_NORMAL);
        }

        void setState(int state) {
            hintView.setText(state == STATE_LOADING ? "正在加载..." : state == STATE_READY ? "松开载入更多" : "查看更多");
        }

        void setBottomMargin(int height) {
            // The pulled distance is stored as the hint text's bottom margin, so the footer grows
            // below its text.
            LayoutParams params = (LayoutParams) hintView.getLayoutParams();
            params.bottomMargin = Math.max(height, 0);
            hintView.setLayoutParams(params);
        }

        int getBottomMargin() {
            return ((LayoutParams) hintView.getLayoutParams()).bottomMargin;
        }

        /** 隐藏底部(没有更多可加载时) */
        public void hide() {
            // Hides only the text; the footer layout itself stays in the list.
            hintView.setVisibility(GONE);
        }

        public void show() {
            hintView.setVisibility(VISIBLE);
        }
    }
}
