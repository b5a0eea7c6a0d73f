/*
 * Lays images out on a grid of square cells. addViews turns each item into an ImageView, reserves
 * a free block for it in a boolean occupancy grid, and records its position and spans in mCells,
 * whose index matches the child index. onMeasure and onLayout derive the cell side from the width
 * and size and place each child from its record. mRowCount, one past the lowest occupied row, sets
 * the view's height.
 */
package com.obvinia.eweishop.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.easy.module.image.ImageLoader;
import com.obvinia.eweishop.bean.template.IndexTemplatePageBean;
import com.obvinia.eweishop.module.nav.index.utils.MyClickListener;
import com.obvinia.eweishop.utils.MyStringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片魔方：宽度分成 length 个正方形格子，每张图占 width × height 个格子（item 的 width/height，
 * 缺省 1），按顺序放到从上到下、从左到右第一个放得下的位置。点击图片按 item 的链接跳转。
 */
public class CubeView extends ViewGroup {

    /**
     * Cells per row.
     */
    private int mLength = 4;
    /**
     * In pixels; 0 until setDividerSize is called.
     */
    private int mDividerSize;
    /**
     * Per child: column, row, column span, row span.
     */
    private final List<int[]> mCells = new ArrayList<>();
    /**
     * Rows in use after the last addViews; 0 when there are no items, which gives a content height
     * of 0.
     */
    private int mRowCount;

    public CubeView(Context context) {
        this(context, null);
    }

    public CubeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLength(int length) {
        // Values of 0 or less are ignored and the previous length is kept.
        if (length > 0) {
            mLength = length;
        }
    }

    /**
     * Gap between images, in template units (750 wide): 20 gives 10dp.
     */
    public void setDividerSize(int dividerSize) {
        // With 20 and a density of 3, this gives 10dp, which is 30px. The cast drops any fraction.
        mDividerSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerSize / 2f,
                getResources().getDisplayMetrics());
        requestLayout();
    }

    /**
     * Replaces the images with one per item, placed as the class comment says. Call after
     * setLength.
     */
    public void addViews(List<IndexTemplatePageBean.PageBean.ContentBean.DateBean> items) {
        removeAllViews();
        mCells.clear();
        List<boolean[]> used = new ArrayList<>();
        mRowCount = 0;
        for (IndexTemplatePageBean.PageBean.ContentBean.DateBean item : items) {
            // Spans below 1 become 1, and widths are capped at the row length so that place can
            // always find a column. Heights have no cap.
            int spanX = Math.min(Math.max(MyStringUtils.str2Int(item.getWidth()), 1), mLength);
            int spanY = Math.max(MyStringUtils.str2Int(item.getHeight()), 1);
            int[] cell = place(used, spanX, spanY);
            mCells.add(cell);
            // For example, an item placed at row 1 spanning 2 rows covers rows 1 and 2, so at
            // least 3 rows are counted.
            mRowCount = Math.max(mRowCount, cell[1] + spanY);

            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().load(item.getImgUrl()).context(getContext()).into(image);
            image.setOnClickListener(new MyClickListener(getContext(), item));
            addView(image);
        }
        requestLayout();
    }

    /**
     * Finds the first free block of spanX × spanY cells, scanning rows top-down and columns
     * left-right, and marks it used. Returns {column, row, spanX, spanY}.
     */
    private int[] place(List<boolean[]> used, int spanX, int spanY) {
        // The loop has no exit test. It still ends because a row at or past used.size() counts as
        // entirely free, and spanX is at most mLength, so column 0 fits there.
        for (int row = 0; ; row++) {
            for (int col = 0; col + spanX <= mLength; col++) {
                if (isFree(used, col, row, spanX, spanY)) {
                    for (int r = row; r < row + spanY; r++) {
                        // The occupancy grid grows only as rows are claimed.
                        while (used.size() <= r) {
                            used.add(new boolean[mLength]);
                        }
                        for (int c = col; c < col + spanX; c++) {
                            used.get(r)[c] = true;
                        }
                    }
                    return new int[]{col, row, spanX, spanY};
                }
            }
        }
    }

    private boolean isFree(List<boolean[]> used, int col, int row, int spanX, int spanY) {
        // Rows not yet in used are treated as free.
        for (int r = row; r < row + spanY && r < used.size(); r++) {
            for (int c = col; c < col + spanX; c++) {
                if (used.get(r)[c]) {
                    return false;
                }
            }
        }
        return true;
    }

    private int cellSize(int width) {
        // For example, width 375 with no padding, 4 cells and a divider of 10 leaves 345 for
        // cells, so each is 86.
        int content = width - getPaddingLeft() - getPaddingRight() - (mLength - 1) * mDividerSize;
        // Clamped to 0 when padding and gaps exceed the width.
        return Math.max(content / mLength, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width);
        for (int i = 0; i < getChildCount(); i++) {
            // Children and mCells are matched by index, so this assumes the only children are the
            // ones addViews added.
            int[] c = mCells.get(i);
            getChildAt(i).measure(
                    MeasureSpec.makeMeasureSpec(c[2] * cell + (c[2] - 1) * mDividerSize, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(c[3] * cell + (c[3] - 1) * mDividerSize, MeasureSpec.EXACTLY));
        }
        // For example, 3 rows with cell 86 and divider 10 give 3×86 + 2×10 = 278.
        int height = mRowCount == 0 ? 0 : mRowCount * cell + (mRowCount - 1) * mDividerSize;
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int[] c = mCells.get(i);
            // Each step across is one cell plus one gap, so column 2 starts 2×(86+10) = 192 past
            // the left padding.
            int left = getPaddingLeft() + c[0] * (cell + mDividerSize);
            int top = getPaddingTop() + c[1] * (cell + mDividerSize);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
