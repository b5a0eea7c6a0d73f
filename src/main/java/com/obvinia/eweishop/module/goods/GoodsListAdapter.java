/*
 * Binds goods entries to one of two row layouts, chosen by each ListBean's item type. Type 0 is
 * the full list row, with image, title, sold-out overlay, price, comment count and good ratio.
 * Type 1 reuses the footprint row, with image, title, sold-out overlay and price, and its delete
 * icon hidden. Any other type gets no binding.
 */
package com.obvinia.eweishop.module.goods;

import android.annotation.SuppressLint;
import android.widget.ImageView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easy.module.image.ImageLoader;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.item.GoodsListEntity;
import com.obvinia.eweishop.utils.MyStringUtils;
import com.obvinia.eweishop.utils.UIUtils;

import java.util.List;

public class GoodsListAdapter extends BaseMultiItemQuickAdapter<GoodsListEntity.ListBean, BaseViewHolder> {

    public GoodsListAdapter(List<GoodsListEntity.ListBean> data) {
        super(data);
        // Maps item type 0 to the linear goods row and type 1 to the footprint row. A bean
        // reporting any other type has no layout registered here.
        addItemType(0, R.layout.item_goodslist_linear);
        addItemType(1, R.layout.item_footprint);
    }

    @Override
    @SuppressLint("StringFormatMatches")
    protected void convert(BaseViewHolder holder, GoodsListEntity.ListBean item) {
        // The view type comes from the bean's item type, so the cases below match the two
        // addItemType registrations.
        switch (holder.getItemViewType()){
            case 0:
                ImageView imageView = holder.getView(R.id.iv_image);
                ImageLoader.getInstance().load(item.getThumb()).context(mContext).into(imageView);
                // The sold-out overlay is visible only when the stock string equals exactly "0". A
                // null or "00" stock hides it. The price is drawn with 12sp and 17sp sizes
                // converted to pixels. An empty comment total shows "暂无评论" instead of the
                // formatted count.
                holder.setText(R.id.tv_goods_title,item.getTitle())
                        .setGone(R.id.view_sold_out, "0".equals(item.getStock()))
                        .setText(R.id.tv_price,UIUtils.handlerPriceFontSize(item.getPrice(),ConvertUtils.sp2px(12),ConvertUtils.sp2px(17)))
                        .setText(R.id.tv_comment, MyStringUtils.isTextNull(item.getCommont_total())?"暂无评论":mContext.getString(R.string.goods_comment_num,item.getCommont_total()))
                        .setText(R.id.tv_comment_percent,mContext.getString(R.string.goods_comment_percent,item.getGood_ratio()));
                break;
            case 1:
                // setGone with false hides the delete icon that the footprint layout carries, so
                // this list offers no delete action.
                holder.setGone(R.id.iv_delete,false);
                ImageView imageView1 = holder.getView(R.id.tv_leftright_itemimage);
                ImageLoader.getInstance().load(item.getThumb()).context(holder.itemView.getContext()).into(imageView1);
                holder.setText(R.id.tv_leftright_itemname,item.getTitle())
                        .setGone(R.id.view_sold_out, "0".equals(item.getStock()))
                        .setText(R.id.tv_leftright_itemprice,UIUtils.handlerPriceFontSize(item.getPrice(),ConvertUtils.sp2px(12),ConvertUtils.sp2px(17)));
                break;
            default:
                break;
        }
    }
}
