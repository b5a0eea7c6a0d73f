/*
 * Binds one goods list entry into a row: loads the thumbnail, fills the title, price, comment,
 * rating, payer-count and subtitle texts, strikes through the original price and builds a flow
 * layout of activity tags. BaseQuickAdapter calls convert for each bound position with that
 * position's item, so every view in the row is reset on each bind.
 */
package com.obvinia.eweishop.module.goods;

import android.annotation.SuppressLint;
import android.graphics.Paint;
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
import com.obvinia.eweishop.utils.MyStringUtils;
import com.obvinia.eweishop.utils.UIUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * 商品列表 line Adapter
 */
public class GoodsListLineAdapter extends BaseQuickAdapter<GoodsListEntity.ListBean, BaseViewHolder> {

    /**
     * Gives no layout id to the base adapter, so convert's view lookups rely on the layout being
     * supplied in some other way.
     */
    public GoodsListLineAdapter(List<GoodsListEntity.ListBean> data) {
        super(data);
    }

    /**
     * The layoutResId is the row layout whose view ids convert looks up.
     */
    public GoodsListLineAdapter(int layoutResId, @Nullable List<GoodsListEntity.ListBean> data) {
        super(layoutResId, data);
    }

    @SuppressLint("StringFormatMatches")
    @Override
    protected void convert(BaseViewHolder holder, GoodsListEntity.ListBean item) {

        ImageView imageView = holder.getView(R.id.iv_image);

        ImageLoader.getInstance()
                .load(item.getThumb())
                .context(mContext)
                .into(imageView);

        // The sold-out view is toggled by whether stock is exactly the text "0". The divider is
        // toggled by whether this row is not the last in mData: with five items, positions 0 to 3
        // pass true and position 4 passes false. The rating text is parsed with Float.valueOf, so
        // it must be numeric. When isTextNull accepts the comment total, fixed text replaces the
        // formatted count.
        holder.setText(R.id.tv_goods_title, item.getTitle())
                .setGone(R.id.view_sold_out, "0".equals(item.getStock()))
                .setGone(R.id.view_divider, holder.getAdapterPosition() != mData.size() - 1)
                .setText(R.id.tv_price, UIUtils.handlerPriceFontSize(item.getPrice(), ConvertUtils.sp2px(12), ConvertUtils.sp2px(17)))
                .setText(R.id.tv_comment, (MyStringUtils.isTextNull(item.getCommont_total()) ? "暂无评论" : mContext.getString(R.string.goods_comment_num, item.getCommont_total())))
                .setText(R.id.tv_comment_percent, mContext.getString(R.string.goods_comment_percent, Float.valueOf(item.getGood_ratio())))
                .setText(R.id.tv_payed, String.format("%s人付款", item.getPay_member_count()))
                .setText(R.id.tv_subtitle, item.getSub_title());


        TextView originalPriceTV = holder.getView(R.id.tv_price_original);
        // The currency sign is put in front of the original price text, which is used as it
        // stands.
        originalPriceTV.setText("¥" + item.getOriginal_price());
        // 添加删除线
        originalPriceTV.setPaintFlags(originalPriceTV.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        TagFlowLayout tagLayout = holder.getView(R.id.fl_tip);
        // A new TagAdapter is set on every bind because recycled rows still hold the previous
        // item's tags. Each activity string gets its own tip view.
        tagLayout.setAdapter(new TagAdapter<String>(item.getJoin_activity()) {

            @Override
            public View getView(FlowLayout parent, int position, String o) {
                // Passing attachToRoot false returns the tip view unattached, so the flow layout
                // can add it itself.
                View tagView = LayoutInflater.from(mContext).inflate(R.layout.item_goodslist_linear_tip, parent, false);
                TextView goodsTip = tagView.findViewById(R.id.tv_tip);
                goodsTip.setText(o);
                return tagView;
            }
        });
    }
}
