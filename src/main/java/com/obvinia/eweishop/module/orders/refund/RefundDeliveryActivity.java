/*
 * Hosts RefundDeliveryFragment, where the user enters return shipping details for one refund, and
 * passes along the refund id it was started with.
 */
package com.obvinia.eweishop.module.orders.refund;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.FragmentUtils;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.module.base.BaseActivity;

/**
 * 填写物流信息，用户退货
 */
public class RefundDeliveryActivity extends BaseActivity {

  /**
   * The id travels under "refundId" here, and the fragment stores it again under "refund_id" in
   * its own arguments.
   */
  public static void start(Context context, String refund_id) {
    Intent intent = new Intent(context, RefundDeliveryActivity.class);
    intent.putExtra("refundId", refund_id);
    context.startActivity(intent);
  }

  @Override
  protected int attachLayoutId() {
    return R.layout.container;
  }

  @Override
  protected void initView() {
    FragmentUtils.add(getSupportFragmentManager(),
        RefundDeliveryFragment.newInstance(getIntent().getStringExtra("refundId")),
        R.id.container);
  }

  @Override
  protected void initData() throws NullPointerException {

  }
}
