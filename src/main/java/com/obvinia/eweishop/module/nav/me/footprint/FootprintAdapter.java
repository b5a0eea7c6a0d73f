/*
 * Binds the footprint list's two row kinds, date headers and goods cards, and handles the per-card
 * actions. FootprintFragment flattens the server's date groups into one list of ListBean rows that
 * this adapter is built over. Header rows reach convertHead and goods rows reach convert. Removing
 * a card deletes it on the server first, then drops it from the adapter's data and animates the
 * removal on the main thread. Tapping a card opens the item detail screen.
 */
package com.obvinia.eweishop.module.nav.me.footprint;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easy.module.image.ImageLoader;
import com.easy.module.net.BaseResponse;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.aop.singleclick.SingleClick;
import com.obvinia.eweishop.api.nav.member.FootprintServiceApi;
import com.obvinia.eweishop.bean.me.FootprintListEntity;
import com.obvinia.eweishop.module.base.SimpleNetObserver;
import com.obvinia.eweishop.module.item.detail.ItemDetailActivity;
import com.obvinia.eweishop.utils.PromptManager;
import com.obvinia.eweishop.utils.UIUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Section adapter keyed on FootprintListEntity.ListBean, where a header row carries a date string
 * and a normal row carries a goods object.
 */
public class FootprintAdapter extends BaseSectionQuickAdapter<FootprintListEntity.ListBean, BaseViewHolder> {

    public FootprintAdapter(List<FootprintListEntity.ListBean> datas) {
        // The first layout is used for goods rows and the second for date header rows.
        super(R.layout.item_footprint, R.layout.item_footprint_header, datas);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final FootprintListEntity.ListBean item) {
        // Only non-header rows reach convert, so item.t holds the goods for this card.
        final FootprintListEntity.ListBean.GoodsBean goods = item.t;
        ImageView ivItemImage = helper.getView(R.id.tv_leftright_itemimage);
        ImageLoader.getInstance().load(goods.getThumb()).context(helper.itemView.getContext()).into(ivItemImage);
        // The price text is built by UIUtils with two font sizes, 12sp and 17sp, each converted to
        // pixels first.
        helper.setText(R.id.tv_leftright_itemname, goods.getTitle())
                .setText(R.id.tv_leftright_itemprice, UIUtils.handlerPriceFontSize(goods.getPrice(), ConvertUtils.sp2px(12), ConvertUtils.sp2px(17)));
        helper.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                // The adapter's context is cast to Activity, so it must be created inside an
                // Activity for the loading dialog to show.
                PromptManager.showLoadingDialog((Activity) mContext);
                // The delete request is keyed by the footprint record's own id, while the detail
                // tap below uses goods_id; these are different fields of the same goods object.
                FootprintServiceApi.delFootprint(goods.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SimpleNetObserver<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse response) {
                                // The position is looked up from the item when the response arrives
                                // rather than captured at bind time, because rows above may have
                                // been removed and the holder may have been recycled in the meantime.
                                int position = mData.indexOf(item);
                                // A negative index means the item is already gone, for example
                                // after a refresh cleared the list while the request was in
                                // flight, so nothing is removed.
                                if (position >= 0) {
                                    mData.remove(position);
                                    // Adapter positions include any header views added to the
                                    // adapter, so the data index is shifted by the header count
                                    // before notifying.
                                    notifyItemRemoved(position + getHeaderLayoutCount());
                                }
                                PromptManager.closeLoadingDialog();
                            }
                        });
            }
        });

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail page by the product's goods_id, not by the footprint record id
                // used for deletion.
                ItemDetailActivity.start(mContext, goods.getGoods_id());
            }
        });
    }

    @Override
    protected void convertHead(BaseViewHolder helper, FootprintListEntity.ListBean item) {
        // Header rows show only the date string stored in item.header.
        helper.setText(R.id.tv_footprint_header, item.header);
    }
}
