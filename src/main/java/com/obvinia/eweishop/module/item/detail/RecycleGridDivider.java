/*
 * Adds spacing around the items of a RecyclerView laid out by a GridLayoutManager. Edge columns
 * get no offset on their screen side, and the inner side offsets are split across neighbours. The
 * top row also gets a top offset, and every row gets a bottom offset.
 */
package com.obvinia.eweishop.module.item.detail;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;

public class RecycleGridDivider extends RecyclerView.ItemDecoration {
    /**
     * Defaults to 15dp in pixels; both constructors overwrite it.
     */
    int offset = ConvertUtils.dp2px(15f);

    public RecycleGridDivider(int offset) {
        // The argument is in dp and is converted to pixels once, here.
        this.offset = ConvertUtils.dp2px(offset);
    }

    public RecycleGridDivider() {
        this(15);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //关键代码，设置recyclerview Item的偏移--起到装饰、间隔作用

        GridLayoutManager gridLayoutManger = (GridLayoutManager) parent.getLayoutManager();
        // The cast above requires a GridLayoutManager; any other layout manager makes it throw.
        final int spanCount = gridLayoutManger.getSpanCount();
        int position = parent.getChildAdapterPosition(view);

        // For a view with no adapter position (-1), -1/spanCount is 0, so the test reads 0 <= -1
        // and no offsets are set. Every non-negative position passes.
        if (position / spanCount * spanCount <= position) {
            // Only the first row gets a top offset. Bottom offsets on every row give one offset
            // between rows.
            if (position < spanCount) {//第一行
                int x = position % spanCount;
                if (x == 0) {
                    // Example with offset 45px and 3 columns: the left column gets 0 left and 30
                    // right, the middle 15 and 15, the right 30 and 0. Both inner gaps come to 45,
                    // and each item is 30px narrower.
                    outRect.set(0, offset, (int) (offset * 2 / 3f), offset);
                } else if (x == spanCount - 1) {
                    outRect.set((int) (offset * 2 / 3f), offset, 0, offset);
                } else {
                    outRect.set((int) (offset / 3f), offset, (int) (offset / 3f), offset);
                }
            } else {
                int x = position % spanCount;
                if (x == 0) {
                    outRect.set(0, 0, (int) (offset * 2 / 3f), offset);
                } else if (x == spanCount - 1) {
                    outRect.set((int) (offset * 2 / 3f), 0, 0, offset);
                } else {
                    outRect.set((int) (offset / 3f), 0, (int) (offset / 3f), offset);
                }
            }

        }
    }
}
