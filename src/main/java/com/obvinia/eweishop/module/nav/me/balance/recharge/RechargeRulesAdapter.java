/*
 * Lists recharge rules as selectable cards and builds each card's reward summary text. The adapter
 * holds one selected position: setMatchedPosition changes it and redraws every row, convert
 * highlights the row whose adapter position equals it, and getMathedRule returns that row's rule.
 * The credit and balance unit names come from the saved shop settings when they exist.
 */
package com.obvinia.eweishop.module.nav.me.balance.recharge;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.ShopSetBean;
import com.obvinia.eweishop.bean.coupon.CouponReceiveBean;
import com.obvinia.eweishop.bean.me.balance.RechargeActivityRules;
import com.obvinia.eweishop.utils.SpManager;

import java.util.List;

public class RechargeRulesAdapter extends BaseQuickAdapter<RechargeActivityRules.DataBean, BaseViewHolder> {

    /**
     * -1 means no rule is selected, and getMathedRule then returns null.
     */
    private int matchedPosition = -1;
    private String creaditUnit ="积分";
    private String balanceUnit = "元";

    public RechargeRulesAdapter(@Nullable List<RechargeActivityRules.DataBean> data) {
        super(R.layout.item_recharge_rule, data);
        ShopSetBean shopSet = SpManager.getShopSet();
        // Both units are assigned here. Without saved shop settings they become "积分" and "余额", and
        // a non-null setting whose data or texts is null throws.
        creaditUnit = shopSet == null ? "积分" : shopSet.data.texts.credit;
        balanceUnit = shopSet == null ? "余额" : shopSet.data.texts.balance;
    }

    /**
     * Selecting the current position again returns early and skips the full redraw. Any other
     * value, -1 included, redraws all rows so the old and new selection both repaint.
     */
    public void setMatchedPosition(int position) {
        if (matchedPosition == position) return;

        matchedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Returns null while nothing is selected, otherwise the item at the stored position.
     */
    public RechargeActivityRules.DataBean getMathedRule() {
        if (matchedPosition == -1) return null;
        return getItem(matchedPosition);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeActivityRules.DataBean item) {
        helper.setText(R.id.txt_money, String.valueOf(item.getSingle_rechage()));
        // Both branches set the background, both text colours and the radio state, so a recycled
        // row never keeps the highlight of the position it showed before.
        if (helper.getAdapterPosition() == matchedPosition) {
            helper.setBackgroundRes(R.id.rl_root, R.drawable.border_red_m_4px);
            helper.setTextColor(R.id.txt_money, mContext.getResources().getColor(R.color.m));
            helper.setTextColor(R.id.txt_money_unit, mContext.getResources().getColor(R.color.m));
            helper.setChecked(R.id.rb_status, true);
        } else {
            helper.setBackgroundRes(R.id.rl_root, R.drawable.border_grey_e5_4px);
            helper.setTextColor(R.id.txt_money, mContext.getResources().getColor(R.color.text_w1));
            helper.setTextColor(R.id.txt_money_unit, mContext.getResources().getColor(R.color.text_w1));
            helper.setChecked(R.id.rb_status, false);
        }
        helper.setText(R.id.txt_reward, getRewardsSpan(item));
        // Registers the detail label for the adapter's item-child click callback, which is set by
        // the adapter's owner.
        helper.addOnClickListener(R.id.txt_reward_detail);
    }

    /**
     * Joins up to three parts: coupons, credit and balance. The coupon and credit parts each end
     * with a space. For example, one type "0" coupon of 10, credit 100 and balance 5 give "¥10优惠券
     * 100积分 ¥5余额", with the amounts in colour m and the labels in text_w1. getRules() must be
     * non-null.
     */
    private SpannableStringBuilder getRewardsSpan(RechargeActivityRules.DataBean item) {
        SpanUtils spanUtils = new SpanUtils();
        if (item.getRules().getCoupon() != null && item.getRules().getCoupon().size() > 0) {
            List<CouponReceiveBean.DataBean> rewardCoupons = item.getRules().getCoupon();
            if (rewardCoupons.size() == 1) {
                CouponReceiveBean.DataBean coupon = rewardCoupons.get(0);
                // Any type other than "0" is read as a discount rate shown with "折", and type "0"
                // as a cash amount shown with "¥".
                if (!"0".equals(coupon.type)) {
                    spanUtils.append(coupon.amount + "折");
                } else {
                    spanUtils.append("¥" + coupon.amount);
                }
                // SpanUtils colours the segment appended just before each setForegroundColor call,
                // so the amount gets colour m and "优惠券" gets text_w1.
                spanUtils.setForegroundColor(ContextCompat.getColor(mContext, R.color.m))
                        .append("优惠券").setForegroundColor(ContextCompat.getColor(mContext, R.color.text_w1));
            } else {
                // Several coupons show only their count, for example three coupons give "优惠券x3",
                // with no amounts.
                spanUtils.append("优惠券x" + rewardCoupons.size()).setForegroundColor(ContextCompat.getColor(mContext, R.color.text_w1));
            }
            spanUtils.append(" ");
        }
        // A credit or balance of zero or less leaves that part out.
        if (item.getRules().getCredit() > 0) {
            spanUtils.append(String.valueOf(item.getRules().getCredit())).setForegroundColor(ContextCompat.getColor(mContext, R.color.m))
                    .append(creaditUnit).setForegroundColor(ContextCompat.getColor(mContext, R.color.text_w1));
            spanUtils.append(" ");
        }
        if (item.getRules().getBalance() > 0) {
            spanUtils.append("¥" + item.getRules().getBalance()).setForegroundColor(ContextCompat.getColor(mContext, R.color.m))
                    .append(balanceUnit).setForegroundColor(ContextCompat.getColor(mContext, R.color.text_w1));
        }
        // If there are no coupons and no positive credit or balance, the result is an empty span.
        return spanUtils.create();
    }

}
