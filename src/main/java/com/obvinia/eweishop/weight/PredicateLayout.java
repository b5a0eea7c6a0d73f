/*
 * Places the visible children left to right and starts a new line when the next child plus an 8dp
 * gap would pass the inner width. onMeasure and onLayout walk the children in the same order and
 * apply the same wrap test, so the lines that layout draws match the ones that measure sized.
 * onLayout places each child using the size stored by the last measure pass. GONE children take
 * neither space nor a gap.
 */
package com.obvinia.eweishop.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子 View 从左到右排列，一行放不下时换行
 */
public class PredicateLayout extends ViewGroup {

    /**
     * Gap between neighbours and between lines, 8dp.
     */
    private final int mSpacing;

    public PredicateLayout(Context context) {
        this(context, null);
    }

    public PredicateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 8dp gap is converted to pixels once, using the display density; at density 2.0 it is
        // 16px.
        mSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an UNSPECIFIED width there is no limit, so all children stay on one line.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0, lineHeight = 0, usedWidth = 0, totalHeight = 0;
        boolean lineEmpty = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChild subtracts this layout's padding from the parent specs before it
            // measures the child.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The first child on a line gets no leading gap. For example, a line already 100px
            // wide with a 16px gap and a 50px child needs 166px.
            int needed = lineEmpty ? w : lineWidth + mSpacing + w;
            // The test skips empty lines, so a child wider than the line still takes a line of its
            // own rather than wrapping forever.
            if (!lineEmpty && needed > maxLineWidth) {
                // Starts a new line.
                totalHeight += lineHeight + mSpacing;
                usedWidth = Math.max(usedWidth, lineWidth);
                lineWidth = w;
                lineHeight = h;
            } else {
                lineWidth = needed;
                lineHeight = Math.max(lineHeight, h);
            }
            lineEmpty = false;
        }
        // The last line is only added after the loop; with no visible children the height is the
        // padding alone.
        totalHeight += lineHeight;
        usedWidth = Math.max(usedWidth, lineWidth);

        // EXACTLY takes the given width; otherwise the width is the widest line plus padding,
        // capped by the spec under AT_MOST.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : usedWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        boolean lineEmpty = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // This is the same wrap rule as in onMeasure: x already includes the left padding, and
            // maxRight is the inner right edge.
            if (!lineEmpty && x + mSpacing + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mSpacing;
                lineHeight = 0;
                lineEmpty = true;
            }
            if (!lineEmpty) {
                x += mSpacing;
            }
            child.layout(x, y, x + w, y + h);
            x += w;
            lineHeight = Math.max(lineHeight, h);
            lineEmpty = false;
        }
    }
}
