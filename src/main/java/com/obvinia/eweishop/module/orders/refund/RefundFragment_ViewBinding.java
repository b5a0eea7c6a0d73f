/*
 * Connects a RefundFragment to its inflated layout. The three service-type rows are looked up,
 * stored in the fragment and each given a debounced click listener that calls toCreateRefund. The
 * item card and quantity stepper views are stored as plain fields. unbind reverses this once,
 * nulling the fragment's fields and detaching the three listeners through the views kept in this
 * binding.
 */
package com.obvinia.eweishop.module.orders.refund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvinia.eweishop.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class RefundFragment_ViewBinding implements Unbinder {
  private RefundFragment target;

  /**
   * Row references are kept here because unbind nulls the fragment's fields before it removes the
   * listeners.
   */
  private View rlTuihuoTuikuanView;
  private View rlJintuikuanView;
  private View rlHuanhuoView;

  @UiThread
  public RefundFragment_ViewBinding(final RefundFragment target, View source) {
    this.target = target;

    View view;
    // All three rows share one handler, and toCreateRefund tells them apart by view id, so these
    // ids must match its switch.
    view =
        Utils.findRequiredView(source, R.id.rl_refund_tuihuotuikuan, "field 'rlTuihuoTuikuan' and method 'toCreateRefund'");
    target.rlTuihuoTuikuan = Utils.castView(view, R.id.rl_refund_tuihuotuikuan, "field 'rlTuihuoTuikuan'", RelativeLayout.class);
    rlTuihuoTuikuanView = view;
    // Debouncing drops repeat clicks that arrive before the listener re-enables itself on the main
    // thread, so one quick double tap leads to one toCreateRefund call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCreateRefund(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_refund_jintuikuan, "field 'rlJintuikuan' and method 'toCreateRefund'");
    target.rlJintuikuan = Utils.castView(view, R.id.rl_refund_jintuikuan, "field 'rlJintuikuan'", RelativeLayout.class);
    rlJintuikuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCreateRefund(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_refund_huanhuo, "field 'rlHuanhuo' and method 'toCreateRefund'");
    target.rlHuanhuo = Utils.castView(view, R.id.rl_refund_huanhuo, "field 'rlHuanhuo'", RelativeLayout.class);
    rlHuanhuoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCreateRefund(p0);
      }
    });
    // Each remaining lookup throws an IllegalStateException naming the field if the id is missing
    // or the view has another class.
    target.ivItemImage = Utils.findRequiredViewAsType(source, R.id.iv_refunditem_itemimage, "field 'ivItemImage'", RoundedImageView.class);
    target.tvItemName = Utils.findRequiredViewAsType(source, R.id.tv_refunditem_itemname, "field 'tvItemName'", TextView.class);
    target.tvItemSku = Utils.findRequiredViewAsType(source, R.id.tv_refunditem_itemsku, "field 'tvItemSku'", TextView.class);
    target.tvItemPrice = Utils.findRequiredViewAsType(source, R.id.tv_refunditem_itemprice, "field 'tvItemPrice'", TextView.class);
    target.tvBuyNum = Utils.findRequiredViewAsType(source, R.id.tv_refunditem_applynum, "field 'tvBuyNum'", TextView.class);
    target.ivNumReduce = Utils.findRequiredViewAsType(source, R.id.iv_itemwindow_numreduce, "field 'ivNumReduce'", ImageView.class);
    target.ivNumAdd = Utils.findRequiredViewAsType(source, R.id.iv_itemwindow_numadd, "field 'ivNumAdd'", ImageView.class);
    // No listeners are set on the stepper buttons here; doShowRefundInfo attaches them once data
    // arrives.
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_itemwindow_num, "field 'etNum'", EditText.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    RefundFragment target = this.target;
    // Calling unbind twice throws, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTuihuoTuikuan = null;
    target.rlJintuikuan = null;
    target.rlHuanhuo = null;
    target.ivItemImage = null;
    target.tvItemName = null;
    target.tvItemSku = null;
    target.tvItemPrice = null;
    target.tvBuyNum = null;
    target.ivNumReduce = null;
    target.ivNumAdd = null;
    target.etNum = null;

    // Detaching each listener drops the view's reference back to the fragment held by the
    // anonymous class.
    rlTuihuoTuikuanView.setOnClickListener(null);
    rlTuihuoTuikuanView = null;
    rlJintuikuanView.setOnClickListener(null);
    rlJintuikuanView = null;
    rlHuanhuoView.setOnClickListener(null);
    rlHuanhuoView = null;
  }
}
