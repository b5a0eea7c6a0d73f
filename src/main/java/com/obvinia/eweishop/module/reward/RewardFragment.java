/*
 * Renders the reward dialog content inside RewardActivity. initView resolves the display names for
 * credit and balance from the cached shop settings, reads the rewards and type from the fragment
 * arguments, and then fills the title and the three reward sections. Each section (coupon, credit,
 * balance) is made visible only when its part of Rewards is present. The close button finishes the
 * host Activity.
 */
package com.obvinia.eweishop.module.reward;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.aop.singleclick.SingleClick;
import com.obvinia.eweishop.bean.Rewards;
import com.obvinia.eweishop.bean.ShopSetBean;
import com.obvinia.eweishop.module.base.BaseFragment;
import com.obvinia.eweishop.module.nav.me.balance.recharge.RechargeRewardCouponAdapter;
import com.obvinia.eweishop.utils.SpManager;

public class RewardFragment extends BaseFragment {

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.txt_coupon_reward)
    TextView txtCouponReward;
    @BindView(R.id.ll_credit)
    LinearLayout llCredit;
    @BindView(R.id.ll_balance)
    LinearLayout llBalance;
    @BindView(R.id.rv_coupon)
    RecyclerView rvCoupon;
    @BindView(R.id.txt_credit_reward)
    TextView txtCreditReward;
    @BindView(R.id.txt_credit)
    TextView txtCredit;
    @BindView(R.id.txt_credit_name)
    TextView txtCreditName;
    @BindView(R.id.txt_balance_reward)
    TextView txtBalanceReward;
    @BindView(R.id.txt_balance)
    TextView txtBalance;
    @BindView(R.id.txt_balance_name)
    TextView txtBalanceName;
    /**
     * Read once, when the fragment is constructed, from the locally cached shop settings; it may
     * be null, in which case initView falls back to default unit names.
     */
    private ShopSetBean mShopSetBean = SpManager.getShopSet();
    /**
     * 积分、余额奖励单位的显示
     */
    private String creaditUnit, balanceUnit;

    /**
     * Copies args into a fresh Bundle, so the "rewards" and "type" keys put there by
     * RewardActivity reach initView unchanged.
     */
    public static RewardFragment newInstance(Bundle args) {
        Bundle bundle = new Bundle();
        bundle.putAll(args);
        RewardFragment fragment = new RewardFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View mView) {
        // Without cached shop settings the units default to the built-in words for credit and
        // balance; otherwise the shop's own texts.credit and texts.balance names are used.
        creaditUnit = mShopSetBean == null ? "积分" : mShopSetBean.data.texts.credit;
        balanceUnit = mShopSetBean == null ? "余额" : mShopSetBean.data.texts.balance;
        // These keys must match the extras written by RewardActivity.startActivity.
        Rewards rewards = (Rewards) getArguments().getSerializable("rewards");
        String type = getArguments().getString("type");
        setTitle(type);
        setRewards(rewards);
    }

    /**
     * Maps the four known type values to their titles; any other value leaves the title text as
     * the layout defines it.
     */
    private void setTitle(String type) {
        switch (type) {
            case "recharge":
                txtTitle.setText("充值奖励");
                break;
            case "consume":
                txtTitle.setText("消费奖励");
                break;
            case "invite":
                txtTitle.setText("邀请有礼");
                break;
            case "comer":
                txtTitle.setText("新人专享");
                break;
        }
    }

    private void setRewards(Rewards rewards) {

        // Gives each coupon item a 6 dp top offset; every call to addItemDecoration adds one more
        // decoration, so calling setRewards again would stack the offsets.
        rvCoupon.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, ConvertUtils.dp2px(6), 0, 0);
            }
        });

        // A coupon part whose reward_value list is empty is treated the same as no coupon at all,
        // and the section stays as the layout sets it.
        if (rewards.getCoupon() != null && rewards.getCoupon().getReward_value().size() > 0) {
            llCoupon.setVisibility(View.VISIBLE);
            RechargeRewardCouponAdapter couponAdapter = new RechargeRewardCouponAdapter(rewards.getCoupon().getReward_value(), true);
            rvCoupon.setAdapter(couponAdapter);
        }

        if (rewards.getCredit() != null) {
            llCredit.setVisibility(View.VISIBLE);
            // The label is the unit name followed by the word for "reward"; with no shop settings
            // it becomes the default credit word plus that suffix.
            txtCreditReward.setText(creaditUnit + "奖励");
            txtCreditReward.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            // The numeric reward is shown as its plain string form, so a reward_value of 100
            // displays as "100".
            txtCredit.setText(String.valueOf(rewards.getCredit().getReward_value()));
            txtCreditName.setText(creaditUnit);
        }

        if (rewards.getBalance() != null) {
            llBalance.setVisibility(View.VISIBLE);
            txtBalanceReward.setText(balanceUnit + "奖励");
            txtBalance.setText(String.valueOf(rewards.getBalance().getReward_value()));
            txtBalanceName.setText(balanceUnit);
        }
    }


    @SingleClick
    @OnClick(R.id.img_close)
    public void close() {
        // Finishing the host Activity closes the whole reward screen, not just this fragment.
        mContext.finish();
    }

    @Override
    public void setPresenter(Object presenter) {
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.dialog_rewards;
    }

    @Override
    protected void initData() throws NullPointerException {
    }
}
