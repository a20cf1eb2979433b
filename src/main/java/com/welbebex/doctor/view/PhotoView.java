package com.welbebex.doctor.view;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView whose zoom, pan, scale type and listeners are handled by PhotoAttacher. Most methods
 * forward to it.
 */
public class PhotoView extends AppCompatImageView {

    private final PhotoAttacher attacher;

    // attacher 创建前设置的 ScaleType 暂存在这里
    private ScaleType pendingScaleType;

    public PhotoView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public PhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        // 父类始终使用 MATRIX，缩放和移动通过图片矩阵实现
        super.setScaleType(ScaleType.MATRIX);
        attacher = new PhotoAttacher(this);

        //We always pose as a Matrix scale type, though we can change to another scale type
        //via the attacher
        if (null != pendingScaleType) {
            setScaleType(pendingScaleType);
            pendingScaleType = null;
        }
    }

    /**
     * @return The current display rect.
     */
    public RectF getDisplayRect() {
        return attacher.getDisplayRect();
    }

    /**
     * @return The current maximum scale level.
     */
    public float getMaxScale() {
        return attacher.getMaxScale();
    }

    /**
     * @return The current middle scale level.
     */
    public float getMidScale() {
        return attacher.getMidScale();
    }

    /**
     * @return The current minimum scale level.
     */
    public float getMinScale() {
        return attacher.getMinScale();
    }
    /**
     * @return The current scale level.
     */
    public float getScale() {
        return attacher.getScale();
    }

    @Override
    public ScaleType getScaleType() {
        // Reports the attacher's scale type, not the MATRIX the base view always uses.
        return attacher.getScaleType();
    }

    /**
     * When scroll to the edge, let the parent intercept the touch event
     */
    public void setAllowParentInterceptOnEdge(boolean allow) {
        attacher.setAllowParentInterceptOnEdge(allow);
    }

    @Override
    protected void onDetachedFromWindow() {
        attacher.cleanup();
        super.onDetachedFromWindow();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);

        // The base constructor can set an XML source image before attacher exists, so update() is
        // skipped then.
        if (null != attacher) {
            attacher.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (null != attacher) {
            attacher.update();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (null != attacher) {
            attacher.update();
        }
    }

    /**
     * @param maximumScale The maximum scale level.
     */
    public void setMaxScale(float maximumScale) {
        attacher.setMaxScale(maximumScale);
    }

    /**
     * @param mediumScale The medium scale level.
     */
    public void setMidScale(float mediumScale) {
        attacher.setMidScale(mediumScale);
    }

    /**
     * @param minimumScale The minimum scale level.
     */
    public void setMinScale(float minimumScale) {
        attacher.setMinScale(minimumScale);
    }

    /**
     * Supply the long click listener to the {@link PhotoAttacher}.
     */
    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        // Long clicks go to the attacher instead of the View's own listener.
        attacher.setOnLongClickListener(l);
    }

    public void setOnMatrixChangeListener(PhotoAttacher.OnMatrixChangeListener listener) {
        attacher.setOnMatrixChangeListener(listener);
    }

    public void setOnPhotoTapListener(PhotoAttacher.OnPhotoTapListener listener) {
        attacher.setOnPhotoTapListener(listener);
    }

    public void setOnViewTapListener(PhotoAttacher.OnViewTapListener listener) {
        attacher.setOnViewTapListener(listener);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // attacher is null only while the superclass constructor runs.
        if (null != attacher) {
            attacher.setScaleType(scaleType);
        } else {
            pendingScaleType = scaleType;
        }
    }

    public void setZoomable(boolean zoomable) {
        attacher.setZoomable(zoomable);
    }
}
