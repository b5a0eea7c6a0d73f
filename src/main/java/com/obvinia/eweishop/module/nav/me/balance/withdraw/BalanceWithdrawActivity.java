/*
 * Hosts the balance withdrawal screen by putting a new BalanceWithdrawFragment into the container
 * view when the view is initialised; initData does nothing.
 */
package com.obvinia.eweishop.module.nav.me.balance.withdraw;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.module.base.BaseActivity;

/**
 * 余额或奖励余额提现
 */
public class BalanceWithdrawActivity extends BaseActivity {
    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    protected void initView() {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, BalanceWithdrawFragment.newInstance()).commit();
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.container;
    }
}
