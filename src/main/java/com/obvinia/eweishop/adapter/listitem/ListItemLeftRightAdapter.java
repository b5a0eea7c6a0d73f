/*
 * Binds products to the left-right goods row layout: each thumbnail is loaded through ImageLoader,
 * and the title and first price are set as text. A hot label appears on rows when the adapter was
 * built as hot. That flag is fixed at construction and covers the whole list, not single items.
 */
package com.obvinia.eweishop.adapter.listitem;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easy.module.image.ImageLoader;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.item.ItemDetailBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Collections;
import java.util.List;

/**
 * 商品列表
 */

public class ListItemLeftRightAdapter extends BaseQuickAdapter<ItemDetailBean.DataBean, BaseViewHolder> {

    //热门商品
    private boolean isHot = false;

    public ListItemLeftRightAdapter(@Nullable List<ItemDetailBean.DataBean> data, boolean isHot) {
        super(R.layout.item_goodslist_leftright, data);
        this.isHot = isHot;
    }

    /**
     * Starts with an empty list, so rows come only from data supplied to the adapter later.
     */
    public ListItemLeftRightAdapter(boolean isHot) {
        super(R.layout.item_goodslist_leftright, Collections.<ItemDetailBean.DataBean>emptyList());
        this.isHot = isHot;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemDetailBean.DataBean item) {
        RoundedImageView icon = helper.getView(R.id.iv_goodslist_image);
        ImageLoader.getInstance()
                .load(item.getThumb())
                .context(helper.itemView.getContext())
                .into(icon);

        // setVisible uses the one adapter-wide isHot flag, so hot labels show on every row or on
        // none.
        helper.setText(R.id.tv_goodslist_name, item.getTitle())
                .setText(R.id.tv_goodslist_price,
                        String.format(mContext.getString(R.string.money_symbol), item.getPrice().get(0)))
                .setVisible(R.id.tv_goodslist_hot_label, isHot);
    }
}
