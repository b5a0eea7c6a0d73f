/*
 * Shows the balance detail screen by placing a new BalanceDetailFragment into R.id.container of
 * the shared container layout; the activity loads no data of its own, so initData stays empty.
 */
package com.obvinia.eweishop.module.nav.me.balance.detail;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.module.base.BaseActivity;

@Route(path = "/member/balance/index")
public class BalanceDetailActivity extends BaseActivity {

    @Override
    protected void initView() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, BalanceDetailFragment.newInstance()).commit();
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.container;
    }

    @Override
    protected void initData() throws NullPointerException {

    }
}
