/*
 * Binds coupon rows in an index decoration block. Each row shows a price whose font sizes depend
 * on the coupon type, the amount's digit count and the row count fixed at construction, plus a
 * minimum-spend title. Tapping a row opens a loading dialog and requests the coupon through
 * CouponServiceApi. It hands that row's received icon, price, title and holder to a
 * CouponObserver, which restyles them when the reply arrives.
 */
package com.obvinia.eweishop.module.nav.index.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.api.nav.member.CouponServiceApi;
import com.obvinia.eweishop.bean.template.IndexTemplatePageBean;
import com.obvinia.eweishop.utils.PromptManager;

import java.util.List;

class CouponAdapter extends BaseQuickAdapter<IndexTemplatePageBean.PageBean.ContentBean.DateBean, BaseViewHolder> {

    final DecorateRenderer renderer;
    /**
     * Row count given by the caller; it picks which font-size table type "0" prices use and never
     * changes after construction.
     */
    private final int finalRowNum;

    CouponAdapter(DecorateRenderer renderer, int layoutResId, List data, int finalRowNum) {
        super(layoutResId, data);

        this.renderer = renderer;
        this.finalRowNum=finalRowNum;
    }

    // Exposes the adapter's context to the coupon result observer
    Context getAdapterContext() {
        return mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, final IndexTemplatePageBean.PageBean.ContentBean.DateBean item) {
        ImageView ivReceived = helper.getView(R.id.iv_index_coupon_received);

        //设置文本显示
        String type = item.getType();

        TextView tvPrice = helper.getView(R.id.tv_index_item_coupon_price);
        // Default money and sign sizes, in dp because every setFontSize call below passes true;
        // type "0" keeps them only where no branch overrides them.
        int moenySize = 24;
        int signSize = 15;
        if ("0".equals(type)) {

            // The amount string is parsed as a float and truncated toward zero, so "12.9" shows as
            // 12; a null or non-numeric amount throws here.
            int price = (int) Float.parseFloat(item.getAmount());

            int digit = String.valueOf(price).length();//满减券 数字的位数
            // With a row count of 2, only amounts longer than nine digits shrink, to 20 and 14;
            // anything shorter keeps 24 and 15.
            if (finalRowNum == 2) {
                if (digit >9) {
                    if (digit <= 9)
                    {
                        signSize = 0;
                        moenySize = 0;
                    } else
                    {
                        moenySize = 20;
                        signSize = 14;
                    }
                }
            }
            else if (finalRowNum == 3) {
                // With a row count of 3, up to six digits gives 22/14, seven or eight gives 18/12,
                // and more gives 14/10; for example 1234567 has seven digits and gets 18/12.
                if (digit > 6)
                {
                    if (digit > 6 && digit <= 8)
                    {
                        moenySize = 18;
                        signSize = 12;
                    }
                    else if (digit > 8)
                    {
                       moenySize = 14;
                       signSize = 10;
                    }
                    else
                    {
                        moenySize = 0;
                        signSize = 0;
                    }
                }
                else{
                    moenySize = 22;
                    signSize = 14;
                }
            }
            else {
                // Any row count other than 2 or 3 sets both sizes to 0.
                signSize = 0;
                moenySize = 0;
            }

            tvPrice.setText(new SpanUtils().append("¥ ").setBold().setFontSize(signSize, true)
                    .append(String.valueOf(price)).setFontSize(moenySize,true).setBold().create());

        } else if ("1".equals(type)) {
            // Type "1" truncates the amount the same way and always uses 24 for the number and 15
            // for the trailing 折.
            int price = (int) Float.parseFloat(item.getAmount());
            tvPrice.setText(new SpanUtils().append(String.valueOf(price))
                    .setFontSize(24, true).setBold()
                    .append(" 折")
                    .setFontSize(15, true)
                    .setBold().create());
        }

        TextView tvTitle = helper.getView(R.id.tv_index_item_coupon_title);
        // The enough value is inserted unchanged, so "100" reads 满100元可用.
        tvTitle.setText(String.format("满%s元可用", item.getEnough()));

        //点击条目事件
        helper.itemView.setOnClickListener(v ->
        {
            //领取优惠券
            PromptManager.showLoadingDialog((Activity) mContext);
            // mContext must be an Activity or the cast above throws; CouponObserver.onSuccess
            // closes the dialog opened just before this request.
            CouponServiceApi.getCoupon(item.getId()).subscribe(new CouponObserver(this, ivReceived, tvPrice, tvTitle, helper));

        });


    }


}
