/*
 * Binds each product in a list to the recommended-goods row layout. The thumbnail is loaded
 * through the shared ImageLoader, and the title and formatted price are set as text.
 */
package com.obvinia.eweishop.adapter.listitem;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easy.module.image.ImageLoader;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.item.ItemDetailBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 普通商品适配器
 */

public class ListItemHorScrollAdapter extends BaseQuickAdapter<ItemDetailBean.DataBean, BaseViewHolder> {

    public ListItemHorScrollAdapter(@Nullable List<ItemDetailBean.DataBean> data) {
        super(R.layout.item_goodslist_recommend, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemDetailBean.DataBean item) {
        RoundedImageView icon = helper.getView(R.id.iv_goodslist_image);
        ImageLoader.getInstance()
                .load(item.getThumb())
                .context(helper.itemView.getContext())
                .into(icon);

        // Only the first entry of the price list is shown, formatted through the money_symbol
        // string resource, so every item needs at least one price.
        helper.setText(R.id.tv_goodslist_name, item.getTitle())
                .setText(R.id.tv_goodslist_price,
                        String.format(mContext.getString(R.string.money_symbol), item.getPrice().get(0)));
    }
}
