/*
 * Binds each coupon into a list row showing its amount, title, validity range and minimum-spend
 * text. The isGot flag is fixed in the constructor and chooses which pair of date fields forms the
 * validity range.
 */
package com.obvinia.eweishop.module.nav.me.balance.recharge;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.coupon.CouponReceiveBean;

import java.util.List;

public class RechargeRewardCouponAdapter extends BaseQuickAdapter<CouponReceiveBean.DataBean, BaseViewHolder> {

    private boolean isGot = false;

    public RechargeRewardCouponAdapter(@Nullable List<CouponReceiveBean.DataBean> data, boolean isGot) {
        super(R.layout.item_recharge_rules_coupon, data);
        this.isGot = isGot;
    }


    @Override
    protected void convert(BaseViewHolder helper, CouponReceiveBean.DataBean item) {
        // Only one of the two amount labels is visible. Type "0" keeps the left one, and any other
        // type, null included, keeps the right one.
        helper.setGone(R.id.txt_amount_left, "0".equals(item.type));
        helper.setGone(R.id.txt_amount_right, !"0".equals(item.type));
        helper.setText(R.id.txt_amount, item.amount);
        helper.setText(R.id.txt_title, item.title);
        if (isGot) {
            helper.setText(R.id.txt_valid_date, item.start_timeX + " - " + item.end_timeX);
        } else {
            // Keeps the part before the first space of each timestamp and turns dashes into dots,
            // so yyyy-MM-dd HH:mm:ss becomes yyyy.MM.dd. A null field throws.
            helper.setText(R.id.txt_valid_date, item.expiry_begin_time.split(" ")[0].replaceAll("-", ".") + " - " + item.expiry_end_time.split(" ")[0].replaceAll("-", "."));
        }
        // Parses enough as a float, so null or non-numeric text throws. An exact zero shows the
        // no-threshold string, and any other value is inserted unchanged into the threshold
        // string.
        helper.setText(R.id.txt_enough, Float.parseFloat(item.enough) == 0 ? mContext.getString(R.string.coupon_enough_none)
                : mContext.getString(R.string.coupon_enough, item.enough));
    }
}
