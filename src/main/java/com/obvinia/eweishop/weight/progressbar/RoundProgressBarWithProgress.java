/*
 * Draws a ProgressBar's value as a ring: a grey full circle, a red arc running clockwise from the
 * top for the share of max reached, and the percentage centred inside. onMeasure keeps the view
 * square, and onDraw reads getProgress and getMax on every draw, so setProgress alone updates the
 * picture.
 */
package com.obvinia.eweishop.weight.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * 圆环进度条，中间显示百分比。进度用 ProgressBar 自带的 setProgress，最大值默认 100
 */
public class RoundProgressBarWithProgress extends ProgressBar {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private final float mRingWidth;
    private final float mTextSize;
    private final int mReachedColor = Color.parseColor("#FFFD463E");
    private final int mUnreachedColor = Color.parseColor("#FFE5E5E5");

    public RoundProgressBarWithProgress(Context context) {
        this(context, null);
    }

    public RoundProgressBarWithProgress(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        // A plain ProgressBar is indeterminate; this one always shows its value.
        setIndeterminate(false);
        mRingWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Square: the smaller side wins, and 40dp is used when unconstrained.
        int def = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        int w = resolveSize(def, widthMeasureSpec);
        int h = resolveSize(def, heightMeasureSpec);
        // With an exact 100px width and at most 60px of height, both sides become 60.
        int size = Math.min(w, h);
        setMeasuredDimension(size, size);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Insetting the oval by half the stroke keeps the whole stroke inside the padding.
        float half = mRingWidth / 2;
        mArcRect.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mRingWidth);
        mPaint.setColor(mUnreachedColor);
        canvas.drawOval(mArcRect, mPaint);

        // A max of 0 or less falls back to 100, so neither division below divides by zero.
        int max = getMax() <= 0 ? 100 : getMax();
        // Progress 25 of 100 sweeps 90 degrees; the start angle -90 puts the arc's start at the
        // top.
        float sweep = getProgress() * 360f / max;
        mPaint.setColor(mReachedColor);
        canvas.drawArc(mArcRect, -90, sweep, false, mPaint);

        // Integer division cuts down, so progress 2 of max 3 shows "66%".
        String text = getProgress() * 100 / max + "%";
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(mTextSize);
        float textWidth = mPaint.measureText(text);
        // ascent is negative and descent positive, so subtracting their mean puts the middle of
        // the glyph box on the vertical centre.
        float baseline = getHeight() / 2f - (mPaint.descent() + mPaint.ascent()) / 2;
        canvas.drawText(text, getWidth() / 2f - textWidth / 2, baseline, mPaint);
    }
}
