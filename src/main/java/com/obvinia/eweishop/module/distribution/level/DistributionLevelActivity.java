/*
 * Hosts the distribution level screen by placing a new DistributionLevelFragment into the
 * container of the plain container layout.
 */
package com.obvinia.eweishop.module.distribution.level;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.module.base.BaseActivity;

/**
 * 分销等级
 */

public class DistributionLevelActivity extends BaseActivity {

  @Override
  protected void initView() {
    // Uses replace rather than add, so the container holds only this fragment.
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.container, DistributionLevelFragment.newInstance())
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
