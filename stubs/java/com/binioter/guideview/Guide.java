// Stand-in for GuideView (com.binioter.guideview): a mask over the activity with a hole over the target view and the components
// placed around it; a tap anywhere dismisses it.
package com.binioter.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class Guide {
    private final GuideBuilder config;
    private boolean checkLocInWindow = true;
    private MaskView mask;

    Guide(GuideBuilder config) {
        this.config = config;
    }

    /** Locate the target by its place in the window (true) or on the screen (false). */
    public void setShouldCheckLocInWindow(boolean checkLocInWindow) {
        this.checkLocInWindow = checkLocInWindow;
    }

    public void show(Activity activity) {
        if (mask != null) return;
        ViewGroup content = activity.findViewById(android.R.id.content);
        mask = new MaskView(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : config.components) {
            View view = component.getView(inflater);
            mask.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mask.placed.add(component);
        }
        content.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (config.onVisibilityChangedListener != null) {
            config.onVisibilityChangedListener.onShown();
        }
    }

    public void dismiss() {
        if (mask == null) return;
        if (mask.getParent() instanceof ViewGroup) {
            ((ViewGroup) mask.getParent()).removeView(mask);
        }
        mask = null;
        if (config.onVisibilityChangedListener != null) {
            config.onVisibilityChangedListener.onDismiss();
        }
    }

    private class MaskView extends ViewGroup {
        final List<Component> placed = new ArrayList<>();
        private final RectF target = new RectF();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        MaskView(Context context) {
            super(context);
            setWillNotDraw(false);
            paint.setColor(Color.argb(config.alpha, 0, 0, 0));
            path.setFillType(Path.FillType.EVEN_ODD);
        }

        private void locateTarget() {
            target.setEmpty();
            View view = config.targetView;
            if (view == null) return;
            int[] mine = new int[2];
            int[] theirs = new int[2];
            if (checkLocInWindow) {
                getLocationInWindow(mine);
                view.getLocationInWindow(theirs);
            } else {
                getLocationOnScreen(mine);
                view.getLocationOnScreen(theirs);
            }
            float left = theirs[0] - mine[0];
            float top = theirs[1] - mine[1];
            target.set(left, top, left + view.getWidth(), top + view.getHeight());
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension(width, height);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            }
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            locateTarget();
            float density = getResources().getDisplayMetrics().density;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Component component = placed.get(i);
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                float x, y;
                switch (component.getAnchor()) {
                    case Component.ANCHOR_LEFT:
                        x = target.left - w;
                        y = fit(component, target.top, target.bottom, h);
                        break;
                    case Component.ANCHOR_RIGHT:
                        x = target.right;
                        y = fit(component, target.top, target.bottom, h);
                        break;
                    case Component.ANCHOR_TOP:
                        x = fit(component, target.left, target.right, w);
                        y = target.top - h;
                        break;
                    case Component.ANCHOR_BOTTOM:
                        x = fit(component, target.left, target.right, w);
                        y = target.bottom;
                        break;
                    default:
                        x = target.left;
                        y = target.top;
                }
                int left = Math.round(x + component.getXOffset() * density);
                int top = Math.round(y + component.getYOffset() * density);
                child.layout(left, top, left + w, top + h);
            }
        }

        private float fit(Component component, float start, float end, int size) {
            switch (component.getFitPosition()) {
                case Component.FIT_END:
                    return end - size;
                case Component.FIT_CENTER:
                    return (start + end - size) / 2;
                default:
                    return start;
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (!config.overlayTarget && !target.isEmpty()) {
                path.addRoundRect(target, config.corner, config.corner, Path.Direction.CW);
            }
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        }
    }
}
