/*
 * Shows the after-sales detail for one refund by adding RefundDetailFragment into the container
 * layout. The fragment is built from the refund id extra the activity was started with.
 */
package com.obvinia.eweishop.module.orders.refund;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.FragmentUtils;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.module.base.BaseActivity;

/**
 * 售后详情
 */
public class RefundDetailActivity extends BaseActivity {

  /**
   * RefundDeliveryFragment calls this after a successful submit. The extra key must match the one
   * initView reads.
   */
  public static void start(Context context, String argu_refund_id) {
    Intent intent = new Intent(context,RefundDetailActivity.class);
    intent.putExtra("argu_refund_id",argu_refund_id);
    context.startActivity(intent);
  }

  @Override
  protected int attachLayoutId() {
    return R.layout.container;
  }

  @Override
  protected void initView() {
    FragmentUtils.add(getSupportFragmentManager(), RefundDetailFragment.newInstance(getIntent().getStringExtra("argu_refund_id")), R.id.container);
  }

  @Override
  protected void initData() throws NullPointerException {

  }
}
