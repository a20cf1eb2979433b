/*
 * Lays out RecyclerView children from left to right and wraps to a new line when the next child
 * would extend past the layout width. Every layout pass scraps all attached views and places every
 * item again. Each line is as tall as its tallest child, margins included. Children default to
 * wrap_content, and auto-measure lets the RecyclerView size itself around them.
 */
package com.welbebex.doctor.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class FlowLayoutManager : RecyclerView.LayoutManager() {

    override fun isAutoMeasureEnabled(): Boolean {
        return true
    }


    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State?) {
        // 先把所有的 View 移除掉，再重新排列布局
        detachAndScrapAttachedViews(recycler)
        // offsetX is the right edge used so far on the current line, and offsetY is the top of the
        // current line.
        var offsetX = 0
        var offsetY = 0
        //每行有多少个item  有多少行  需要按最高的item计算行高
        var topOffsetY = 0
        for (i in 0 until itemCount) {
            val view = recycler.getViewForPosition(i)
            val lp = view.layoutParams as RecyclerView.LayoutParams
            addView(view)
            // 计算 View 的宽高
            measureChildWithMargins(view, 0, 0)
            val width = getDecoratedMeasuredWidth(view)
            val height = getDecoratedMeasuredHeight(view)
            val totalSize = lp.leftMargin + width + lp.rightMargin
            val childHeight = lp.topMargin + height + lp.bottomMargin
            offsetX += totalSize


            // With a width of 300 and children 120, 120 and 100 wide, offsetX becomes 120, then
            // 240, then 340. The third child therefore starts a new line at x 0, and offsetX
            // becomes 100.
            if (offsetX <= getWidth()) {
                layoutDecorated(
                    view,
                    offsetX - totalSize + lp.leftMargin,
                    offsetY + lp.topMargin,
                    offsetX - lp.rightMargin,
                    offsetY + childHeight - lp.bottomMargin
                )
                //更新单行高度
                topOffsetY = Math.max(topOffsetY, childHeight)
            } else {
                //如果等于零的话   说明没有进入上面的if
                if (topOffsetY == 0) {
                    // If nothing on the current line has set a height yet, the wrapping child's
                    // own height is used as that line's height.
                    topOffsetY = childHeight
                }
                //单行结束  换下一行
                offsetY = offsetY + topOffsetY
                layoutDecorated(
                    view,
                    lp.leftMargin,
                    offsetY + lp.topMargin,
                    totalSize - lp.rightMargin,
                    offsetY + childHeight - lp.bottomMargin
                )
                //换了新的一行  修刷新topOffsetY   和  offsetX
                offsetX = totalSize
                // The wrapped child now opens the new line, so its width and height become the
                // starting values for that line.
                topOffsetY = childHeight
            }
        }
    }
}
