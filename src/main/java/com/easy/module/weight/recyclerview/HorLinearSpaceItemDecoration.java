/*
 * Gives every item except the last a right offset of space pixels, judged by comparing the adapter
 * position with the state's item count. An item with no adapter position gets zero offsets.
 */
package com.easy.module.weight.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 横向列表的间距：除最后一项外，每项右侧留 space 像素。
 */
public class HorLinearSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public HorLinearSpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.set(0, 0, space, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
}
