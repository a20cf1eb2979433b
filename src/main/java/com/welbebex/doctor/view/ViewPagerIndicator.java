/*
 * Draws one dot per ViewPager page in a centred row and paints the dot of the selected page with
 * the selected paint. setViewPager reads the page count and current page once, then a page
 * listener updates the current index and redraws on each selection. onMeasure and onDraw both use
 * the same width sum of dot diameters plus gaps.
 */
package com.welbebex.doctor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import util.DensityUtil;

/**
 * ViewPager 的圆点指示器: 每页一个点, 当前页的点高亮
 */
public class ViewPagerIndicator extends View {

    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int radius = DensityUtil.dp2px(3);
    private final int spacing = DensityUtil.dp2px(8);
    private int count;
    private int current;

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        normalPaint.setColor(Color.parseColor("#CCCCCC"));
        selectedPaint.setColor(Color.parseColor("#1E90FF"));
    }

    public void setViewPager(ViewPager viewPager) {
        PagerAdapter adapter = viewPager.getAdapter();
        // A pager with no adapter gets no dots.
        count = adapter == null ? 0 : adapter.getCount();
        current = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                invalidate();
            }
        });
        // The count can change the needed width, so layout is requested as well as a redraw.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With 3 pages this is 3 diameters plus 2 gaps, 6+6+6+8+8 = 34dp before padding; max keeps
        // the gap count at zero, not -1, when there are no pages.
        int width = count * radius * 2 + Math.max(count - 1, 0) * spacing + getPaddingLeft() + getPaddingRight();
        int height = radius * 2 + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int total = count * radius * 2 + Math.max(count - 1, 0) * spacing;
        // Starts at the centre of the first dot so the whole row sits centred in the view's width.
        float x = (getWidth() - total) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x, y, radius, i == current ? selectedPaint : normalPaint);
            x += radius * 2 + spacing;
        }
    }
}
