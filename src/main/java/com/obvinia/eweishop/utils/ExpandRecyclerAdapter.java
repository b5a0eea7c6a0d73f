/*
 * Base list adapter that switches between showing all items and only the first MIN_NUM items,
 * leaving row binding to convertItem in subclasses. The constructor copies the data into
 * completeData and fills minData only when there are more than MIN_NUM items. When a footer is
 * requested, it adds a checkbox footer whose toggle calls expand or close, and the list starts
 * collapsed.
 */
package com.obvinia.eweishop.utils;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvinia.eweishop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 可展开的RecyclerViewAdapter
 * 仅适用于数据相同的情况下，局部展示
 */

public abstract class ExpandRecyclerAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    /**
     * The default is 2. Changing it through setMinNum only rebuilds minData; it does not collapse
     * the list again or add a footer.
     */
    private int MIN_NUM = 2;

    /**
     * Both lists are built in the constructor; minData holds the first MIN_NUM items and is rebuilt by setMinNum.
     */
    private List<T> completeData = new ArrayList<>();
    private List<T> minData = new ArrayList<>();

    public ExpandRecyclerAdapter(int layoutResId, @Nullable List<T> data, Context context, boolean isAddFooter) {
        super(layoutResId, data);
        if (data != null) {
            completeData.addAll(data);
            // With 5 items and MIN_NUM 2, minData holds items 0 and 1. With 2 or fewer items,
            // minData stays empty and no footer is added.
            if (data.size() > MIN_NUM) {
                for (int i = 0; i < MIN_NUM; i++) {
                    minData.add(data.get(i));
                }

                if (isAddFooter) {
                    View inflate = LayoutInflater.from(context).inflate(R.layout.view_expand_footer, null);
                    CheckBox cbCheck = (CheckBox) inflate.findViewById(R.id.cb_check);
                    cbCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        if (isChecked) {
                            expand();
                            cbCheck.setText("点击收缩");
                        } else {
                            close();
                            cbCheck.setText("点击展开");
                        }
                    });

                    addFooterView(inflate);
                    // 默认收起
                    close();
                }
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        convertItem(helper, item);
    }

    protected abstract void convertItem(BaseViewHolder helper, T item);

    public void setMinNum(int minNum) {
        MIN_NUM = minNum;
        minData.clear();
        // Uses the same size rule as the constructor. For example, with 3 items, setMinNum(3)
        // leaves minData empty, so a later close() would show no rows.
        if (completeData.size() > MIN_NUM) {
            minData.addAll(completeData.subList(0, MIN_NUM));
        }
    }


    /**
     * 展开
     */
    public void expand() {
        replaceData(completeData);
    }

    /**
     * 关闭
     */
    public void close() {
        replaceData(minData);
    }

    @Override
    public void setNewData(@Nullable List<T> data) {
        // Only forwards to the base class. completeData and minData are not rebuilt, so a later
        // expand or close goes back to the constructor's data.
        super.setNewData(data);
    }
}
