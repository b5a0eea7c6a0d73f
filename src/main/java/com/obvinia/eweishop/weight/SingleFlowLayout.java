/*
 * Lays the children out in a single row with their margins and no gap, and stops at the first
 * visible child that does not fit; that child and every one after it is laid out with zero size.
 * onMeasure stores mFitCount, the number of leading children treated as shown. onLayout and
 * isMoreOneLine both read that count, so they give meaningful results only after a measure pass.
 */
package com.obvinia.eweishop.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 单行流式布局：子 View 从左到右排成一行，放不下的不显示，isMoreOneLine() 报告是否有放不下的
 */
public class SingleFlowLayout extends ViewGroup {

    /**
     * Number of leading children that fit on the line at the last measure.
     */
    private int mFitCount;

    public SingleFlowLayout(Context context) {
        this(context, null);
    }

    public SingleFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0, lineHeight = 0;
        // The count is reset on each measure, so a value from an earlier, wider pass is never
        // reused.
        mFitCount = 0;
        boolean full = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Once the row is full, the remaining children are neither measured nor counted, even
            // small ones that would still fit.
            if (full) {
                continue;
            }
            if (child.getVisibility() == GONE) {
                // A GONE child before the cut is counted, so that mFitCount stays an index bound
                // for onLayout; it adds no width.
                mFitCount++;
                continue;
            }
            // The child is measured with its margins, and the cast on the next line depends on the
            // layout-params overrides below.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // This test runs for the first child as well, so a first child too wide for the row
            // leaves mFitCount at 0 and nothing is shown. Example: maxWidth 300 and children of
            // 120, 120 and 100 including margins. The first two use 240, the third would need 340,
            // so mFitCount is 2.
            if (lineWidth + w > maxWidth) {
                // This child and all after it would need a second line.
                full = true;
                continue;
            }
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
            mFitCount++;
        }
        // EXACTLY keeps the given width; otherwise the width is the row width plus padding, capped
        // by the spec under AT_MOST.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : lineWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        setMeasuredDimension(width, resolveSize(lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Index-based: children from mFitCount onward include the one that overflowed and
            // every later one.
            if (i >= mFitCount) {
                // Children past the line get no room, so they are not drawn.
                child.layout(0, 0, 0, 0);
                continue;
            }
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = x + lp.leftMargin;
            int top = getPaddingTop() + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            // x moves past the right margin, so the next child's left margin adds on top of it.
            x = left + child.getMeasuredWidth() + lp.rightMargin;
        }
    }

    /**
     * True when the children need more than one line, so some are hidden. Valid after a measure
     * pass, so callers post it.
     */
    public boolean isMoreOneLine() {
        // This counts every child past the cut, GONE ones included.
        return mFitCount < getChildCount();
    }

    /**
     * Together with the three overrides that follow, this makes each child carry
     * MarginLayoutParams, which the casts in onMeasure and onLayout rely on; addView converts
     * other params through generateLayoutParams.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
