/*
 * Sets each grid item's offsets from its span index, span size and row. Gaps between columns and
 * between rows are space pixels, and outer edges get none. Layout managers other than a grid are
 * treated as one column, with the adapter position as the row.
 */
package com.easy.module.weight.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格（GridLayoutManager）的间距：列与列之间、行与行之间都是 space 像素，外边缘不留；
 * 每列分到的偏移相同，所以各列宽度一致。
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public GridSpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // 不是网格时按单列处理
        int spanCount = 1;
        int column = 0;
        int row = position;
        int spanSize = 1;
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) layoutManager;
            spanCount = grid.getSpanCount();
            column = grid.getSpanSizeLookup().getSpanIndex(position, spanCount);
            row = grid.getSpanSizeLookup().getSpanGroupIndex(position, spanCount);
            spanSize = grid.getSpanSizeLookup().getSpanSize(position);
        }
        // The left and right shares are chosen so neighbours add up to space. E.g. space 30 with 3
        // columns: column 0 gets 0/20, column 1 gets 10/10, column 2 gets 20/0. Each item gives up
        // 20 in total, and each gap is 30. Integer division can round by a pixel.
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + spanSize) * space / spanCount;
        // Only rows after the first get a top gap, so the first row is flush with the top.
        outRect.top = row > 0 ? space : 0;
        outRect.bottom = 0;
    }
}
