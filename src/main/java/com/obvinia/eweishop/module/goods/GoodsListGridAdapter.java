/*
 * Binds each goods entry into a grid cell: image, title, sold-out overlay, price drawn at two text
 * sizes, paid-member count and a row of activity tags. The fragment builds this adapter over its
 * shared goods list with the grid item layout when grid mode is chosen.
 */
package com.obvinia.eweishop.module.goods;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easy.module.image.ImageLoader;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.item.GoodsListEntity;
import com.obvinia.eweishop.utils.UIUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * 网格商品信息显示
 */
public class GoodsListGridAdapter extends BaseQuickAdapter<GoodsListEntity.ListBean, BaseViewHolder> {

    public GoodsListGridAdapter(List<GoodsListEntity.ListBean> data) {
        super(data);
    }

    public GoodsListGridAdapter(int layoutResId, @Nullable List<GoodsListEntity.ListBean> data) {
        super(layoutResId, data);
    }

    @SuppressLint("StringFormatMatches")
    @Override
    protected void convert(BaseViewHolder helper, GoodsListEntity.ListBean item) {

        // Passing false to setGone hides the delete icon for every cell in this list.
        helper.setGone(R.id.iv_delete, false);

        String text = item.getTitle();

        ImageView imageView = helper.getView(R.id.tv_leftright_itemimage);
        ImageLoader.getInstance().load(item.getThumb()).context(helper.itemView.getContext()).into(imageView);

        // The sold-out overlay shows only when stock is exactly the string "0"; 12sp and 17sp,
        // converted to pixels, go to UIUtils.handlerPriceFontSize together with the price.
        helper.setText(R.id.tv_leftright_itemname, text)
        .setGone(R.id.view_sold_out, "0".equals(item.getStock()))
        .setText(R.id.tv_leftright_itemprice, UIUtils.handlerPriceFontSize(item.getPrice(), ConvertUtils.sp2px(12), ConvertUtils.sp2px(17)))
        .setText(R.id.tv_payed, String.format("%s人付款", item.getPay_member_count()));

        TagFlowLayout flTip = helper.getView(R.id.fl_tip);
        // A new tag adapter is set on every bind, so a recycled cell drops the previous item's
        // tags; each string from getJoin_activity becomes one inflated tip view.
        flTip.setAdapter(new TagAdapter<String>(item.getJoin_activity()) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_goodslist_linear_tip, parent, false);
                ((TextView)view.findViewById(R.id.tv_tip)).setText(s);
                return view;
            }
        });
    }
}
