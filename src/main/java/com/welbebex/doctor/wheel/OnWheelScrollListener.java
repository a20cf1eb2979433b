/*
 * WheelView calls these when a scroll starts and after it snaps to an item.
 */
package com.welbebex.doctor.wheel;

/**
 * 滚轮开始滚动、停下(已对齐到某一项)
 */
public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
