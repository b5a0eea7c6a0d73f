/*
 * Shows the member's balance and opens the recharge, withdraw, balance-detail and withdraw-history
 * screens. The starting value comes from the "balance" argument. Later values arrive as
 * RefreshBalanceEvent on the default EventBus, which initView subscribes this fragment to. The
 * screen title comes from the stored shop settings.
 */
package com.obvinia.eweishop.module.nav.me.balance;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.aop.singleclick.SingleClick;
import com.obvinia.eweishop.bean.ShopSetBean;
import com.obvinia.eweishop.event.RefreshBalanceEvent;
import com.obvinia.eweishop.module.base.BaseFragment;
import com.obvinia.eweishop.module.nav.me.balance.detail.BalanceDetailActivity;
import com.obvinia.eweishop.module.nav.me.balance.recharge.BalanceRechargeActivity;
import com.obvinia.eweishop.module.nav.me.balance.withdraw.BalanceWithdrawActivity;
import com.obvinia.eweishop.module.nav.me.balance.withdraw.BalanceWithdrawHistoryActivity;
import com.obvinia.eweishop.utils.SpManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BalanceFragment extends BaseFragment {

    @BindView(R.id.txt_balance)
    TextView txtBalance;
    /**
     * Read once when the fragment instance is created, so later changes to the stored shop
     * settings do not change the title.
     */
    private ShopSetBean mShopSetBean = SpManager.getShopSet();


    public static BalanceFragment newInstance(Bundle bundle) {
        Bundle args = new Bundle();
        args.putAll(bundle);

        BalanceFragment fragment = new BalanceFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_balance;
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        // Defaults to 0 when there are no arguments or no "balance" entry. A balance of 12.5 shows
        // as "12.5", and 100 shows as "100.0".
        double balance = 0;
        if (getArguments() != null) {
            balance = getArguments().getDouble("balance", 0);
        }
        txtBalance.setText(String.valueOf(balance));
    }

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public String getTitle() {
        // Falls back to the fixed balance label when no shop settings were stored.
        if (mShopSetBean == null) {
            return "余额";
        }
        return mShopSetBean.data.texts.balance;
    }

    @SingleClick
    @OnClick(R.id.txt_recharge)
    public void recharge(View view) {
        // Each handler opens its screen with no extras, so the balance is not passed along.
        ActivityUtils.startActivity(BalanceRechargeActivity.class);
    }

    @SingleClick
    @OnClick(R.id.txt_withdraw)
    public void withdraw(View view) {
        ActivityUtils.startActivity(BalanceWithdrawActivity.class);
    }

    @SingleClick
    @OnClick(R.id.txt_balance_detail)
    public void balanceDetail(View view) {
        ActivityUtils.startActivity(BalanceDetailActivity.class);
    }

    @SingleClick
    @OnClick(R.id.txt_withdraw_history)
    public void withdrawHistory(View view) {
        ActivityUtils.startActivity(BalanceWithdrawHistoryActivity.class);
    }

    @Subscribe
    public void changeBalance(RefreshBalanceEvent event) {
        // Replaces the shown text with the event's balance. With no thread mode set, EventBus
        // calls this on the thread that posted the event.
        txtBalance.setText(event.getBalance());
    }
}
