/*
 * Hosts one of two refund screens in a single container, picked by the extras it was started with.
 * A non-empty refund id shows RefundInfoFragment, built from the passed goods item, id and price.
 * Otherwise it shows RefundFragment, built from an order id and order goods id.
 * showRefundInfoFragment later swaps that form for an info view of one goods item and keeps the
 * form on the back stack.
 */
package com.obvinia.eweishop.module.orders.refund;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.FragmentUtils;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.me.order.RefundCreateBean;
import com.obvinia.eweishop.bean.me.order.RefundResultBean;
import com.obvinia.eweishop.module.base.BaseActivity;

/**
 * 退款
 */
public class RefundActivity extends BaseActivity {

  private RefundFragment mRefundFragment;
  private RefundInfoFragment mRefundInfoFragment;

  /**
   * Opens the view of an existing refund. The extra keys written here are the ones initView reads
   * back, and a non-empty refund id is what selects that branch.
   */
  public static void start(Context context, RefundResultBean.OrderGoodsBean goodsBean, String price ,String argu_refund_id) {
    Intent intent = new Intent(context, RefundActivity.class);
    intent.putExtra("argu_refund_id",argu_refund_id);
    intent.putExtra("argu_refund_price",price);
    intent.putExtra("argu_refund_item", goodsBean);
    context.startActivity(intent);
  }

  /**
   * Opens the refund form. No refund id extra is set, so initView falls through to the
   * RefundFragment branch.
   */
  public static void start(Context context, String orderId, String orderGoodsId) {
    Intent intent = new Intent(context, RefundActivity.class);
    intent.putExtra("order_id", orderId);
    intent.putExtra("order_goods_id", orderGoodsId);
    context.startActivity(intent);
  }

  @Override
  protected int attachLayoutId() {
    return R.layout.container;
  }

  @Override
  protected void initView() {
    Intent intent = getIntent();
    String refundID = intent.getStringExtra("argu_refund_id");
    // TextUtils.isEmpty treats null and an empty string alike, so a missing extra also leads to
    // the form.
    if (!TextUtils.isEmpty(refundID)) {
      // Only builds a fragment when none is held yet. If a fragment is already held, it is reused.
      if (mRefundInfoFragment == null) {
        mRefundInfoFragment = RefundInfoFragment.newInstance((RefundResultBean.OrderGoodsBean) intent.getParcelableExtra("argu_refund_item"),refundID,intent.getStringExtra("argu_refund_price"));
      }
      FragmentUtils.add(getSupportFragmentManager(), mRefundInfoFragment, R.id.container);
    } else {
      if (mRefundFragment == null) {
        mRefundFragment =
            RefundFragment.newInstance(intent.getStringExtra("order_id"), intent.getStringExtra("order_goods_id"));
      }
      FragmentUtils.add(getSupportFragmentManager(), mRefundFragment, R.id.container);
    }
  }

  @Override
  protected void initData() throws NullPointerException {

  }

  /**
   * Needs mRefundFragment to be set, which happens only when the activity started without a refund
   * id. The replace goes on the back stack, so pressing back returns to the form.
   */
  public void showRefundInfoFragment(RefundCreateBean.OrderGoodsBean goodsBean,int position) {
    mRefundInfoFragment = RefundInfoFragment.newInstance(goodsBean,position);
    FragmentUtils.replace(mRefundFragment, mRefundInfoFragment, true);
  }
}
