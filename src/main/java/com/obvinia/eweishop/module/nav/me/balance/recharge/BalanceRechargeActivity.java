/*
 * Screen opened by the balance detail fragment's recharge button; it places a new
 * BalanceRechargeFragment into R.id.container of the shared container layout and loads no data
 * itself, so initData stays empty.
 */
package com.obvinia.eweishop.module.nav.me.balance.recharge;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.module.base.BaseActivity;

@Route(path = "/member/payment/index")
public class BalanceRechargeActivity extends BaseActivity {

    @Override
    protected void initView() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, BalanceRechargeFragment.newInstance()).commit();
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.container;
    }

    @Override
    protected void initData() throws NullPointerException {

    }
}
