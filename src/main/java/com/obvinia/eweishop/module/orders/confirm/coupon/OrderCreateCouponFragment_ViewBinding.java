/*
 * Connects OrderCreateCouponFragment's rvCouponList field to the view with id
 * rv_ordercreate_coupon, and clears that field again on unbind.
 */
package com.obvinia.eweishop.module.orders.confirm.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvinia.eweishop.R;

public class OrderCreateCouponFragment_ViewBinding implements Unbinder {
  private OrderCreateCouponFragment target;

  @UiThread
  public OrderCreateCouponFragment_ViewBinding(OrderCreateCouponFragment target, View source) {
    this.target = target;

    // This throws if the view is missing or is not a RecyclerView.
    target.rvCouponList = Utils.findRequiredViewAsType(source, R.id.rv_ordercreate_coupon, "field 'rvCouponList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCreateCouponFragment target = this.target;
    // Unbinding works only once. The first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCouponList = null;
  }
}
