/*
 * Hosts the coupon list screen: the base activity inflates a single container layout, and initView
 * places a new CouponListFragment into it, with no data loaded here.
 */
package com.obvinia.eweishop.module.coupon.list;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.module.base.BaseActivity;

public class CouponListActivity extends BaseActivity {

  @Override
  protected int attachLayoutId() {
    return R.layout.container;
  }

  @Override
  protected void initView() {
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.container, CouponListFragment.newInstance())
        .commit();
  }

  @Override
  protected void initData() throws NullPointerException { }
}
