/*
 * Hosts the commission center screen. initView puts a new CommissionTotalFragment into the
 * layout's container, replacing any fragment already there; initData loads nothing because the
 * fragment does its own loading.
 */
package com.obvinia.eweishop.module.distribution.total;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.module.base.BaseActivity;

/**
 * 佣金中心
 */

public class CommissionTotalActivity extends BaseActivity {

    @Override
    protected void initView() {

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, CommissionTotalFragment.newInstance())
                .commit();
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.container;
    }

    @Override
    protected void initData() throws NullPointerException {

    }
}
