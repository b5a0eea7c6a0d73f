/*
 * Binds each coupon to one row of item_ordercreate_coupon. A single isEnable flag for the whole
 * page picks either the red normal style or the grey invalid style for every row. The default
 * coupon id decides which row shows the selected tick. The price text is built from the coupon
 * type and amount.
 */
package com.obvinia.eweishop.module.orders.confirm.coupon;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.item.OrderConfirmBean;
import com.obvinia.eweishop.utils.MyStringUtils;

import java.util.List;

/**
 * Description:优惠券列表的显示的
 */

public class OrderCreateCouponAdapter extends BaseQuickAdapter<OrderConfirmBean.OrderBean.CouponListBean, BaseViewHolder> {
    /**
     * 默认选择的优惠券的id
     */
    private String defaultCouponId;
    /**
     * 当前页面的数据是否可用
     */
    private boolean isEnable;

    /**
     * isEnable and defaultCoupon are fixed for the adapter's lifetime. A page never mixes the two
     * styles.
     */
    public OrderCreateCouponAdapter(@Nullable List<OrderConfirmBean.OrderBean.CouponListBean> data, boolean isEnable, String defaultCoupon) {
        super(R.layout.item_ordercreate_coupon, data);
        this.isEnable = isEnable;
        this.defaultCouponId = defaultCoupon;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderConfirmBean.OrderBean.CouponListBean item) {
        // Both branches set the same four views, so a recycled row never keeps the other style.
        if (isEnable) {
            helper.setBackgroundRes(R.id.rl_coupon, R.mipmap.order_coupon_normal);
            helper.setBackgroundRes(R.id.line, R.drawable.ordercreate_coupon_dash_normal);
            helper.setTextColor(R.id.tv_price, ContextCompat.getColor(mContext, R.color.comm_red));
            helper.setTextColor(R.id.coupon_title, ContextCompat.getColor(mContext, R.color.comm_red));
        } else {
            helper.setTextColor(R.id.coupon_title, ContextCompat.getColor(mContext, R.color.text_w3));
            helper.setTextColor(R.id.tv_price, ContextCompat.getColor(mContext, R.color.text_w3));
            //已失效背景图
            helper.setBackgroundRes(R.id.rl_coupon, R.mipmap.order_coupon_invalid);
            helper.setBackgroundRes(R.id.line, R.drawable.ordercreate_coupon_dash_lose);
        }
        // When enough is empty or str2Float returns 0, the none text is shown. Otherwise the raw
        // string goes into coupon_enough. For example, "100" shows a threshold, while "" or "0"
        // shows the none text.
        String enough = item.getEnough();
        helper.setText(R.id.coupon_title, item.getTitle())
                .setText(R.id.tv_enough, !TextUtils.isEmpty(enough) && MyStringUtils.str2Float(enough) != 0
                        ? mContext.getString(R.string.coupon_enough, enough) : mContext.getString(R.string.coupon_enough_none))
                .setText(R.id.tv_time, mContext.getString(R.string.coupon_time2, item.getStart_time(), item.getEnd_time()));
        // getId() must not be null, or equals throws. A null default id matches no row, so every
        // tick stays hidden.
        helper.setVisible(R.id.iv_coupon_selected, item.getId().equals(defaultCouponId));
        TextView priceTv = helper.getView(R.id.tv_price);
        String type = item.getType();
        // Type "0" shows "¥ " in 16dp before the amount in bold 28dp. Type "1" shows the amount in
        // bold 28dp followed by " 折" in 16dp. Any other type does not set the price text.
        if ("0".equals(type)) {
            priceTv.setText(new SpanUtils().append("¥ ").setFontSize(16, true)
                    .append(item.getAmount()).setFontSize(28, true)
                    .setBold().create());
        } else if ("1".equals(type)) {
            priceTv.setText(new SpanUtils().append(item.getAmount()).setFontSize(28, true).setBold()
                    .append(" 折").setFontSize(16, true)
                    .create());
        }
    }
}
