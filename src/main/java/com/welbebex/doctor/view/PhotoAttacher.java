/*
 * Adds pinch zoom, stepped double-tap zoom, dragging and flinging to an ImageView by driving its
 * image matrix. The attacher is the view's touch listener and feeds every event to a
 * ScaleGestureDetector and a GestureDetector, whose callbacks post scale or translation into
 * suppMatrix. After each change, checkMatrixBounds shifts suppMatrix so the image stays centred or
 * held at its edges. The product of baseMatrix and suppMatrix is then set on the view; baseMatrix
 * is the scale-type placement, rebuilt on update or when the layout changes. Animated zoom and
 * fling run as runnables posted to the view, sharing the same matrices on the UI thread.
 */
package com.welbebex.doctor.view;

import android.graphics.Matrix;
import android.graphics.Matrix.ScaleToFit;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.OverScroller;

import java.lang.ref.WeakReference;

/**
 * 让 ImageView 可以双指缩放、双击放大、拖动和甩动(PhotoViewAttacher 的做法): 图片按 ScaleType 放好(基础矩阵),
 * 手势改动的是附加矩阵, 两者相乘设给 ImageView; 拖到边缘时让父控件(如 ViewPager)接手滑动.
 */
public class PhotoAttacher implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {

    private static final float DEFAULT_MAX_SCALE = 3.0f;
    private static final float DEFAULT_MID_SCALE = 1.75f;
    private static final float DEFAULT_MIN_SCALE = 1.0f;
    /**
     * Length in milliseconds of the animated zoom in AnimatedZoomRunnable.
     */
    private static final int ZOOM_DURATION = 200;

    /**
     * Records which horizontal edge of a wider-than-view image touches the view edge.
     * checkMatrixBounds sets it and onScroll reads it to decide when the parent may take over the
     * drag.
     */
    private static final int EDGE_NONE = -1;
    private static final int EDGE_LEFT = 0;
    private static final int EDGE_RIGHT = 1;
    private static final int EDGE_BOTH = 2;

    /**
     * Bounds for pinch zoom, and the three steps that double-tap cycles through. Callers must keep
     * min below mid below max; the setters store values as given.
     */
    private float minScale = DEFAULT_MIN_SCALE;
    private float midScale = DEFAULT_MID_SCALE;
    private float maxScale = DEFAULT_MAX_SCALE;
    private boolean allowParentInterceptOnEdge = true;

    /**
     * Weak, so the attacher does not hold the view alive. cleanup nulls it, and all access goes
     * through getImageView.
     */
    private WeakReference<ImageView> imageViewRef;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private final Interpolator interpolator = new AccelerateDecelerateInterpolator();

    /**
     * baseMatrix places the drawable by scaleType and suppMatrix holds the gesture scale and
     * translation. drawMatrix is a scratch matrix that getDrawMatrix reuses for their product.
     */
    private final Matrix baseMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    /**
     * Reused buffers: a RectF returned by getDisplayRect is overwritten by the next call.
     */
    private final RectF displayRect = new RectF();
    private final float[] matrixValues = new float[9];

    private OnMatrixChangeListener matrixChangeListener;
    private OnPhotoTapListener photoTapListener;
    private OnViewTapListener viewTapListener;
    private View.OnLongClickListener longClickListener;

    /**
     * Last known view bounds. onGlobalLayout compares against them so the base matrix is rebuilt
     * only when the view really moves or resizes.
     */
    private int ivTop, ivRight, ivBottom, ivLeft;
    private FlingRunnable currentFlingRunnable;
    private int scrollEdge = EDGE_BOTH;
    /**
     * Starts false; the constructor sets it true just before update so the first update builds the
     * base matrix.
     */
    private boolean zoomEnabled;
    /**
     * The scale type emulated in baseMatrix, while the view itself is forced to MATRIX.
     */
    private ScaleType scaleType = ScaleType.FIT_CENTER;

    public PhotoAttacher(ImageView imageView) {
        imageViewRef = new WeakReference<>(imageView);
        // This replaces any touch listener the view already had.
        imageView.setOnTouchListener(this);
        ViewTreeObserver observer = imageView.getViewTreeObserver();
        if (observer != null) {
            observer.addOnGlobalLayoutListener(this);
        }
        setImageViewScaleTypeMatrix(imageView);

        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // A NaN or infinite factor would corrupt suppMatrix for good, so such events are
                // dropped.
                if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                    return false;
                }
                float scale = getScale();
                // Scaling is allowed below max or when shrinking, and above min or when growing.
                // At scale 3.0 with max 3.0, a factor of 1.1 is ignored but 0.9 applies. One step
                // can overshoot a bound: 2.9 times 1.1 gives 3.19.
                if ((scale < maxScale || factor < 1f) && (scale > minScale || factor > 1f)) {
                    suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    checkAndDisplayMatrix();
                }
                return true;
            }
        });
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                if (longClickListener != null) {
                    longClickListener.onLongClick(getImageView());
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Drags are ignored during a pinch, so two-finger movement only zooms.
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                // distanceX is the previous position minus the current one, so it is negated to
                // move the image with the finger.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                checkAndDisplayMatrix();
                ImageView view = getImageView();
                ViewParent parent = view == null ? null : view.getParent();
                if (allowParentInterceptOnEdge && parent != null) {
                    // The parent may intercept in three cases: the whole image fits horizontally,
                    // it is at the left edge while dragging right by at least a pixel, or it is at
                    // the right edge while dragging left.
                    if (scrollEdge == EDGE_BOTH || (scrollEdge == EDGE_LEFT && -distanceX >= 1f)
                            || (scrollEdge == EDGE_RIGHT && -distanceX <= -1f)) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                ImageView view = getImageView();
                if (view == null || scaleDetector.isInProgress()) {
                    return false;
                }
                // Velocities are negated because the scroller works in scroll offsets, which have
                // the opposite sign to image movement.
                currentFlingRunnable = new FlingRunnable(view);
                currentFlingRunnable.fling(getImageViewWidth(view), getImageViewHeight(view), (int) -velocityX, (int) -velocityY);
                view.postOnAnimation(currentFlingRunnable);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                ImageView view = getImageView();
                if (view == null) {
                    return false;
                }
                if (photoTapListener != null) {
                    RectF rect = getDisplayRect();
                    if (rect != null && rect.contains(e.getX(), e.getY())) {
                        // Coordinates are fractions of the displayed image: a tap at x 150 on a
                        // rect spanning 100 to 300 gives 0.25.
                        photoTapListener.onPhotoTap(view, (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                        return true;
                    }
                }
                if (viewTapListener != null) {
                    viewTapListener.onViewTap(view, e.getX(), e.getY());
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Cycles min, mid, max and back, focused on the tap point. With the defaults, 1.0
                // goes to 1.75, 2.0 goes to 3.0, and 3.0 or more returns to 1.0.
                float scale = getScale();
                if (scale < midScale) {
                    zoomTo(midScale, e.getX(), e.getY());
                } else if (scale < maxScale) {
                    zoomTo(maxScale, e.getX(), e.getY());
                } else {
                    zoomTo(minScale, e.getX(), e.getY());
                }
                return true;
            }
        });
        zoomEnabled = true;
        // With no drawable this does nothing, and onGlobalLayout rebuilds the base matrix once the
        // view's bounds change.
        update();
    }

    /**
     * Detaches from the view and drops the listeners. Afterwards getImageView returns null, so
     * methods that need the view return early.
     */
    public void cleanup() {
        ImageView view = getImageView();
        if (view != null) {
            ViewTreeObserver observer = view.getViewTreeObserver();
            // Removing a listener from an observer that is no longer alive throws, hence the
            // isAlive check.
            if (observer != null && observer.isAlive()) {
                observer.removeOnGlobalLayoutListener(this);
            }
            view.setOnTouchListener(null);
        }
        cancelFling();
        matrixChangeListener = null;
        photoTapListener = null;
        viewTapListener = null;
        imageViewRef = null;
    }

    /**
     * Call this after the drawable changes. With zoom on, it re-forces MATRIX and rebuilds
     * baseMatrix, which also clears gesture zoom and pan; with zoom off, it only clears
     * suppMatrix.
     */
    public void update() {
        ImageView view = getImageView();
        if (view == null) {
            return;
        }
        if (zoomEnabled) {
            setImageViewScaleTypeMatrix(view);
            updateBaseMatrix(view.getDrawable());
        } else {
            resetMatrix();
        }
    }

    public void setZoomable(boolean zoomable) {
        zoomEnabled = zoomable;
        update();
    }

    public ScaleType getScaleType() {
        return scaleType;
    }

    /** MATRIX 由本类自己管, 不接受 */
    public void setScaleType(ScaleType type) {
        if (type != null && type != ScaleType.MATRIX && type != scaleType) {
            scaleType = type;
            update();
        }
    }

    /**
     * Returns the scale of suppMatrix alone, read as the length of its first column; scaleX 2 with
     * skewY 0 gives 2. The base fit is excluded, so 1.0 means the image is exactly as placed by
     * the scale type.
     */
    public float getScale() {
        float scaleX = getValue(suppMatrix, Matrix.MSCALE_X);
        float skewY = getValue(suppMatrix, Matrix.MSKEW_Y);
        return (float) Math.sqrt(scaleX * scaleX + skewY * skewY);
    }

    public float getMinScale() {
        return minScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public float getMidScale() {
        return midScale;
    }

    public void setMidScale(float midScale) {
        this.midScale = midScale;
    }

    public float getMaxScale() {
        return maxScale;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    /**
     * Applies the bound correction to suppMatrix first, then returns the shared displayRect, or
     * null with no drawable.
     */
    public RectF getDisplayRect() {
        checkMatrixBounds();
        return getDisplayRect(getDrawMatrix());
    }

    public void setAllowParentInterceptOnEdge(boolean allow) {
        allowParentInterceptOnEdge = allow;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        longClickListener = listener;
    }

    public void setOnMatrixChangeListener(OnMatrixChangeListener listener) {
        matrixChangeListener = listener;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }

    /**
     * While zoom is on and a drawable is set, every event returns true, so the view's own
     * onTouchEvent does not receive it. Otherwise the method returns false and the touch passes
     * through.
     */
    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        if (!zoomEnabled || ((ImageView) v).getDrawable() == null) {
            return false;
        }
        ViewParent parent = v.getParent();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (parent != null) {
                    // Blocks parent interception at the start of each gesture; onScroll releases
                    // it at the image edges.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                // A new touch stops a running fling so the image follows the finger.
                cancelFling();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A pinch that ended below min animates back to min around the image centre.
                if (getScale() < minScale) {
                    RectF rect = getDisplayRect();
                    if (rect != null) {
                        zoomTo(minScale, rect.centerX(), rect.centerY());
                    }
                }
                break;
            default:
                break;
        }
        // The scale detector goes first, so its isInProgress is current when the gesture callbacks
        // check it.
        scaleDetector.onTouchEvent(ev);
        gestureDetector.onTouchEvent(ev);
        return true;
    }

    @Override
    public void onGlobalLayout() {
        ImageView view = getImageView();
        if (view != null && zoomEnabled) {
            int top = view.getTop();
            int right = view.getRight();
            int bottom = view.getBottom();
            int left = view.getLeft();
            // Global layout fires for any change in the tree, so only a real change of this view's
            // bounds rebuilds the base matrix, which also resets gesture zoom.
            if (top != ivTop || bottom != ivBottom || left != ivLeft || right != ivRight) {
                updateBaseMatrix(view.getDrawable());
                ivTop = top;
                ivRight = right;
                ivBottom = bottom;
                ivLeft = left;
            }
        }
    }

    private ImageView getImageView() {
        return imageViewRef == null ? null : imageViewRef.get();
    }

    /**
     * The animation starts from the current scale; the focus is given in view pixels.
     */
    private void zoomTo(float scale, float focalX, float focalY) {
        ImageView view = getImageView();
        if (view != null) {
            view.post(new AnimatedZoomRunnable(getScale(), scale, focalX, focalY));
        }
    }

    private void cancelFling() {
        if (currentFlingRunnable != null) {
            currentFlingRunnable.cancel();
            currentFlingRunnable = null;
        }
    }

    private Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        // Base first, then gestures, so the gesture transform applies in view space on top of the
        // fitted image.
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    private void checkAndDisplayMatrix() {
        // Bounds are corrected before the product is taken, so no out-of-bounds frame is shown.
        // Without a view or drawable, nothing is shown.
        if (checkMatrixBounds()) {
            setImageViewMatrix(getDrawMatrix());
        }
    }

    /** 图片比控件小时居中(按 ScaleType), 比控件大时不让边缘离开控件 */
    private boolean checkMatrixBounds() {
        ImageView view = getImageView();
        if (view == null) {
            return false;
        }
        RectF rect = getDisplayRect(getDrawMatrix());
        if (rect == null) {
            return false;
        }
        float height = rect.height();
        float width = rect.width();
        float deltaX = 0;
        float deltaY = 0;
        int viewHeight = getImageViewHeight(view);
        // A 400-tall image in a 1000-tall view, centre-aligned with its top at 50, gets deltaY
        // (1000-400)/2-50 = 250.
        if (height <= viewHeight) {
            if (scaleType == ScaleType.FIT_START) {
                deltaY = -rect.top;
            } else if (scaleType == ScaleType.FIT_END) {
                deltaY = viewHeight - height - rect.top;
            } else {
                deltaY = (viewHeight - height) / 2 - rect.top;
            }
        } else if (rect.top > 0) {
            deltaY = -rect.top;
        } else if (rect.bottom < viewHeight) {
            deltaY = viewHeight - rect.bottom;
        }
        int viewWidth = getImageViewWidth(view);
        if (width <= viewWidth) {
            if (scaleType == ScaleType.FIT_START) {
                deltaX = -rect.left;
            } else if (scaleType == ScaleType.FIT_END) {
                deltaX = viewWidth - width - rect.left;
            } else {
                deltaX = (viewWidth - width) / 2 - rect.left;
            }
            scrollEdge = EDGE_BOTH;
        } else if (rect.left > 0) {
            scrollEdge = EDGE_LEFT;
            deltaX = -rect.left;
        } else if (rect.right < viewWidth) {
            deltaX = viewWidth - rect.right;
            scrollEdge = EDGE_RIGHT;
        } else {
            scrollEdge = EDGE_NONE;
        }
        // The correction goes into suppMatrix, so callers must take the draw matrix again
        // afterwards. Returns true whenever a view and drawable exist.
        suppMatrix.postTranslate(deltaX, deltaY);
        return true;
    }

    /**
     * Maps the drawable's intrinsic bounds through the given matrix into the shared displayRect,
     * or returns null without a drawable.
     */
    private RectF getDisplayRect(Matrix matrix) {
        ImageView view = getImageView();
        Drawable drawable = view == null ? null : view.getDrawable();
        if (drawable == null) {
            return null;
        }
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(displayRect);
        return displayRect;
    }

    private float getValue(Matrix matrix, int whichValue) {
        matrix.getValues(matrixValues);
        return matrixValues[whichValue];
    }

    private void resetMatrix() {
        // Clears gesture zoom and pan and shows the base placement. The bounds check that follows
        // refreshes scrollEdge for the next drag.
        suppMatrix.reset();
        setImageViewMatrix(getDrawMatrix());
        checkMatrixBounds();
    }

    /**
     * Every shown matrix passes through here, so the listener hears about each zoom step, drag,
     * reset and fling frame.
     */
    private void setImageViewMatrix(Matrix matrix) {
        ImageView view = getImageView();
        if (view == null) {
            return;
        }
        view.setImageMatrix(matrix);
        if (matrixChangeListener != null) {
            RectF rect = getDisplayRect(matrix);
            if (rect != null) {
                matrixChangeListener.onMatrixChanged(rect);
            }
        }
    }

    /** 按 ScaleType 把图片放进控件, 并清掉手势造成的缩放和位移 */
    private void updateBaseMatrix(Drawable drawable) {
        ImageView view = getImageView();
        if (view == null || drawable == null) {
            return;
        }
        float viewWidth = getImageViewWidth(view);
        float viewHeight = getImageViewHeight(view);
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        baseMatrix.reset();
        float widthScale = viewWidth / drawableWidth;
        float heightScale = viewHeight / drawableHeight;
        if (scaleType == ScaleType.CENTER) {
            // CENTER keeps the original size and only centres: a 200-wide image in a 500-wide view
            // shifts right by 150.
            baseMatrix.postTranslate((viewWidth - drawableWidth) / 2f, (viewHeight - drawableHeight) / 2f);
        } else if (scaleType == ScaleType.CENTER_CROP) {
            // Uses the larger ratio so the image covers the view. For a 1000x1000 view and a
            // 500x2000 image, the ratios are 2 and 0.5, so the scale is 2 and the 4000-tall result
            // shifts up by 1500.
            float scale = Math.max(widthScale, heightScale);
            baseMatrix.postScale(scale, scale);
            baseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2f, (viewHeight - drawableHeight * scale) / 2f);
        } else if (scaleType == ScaleType.CENTER_INSIDE) {
            // Capped at 1, so CENTER_INSIDE never enlarges the image.
            float scale = Math.min(1.0f, Math.min(widthScale, heightScale));
            baseMatrix.postScale(scale, scale);
            baseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2f, (viewHeight - drawableHeight * scale) / 2f);
        } else {
            // The remaining types use setRectToRect; FIT_CENTER and any other type map to
            // ScaleToFit.CENTER.
            RectF src = new RectF(0, 0, drawableWidth, drawableHeight);
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            ScaleToFit fit = scaleType == ScaleType.FIT_START ? ScaleToFit.START
                    : scaleType == ScaleType.FIT_END ? ScaleToFit.END
                    : scaleType == ScaleType.FIT_XY ? ScaleToFit.FILL : ScaleToFit.CENTER;
            baseMatrix.setRectToRect(src, dst, fit);
        }
        // Rebuilding the base always drops gesture zoom and pan.
        resetMatrix();
    }

    /**
     * Content size inside the padding, used for all fitting and bound checks.
     */
    private static int getImageViewWidth(ImageView view) {
        return view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
    }

    private static int getImageViewHeight(ImageView view) {
        return view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
    }

    /** PhotoView 自己已是 MATRIX, 别的 ImageView 要改成 MATRIX 才能用图片矩阵 */
    private static void setImageViewScaleTypeMatrix(ImageView view) {
        if (!(view instanceof PhotoView) && view.getScaleType() != ScaleType.MATRIX) {
            view.setScaleType(ScaleType.MATRIX);
        }
    }

    /** 显示区域变了(缩放、拖动) */
    public interface OnMatrixChangeListener {
        void onMatrixChanged(RectF rect);
    }

    /** 点在图片上: x、y 是在图片内的比例(0..1) */
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    /** 点在控件上: x、y 是在控件内的像素坐标 */
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    /**
     * Animates the suppMatrix scale from zoomStart to zoomEnd over ZOOM_DURATION around a fixed
     * focus, one step per animation frame.
     */
    private class AnimatedZoomRunnable implements Runnable {
        private final float focalX;
        private final float focalY;
        private final long startTime = System.currentTimeMillis();
        private final float zoomStart;
        private final float zoomEnd;

        AnimatedZoomRunnable(float currentZoom, float targetZoom, float focalX, float focalY) {
            this.focalX = focalX;
            this.focalY = focalY;
            this.zoomStart = currentZoom;
            this.zoomEnd = targetZoom;
        }

        @Override
        public void run() {
            ImageView view = getImageView();
            if (view == null) {
                return;
            }
            // Progress is clamped to 1 and eased, so the last frame lands exactly on zoomEnd.
            float t = interpolator.getInterpolation(Math.min(1f, (System.currentTimeMillis() - startTime) / (float) ZOOM_DURATION));
            float scale = zoomStart + t * (zoomEnd - zoomStart);
            // Scales by the ratio of target to current scale, so each frame reaches an absolute
            // value; going from 1.5 toward 1.6, it scales by about 1.067.
            float deltaScale = scale / getScale();
            suppMatrix.postScale(deltaScale, deltaScale, focalX, focalY);
            checkAndDisplayMatrix();
            if (t < 1f) {
                // Keeps re-posting until t reaches 1.
                view.postOnAnimation(this);
            }
        }
    }

    /**
     * Drives an OverScroller fling in scroll-offset space and turns each offset step into a
     * translation of suppMatrix.
     */
    private class FlingRunnable implements Runnable {
        private final OverScroller scroller;
        private int currentX;
        private int currentY;

        FlingRunnable(ImageView view) {
            scroller = new OverScroller(view.getContext());
        }

        void cancel() {
            scroller.forceFinished(true);
        }

        /**
         * Offsets run from 0 at the image's left or top edge up to the overflow, and an axis that
         * fits in the view is pinned at its start. A 1500-wide image in a 1000-wide view, with
         * left at -200, starts at 200 with a range of 0 to 500.
         */
        void fling(int viewWidth, int viewHeight, int velocityX, int velocityY) {
            RectF rect = getDisplayRect();
            if (rect == null) {
                return;
            }
            int startX = Math.round(-rect.left);
            int startY = Math.round(-rect.top);
            int minX, maxX, minY, maxY;
            if (viewWidth < rect.width()) {
                minX = 0;
                maxX = Math.round(rect.width() - viewWidth);
            } else {
                minX = maxX = startX;
            }
            if (viewHeight < rect.height()) {
                minY = 0;
                maxY = Math.round(rect.height() - viewHeight);
            } else {
                minY = maxY = startY;
            }
            currentX = startX;
            currentY = startY;
            if (startX != maxX || startY != maxY) {
                scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
            }
        }

        @Override
        public void run() {
            ImageView view = getImageView();
            if (view == null || scroller.isFinished()) {
                return;
            }
            if (scroller.computeScrollOffset()) {
                int newX = scroller.getCurrX();
                int newY = scroller.getCurrY();
                // The offset grows as the image moves left, so the translation is the old offset
                // minus the new one. The scroller's limits keep offsets within the overflow, so no
                // bounds correction runs here.
                suppMatrix.postTranslate(currentX - newX, currentY - newY);
                setImageViewMatrix(getDrawMatrix());
                currentX = newX;
                currentY = newY;
                // Re-posts itself while the scroller runs; cancel or the end of the fling stops
                // the loop.
                view.postOnAnimation(this);
            }
        }
    }
}
