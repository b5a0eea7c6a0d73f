package com.obvinia.eweishop.adapter.leftrighttext;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvinia.eweishop.R;

import java.util.List;

/**
 * 左右文字结构适配器
 */

public class LeftRightAdapter extends BaseQuickAdapter<LeftRightBean, BaseViewHolder> {

    public LeftRightAdapter(@Nullable List<LeftRightBean> data) {
        super(R.layout.item_left_right_text, data);
    }

    /**
     * Title goes to the left text view and content to the right one. Either may be null.
     */
    @Override
    protected void convert(BaseViewHolder helper, LeftRightBean item) {
        helper.setText(R.id.tv_text_left, item.title)
                .setText(R.id.tv_text_right, item.content);

        // Rows with isHint set get the hint color on the right-hand text. Other rows get the
        // layout's text_w1 back.
        ((TextView) helper.getView(R.id.tv_text_right)).setTextColor(ContextCompat.getColor(mContext, item.isHint ? R.color.m : R.color.text_w1));
    }
}
