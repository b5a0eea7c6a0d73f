/*
 * Hosts the commission withdrawal screen: its layout is one container, and initView puts a new
 * CommissionWithdrawFragment into it, replacing whatever was there; initData does nothing.
 */
package com.obvinia.eweishop.module.distribution.withdraw;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.module.base.BaseActivity;

/**
 * 佣金申请提现界面
 *
 */

public class CommissionWithdrawActivity extends BaseActivity {

    @Override
    protected int attachLayoutId() {
        return R.layout.container;
    }

    @Override
    protected void initView() {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, CommissionWithdrawFragment.newInstance()).commit();
    }

    @Override
    protected void initData() throws NullPointerException {

    }
}
