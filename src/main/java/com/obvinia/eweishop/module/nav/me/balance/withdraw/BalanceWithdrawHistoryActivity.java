/*
 * Screen that shows balance withdraw history by placing a WithdrawHistoryFragment into the
 * container of its layout; the activity itself loads no data.
 */
package com.obvinia.eweishop.module.nav.me.balance.withdraw;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.module.base.BaseActivity;

public class BalanceWithdrawHistoryActivity extends BaseActivity {
  @Override protected void initView() {
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.container, WithdrawHistoryFragment.newInstance())
        .commit();
  }

  @Override protected int attachLayoutId() {
    return R.layout.container;
  }

  @Override protected void initData() throws NullPointerException {

  }
}
