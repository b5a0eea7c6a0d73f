/*
 * Binds each coupon attached to an item's activity into a list row. The face value is styled by
 * coupon type, and the title, minimum-spend text and validity text are filled from the coupon. The
 * claim button shows a loading dialog on the hosting Activity and subscribes a CouponGetObserver
 * to the claim request; that observer closes the dialog and shows a toast once the claim succeeds.
 */
package com.obvinia.eweishop.module.item.detail;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.api.nav.member.CouponServiceApi;
import com.obvinia.eweishop.bean.item.ItemDetailBean;
import com.obvinia.eweishop.utils.MyStringUtils;
import com.obvinia.eweishop.utils.PromptManager;

import java.util.List;
import java.util.Locale;

class CouponAdapter extends BaseQuickAdapter<ItemDetailBean.DataBean.ActivityBean.CouponBean, BaseViewHolder> {

    final ItemDetailFragment fragment;

    CouponAdapter(ItemDetailFragment fragment, int layoutResId, List data) {
        super(layoutResId, data);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemDetailBean.DataBean.ActivityBean.CouponBean item) {
        // 优惠券面额
        TextView tvCouponPrice = helper.getView(R.id.tv_itemdetai_coupon_price);
        String type = item.getType();
        // Type "0" is a cash amount, so amount "10" shows as a small ¥ followed by a large bold
        // 10. Type "1" is a discount rate, with the bold number first and a small 折 suffix. Any
        // other type sets no text here.
        if ("0".equals(type)) {
            tvCouponPrice
                    .setText(new SpanUtils()
                            .append("¥")
                            .setFontSize(16, true)
                            .append(item.getAmount())
                            .setFontSize(28, true)
                            .setBold()
                            .create());
        } else if ("1".equals(type)) {
            tvCouponPrice.setText(new SpanUtils()
                                          .append(item.getAmount())
                                          .setFontSize(28, true)
                                          .setBold()
                                          .append(" 折")
                                          .setFontSize(16, true)
                                          .create());
        }

        // 优惠券标题
        helper.setText(R.id.tv_itemdetail_coupon_title, item.getTitle());

        // 优惠券描述
        TextView tvDesc = helper.getView(R.id.tv_itemdetail_coupon_desc);
        // The minimum spend is inserted exactly as received, so enough "99" shows as 满¥99可用.
        tvDesc.setText(String.format("满¥%s可用", item.getEnough()));

        // 优惠券有效期
        TextView tvTime = helper.getView(R.id.tv_itemdetail_coupon_time);
        String expiryFixedTime = item.getExpiry_fixed_time();
        // expiry_fixed_time picks the validity text: "0" means permanent, "-1" means a begin–end
        // range, and any other value is read as a number of days.
        if ("0".equals(expiryFixedTime)) {
            tvTime.setText("永久有效");
        } else if ("-1".equals(expiryFixedTime)) {
            String beginTime = item.getExpiry_begin_time();
            String endTime = item.getExpiry_end_time();
            // A value holding a date and a time separated by a space keeps only the part before
            // the first space. A value with no space is used unchanged.
            String[] arrayBeginTime = beginTime.split(" ");
            if (arrayBeginTime != null && arrayBeginTime.length > 1) {
                beginTime = arrayBeginTime[0];
            }

            String[] arrayEndTime = endTime.split(" ");
            if (arrayEndTime != null && arrayEndTime.length > 1) {
                endTime = arrayEndTime[0];
            }
            tvTime.setText(String.format("%s至%s有效",
                                         beginTime,
                                         endTime));
        } else {
            // The value is converted to an int, so "30" shows as 有效期30天; Locale.CHINA fixes how
            // the digits are formatted.
            int day = MyStringUtils.str2Int(expiryFixedTime);
            tvTime.setText(String.format(Locale.CHINA, "有效期%d天", day));
        }

        View viewGet = helper.getView(R.id.tv_itemdetail_coupon_get);
        viewGet.setOnClickListener(v -> {

            // mContext is cast to Activity, so this adapter must be bound to a view whose context
            // is an Activity.
            PromptManager.showLoadingDialog((Activity) mContext);
            CouponServiceApi.getCoupon(item.getId())
                    .subscribe(new CouponGetObserver(this));
        });

    }
}
