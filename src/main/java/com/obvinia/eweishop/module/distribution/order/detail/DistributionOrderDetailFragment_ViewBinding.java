/*
 * Connects DistributionOrderDetailFragment to its layout. The constructor finds each field's view
 * in the source view, casts it to the field's type and assigns it to the fragment, then sends
 * clicks on the copy view to copyOrderCode. unbind undoes this: it nulls every field the
 * constructor assigned, removes the click listener and drops its own references. A binding can be
 * unbound only once.
 */
package com.obvinia.eweishop.module.distribution.order.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvinia.eweishop.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DistributionOrderDetailFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind so the fragment's fields can be cleared; unbind nulls it and checks it to
   * detect a repeat call.
   */
  private DistributionOrderDetailFragment target;

  /**
   * Kept only so unbind can remove the click listener it installed.
   */
  private View tvCopyView;

  @UiThread
  public DistributionOrderDetailFragment_ViewBinding(
      final DistributionOrderDetailFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the quoted field if the id is missing or the view has
    // a different type.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvOrderTakeName = Utils.findRequiredViewAsType(source, R.id.tv_order_take_name, "field 'tvOrderTakeName'", TextView.class);
    target.tvOrderTakePhone = Utils.findRequiredViewAsType(source, R.id.tv_order_take_phone, "field 'tvOrderTakePhone'", TextView.class);
    target.tvOrderTakeAddress = Utils.findRequiredViewAsType(source, R.id.tv_order_take_address, "field 'tvOrderTakeAddress'", TextView.class);
    target.tvOrderSendTime = Utils.findRequiredViewAsType(source, R.id.tv_order_send_time, "field 'tvOrderSendTime'", TextView.class);
    target.rlSendTime = Utils.findRequiredViewAsType(source, R.id.rl_send_time, "field 'rlSendTime'", RelativeLayout.class);
    target.tvCompleteTime = Utils.findRequiredViewAsType(source, R.id.tv_order_complete_time, "field 'tvCompleteTime'", TextView.class);
    target.rlCompleteTime = Utils.findRequiredViewAsType(source, R.id.rl_order_complete, "field 'rlCompleteTime'", RelativeLayout.class);
    target.tvPriceDispatch = Utils.findRequiredViewAsType(source, R.id.tv_price_dispatch, "field 'tvPriceDispatch'", TextView.class);
    target.rvItemList = Utils.findRequiredViewAsType(source, R.id.rv_order_itemlist, "field 'rvItemList'", RecyclerView.class);
    target.tvStatusText = Utils.findRequiredViewAsType(source, R.id.tv_status_text, "field 'tvStatusText'", TextView.class);
    target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'tvOrderCode'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.llPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
    target.tvOrderPayType = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_type, "field 'tvOrderPayType'", TextView.class);
    target.tvOrderPayTime = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_time, "field 'tvOrderPayTime'", TextView.class);
    target.tvPriceOrginal = Utils.findRequiredViewAsType(source, R.id.tv_price_original, "field 'tvPriceOrginal'", TextView.class);
    target.rvExtra = Utils.findRequiredViewAsType(source, R.id.rv_extra, "field 'rvExtra'", RecyclerView.class);
    target.tvPriceReal = Utils.findRequiredViewAsType(source, R.id.tv_real_price, "field 'tvPriceReal'", TextView.class);
    // The copy view is not stored on the fragment, so a plain lookup without a cast is enough.
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'copyOrderCode'");
    tvCopyView = view;
    // The debouncing listener ignores clicks that come too soon after one it has just handled, so
    // a fast double tap copies only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyOrderCode();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DistributionOrderDetailFragment target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivAvatar = null;
    target.tvLevel = null;
    target.tvOrderTakeName = null;
    target.tvOrderTakePhone = null;
    target.tvOrderTakeAddress = null;
    target.tvOrderSendTime = null;
    target.rlSendTime = null;
    target.tvCompleteTime = null;
    target.rlCompleteTime = null;
    target.tvPriceDispatch = null;
    target.rvItemList = null;
    target.tvStatusText = null;
    target.tvOrderCode = null;
    target.tvOrderTime = null;
    target.llPay = null;
    target.tvOrderPayType = null;
    target.tvOrderPayTime = null;
    target.tvPriceOrginal = null;
    target.rvExtra = null;
    target.tvPriceReal = null;

    // The anonymous listener captured the fragment, so removing it ends that reference.
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
  }
}
