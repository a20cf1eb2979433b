/*
 * Draws divider lines between RecyclerView items using a drawable's intrinsic size. getItemOffsets
 * reserves that space below or to the right of each item, depending on the orientation, and onDraw
 * paints the drawable into the reserved gap. The orientation is checked once in setOrientation.
 */
package com.welbebex.doctor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import util.DensityUtil;

/**
 * 用来做RecyclerView列表的分割线，注意设置divider图片的时候不要忘记宽或者是高,否则无效果
 */

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Holds either LinearLayoutManager.VERTICAL or HORIZONTAL; setOrientation rejects any other
     * value.
     */
    private int orientation;
    private Drawable divider;

    public DividerItemDecoration(Context context, int orientation, int drawableRes) {
        divider = context.getResources().getDrawable(drawableRes);
        setOrientation(orientation);
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * A vertical strip spanning the padded height is drawn right after each child, margin
     * included, and the last child gets one too.
     */
    public void drawHorizontal(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    public void drawVertical(Canvas canvas, RecyclerView parent) {
        // Vertical lines are inset 12dp from both padded edges, so they do not touch the sides of
        // the list.
        final int left = parent.getPaddingLeft() + DensityUtil.dp2px(12.0F);
        final int right = parent.getWidth() - parent.getPaddingRight() - DensityUtil.dp2px(12.0F);

        final int childCount = parent.getChildCount();

        // Stopping at childCount - 1 leaves the last attached child without a line; with five
        // children, lines appear under the first four.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts below the child's bottom margin, matching the gap that
            // getItemOffsets reserved.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }


    public void setOrientation(int orientation) {
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }
}
