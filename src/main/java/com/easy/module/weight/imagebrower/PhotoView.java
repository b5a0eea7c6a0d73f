/*
 * An image view that, after enable, draws its drawable through two matrices. The base matrix fits
 * the whole image centred in the view. The supplementary matrix holds the user's zoom and pan.
 * Pinch, double tap and drag change only the supplementary matrix. applyMatrix then combines the
 * two, corrects the translation so the image stays centred or edge-filled, and sets the result. A
 * new drawable or a new view size rebuilds the base matrix and clears the zoom. Before enable,
 * touch handling and scale type are the ImageView's own.
 */
package com.easy.module.weight.imagebrower;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 可缩放的 ImageView。默认和普通 ImageView 一样；enable() 之后图片居中完整显示，
 * 支持双指缩放、双击放大/还原、放大后拖动，单击触发 OnClickListener。
 */
public class PhotoView extends AppCompatImageView {

    /**
     * Limits on the supplementary scale, relative to the fitted size, where 1 means fitted.
     */
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    /**
     * While false, the matrices and detectors are null. Every path that uses them checks this flag
     * first or runs only from listeners created in enable.
     */
    private boolean isEnable;
    private Matrix mBaseMatrix;
    private Matrix mSuppMatrix;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 缩略图的位置信息，用于大图浏览的动画 */
    public ImageInfo getInfo() {
        int[] location = new int[2];
        getLocationInWindow(location);
        // The bounds are the view's own, not the drawn image's. E.g. a 200x150 view at (40, 300)
        // gives the rectangle (40, 300, 240, 450).
        return new ImageInfo(new RectF(location[0], location[1], location[0] + getWidth(), location[1] + getHeight()));
    }

    /** 打开缩放手势 */
    public void enable() {
        // Repeated calls return early, so the matrices are not recreated.
        if (isEnable) {
            return;
        }
        isEnable = true;
        mBaseMatrix = new Matrix();
        mSuppMatrix = new Matrix();
        mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                // Clamps the new scale to [1, 3] and applies only the needed ratio. E.g. at scale
                // 2.5 with factor 1.5 the target is 3, so postScale gets 1.2 about the fingers'
                // focus point.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                mSuppMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector go on to report taps, double taps and
                // scrolls.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Only a confirmed single tap clicks, so the first tap of a double tap does not
                // fire the listener.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // 1.01 instead of 1 allows for float error after pinching back to the minimum.
                // When zoomed, the zoom is cleared; otherwise the image scales by 2.5 about the
                // tap point.
                if (getScale() > 1.01f) {
                    mSuppMatrix.reset();
                } else {
                    mSuppMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() > 1.01f) {
                    // Scroll distances are previous minus current position, so they are negated to
                    // move the image with the finger. At fitted size, panning is ignored.
                    mSuppMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }
        });
        // MATRIX scale type is needed for setImageMatrix to take effect.
        setScaleType(ScaleType.MATRIX);
        updateBaseMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Each new drawable refits the image and clears the zoom; before enable this returns at
        // once.
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnable) {
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // 放大时自己处理拖动，不让外层 ViewPager 翻页
        if (getParent() != null) {
            // The parent may intercept only at fitted size with one finger, so the pager still
            // pages between unzoomed images.
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1.01f || event.getPointerCount() > 1);
        }
        // The event is always consumed, so both detectors see the whole gesture.
        return true;
    }

    /** 图片完整居中显示的矩阵，重置用户缩放 */
    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        // Waits until the view is enabled, has a drawable with a known size and has been measured.
        // It runs again from setImageDrawable and onSizeChanged.
        if (!isEnable || drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, getWidth(), getHeight());
        // CENTER keeps the aspect ratio. E.g. a 1000x500 image in a 1080x1920 view scales by 1.08
        // and moves down 690 to sit in the middle.
        mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        mSuppMatrix.reset();
        applyMatrix();
    }

    private float getScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        // Reads only the X scale. The supplementary matrix is only ever reset, scaled equally on
        // both axes or translated.
        return values[Matrix.MSCALE_X];
    }

    /** 限制平移：图片比控件小时居中，比控件大时边缘不留空 */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        // The base matrix is applied first, then the user's zoom and pan.
        Matrix draw = new Matrix(mBaseMatrix);
        draw.postConcat(mSuppMatrix);
        if (drawable != null) {
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            draw.mapRect(rect);
            float dx = fix(rect.left, rect.right, getWidth());
            float dy = fix(rect.top, rect.bottom, getHeight());
            // The correction is also stored in mSuppMatrix, so the next gesture starts from the
            // corrected position.
            mSuppMatrix.postTranslate(dx, dy);
            draw.postTranslate(dx, dy);
        }
        setImageMatrix(draw);
    }

    /**
     * Returns the shift along one axis. A shorter image is centred; a longer one is pulled back so
     * no gap shows at either edge. E.g. length 540 in size 1920 starting at 100 gives 590; length
     * 2000 starting at 50 gives -50.
     */
    private static float fix(float start, float end, int size) {
        float length = end - start;
        if (length <= size) {
            return (size - length) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }
}
