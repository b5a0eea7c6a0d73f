/*
 * Connects RefundInfoFragment's layout to its fields and click handlers, and undoes that on
 * unbind. The constructor looks up each view by id in source and assigns it straight to the
 * fragment's fields. The two clickable views are also kept here, so unbind can remove their
 * listeners. Every click passes through a DebouncingOnClickListener before it reaches the
 * fragment.
 */
package com.obvinia.eweishop.module.orders.refund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.weight.imageselect.ImageSelectRecyclerView;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Binds RefundInfoFragment's form and sends taps on the reason row to chooseReason and on the
 * submit button to submit. unbind() clears everything and may run only once.
 */
public class RefundInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the bindings as gone.
   */
  private RefundInfoFragment target;

  /**
   * Kept only so unbind can detach the listeners from these views.
   */
  private View tvRefundReasonView;
  private View tvRefundSubmitView;

  @UiThread
  public RefundInfoFragment_ViewBinding(final RefundInfoFragment target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredViewAsType throws, naming the field in its message, when the id is
    // missing or the view has another type.
    target.ivItemImage = Utils.findRequiredViewAsType(source, R.id.iv_refunditem_itemimage, "field 'ivItemImage'", RoundedImageView.class);
    target.tvItemName = Utils.findRequiredViewAsType(source, R.id.tv_refunditem_itemname, "field 'tvItemName'", TextView.class);
    target.tvItemSku = Utils.findRequiredViewAsType(source, R.id.tv_refunditem_itemsku, "field 'tvItemSku'", TextView.class);
    target.tvItemPrice = Utils.findRequiredViewAsType(source, R.id.tv_refunditem_itemprice, "field 'tvItemPrice'", TextView.class);
    target.tvRefundType = Utils.findRequiredViewAsType(source, R.id.tv_refund_type, "field 'tvRefundType'", TextView.class);
    // The reason row is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_refund_reason, "field 'tvRefundReason' and method 'chooseReason'");
    target.tvRefundReason = Utils.castView(view, R.id.tv_refund_reason, "field 'tvRefundReason'", TextView.class);
    tvRefundReasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseReason();
      }
    });
    target.llRefundMoney = Utils.findRequiredView(source, R.id.ll_refund_money, "field 'llRefundMoney'");
    target.etRefundMoney = Utils.findRequiredViewAsType(source, R.id.et_refund_money, "field 'etRefundMoney'", EditText.class);
    target.etRefundNote = Utils.findRequiredViewAsType(source, R.id.et_refund_note, "field 'etRefundNote'", EditText.class);
    target.rvRefundImages = Utils.findRequiredViewAsType(source, R.id.rv_refund_images, "field 'rvRefundImages'", ImageSelectRecyclerView.class);
    // The submit button is not kept as a field; only its click is bound, and the tapped view is
    // passed on to submit.
    view = Utils.findRequiredView(source, R.id.tv_refund_submit, "method 'submit'");
    tvRefundSubmitView = view;
    // The debouncing listener ignores a tap that comes too soon after one it has already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundInfoFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the check above stops any later call.
    this.target = null;

    target.ivItemImage = null;
    target.tvItemName = null;
    target.tvItemSku = null;
    target.tvItemPrice = null;
    target.tvRefundType = null;
    target.tvRefundReason = null;
    target.llRefundMoney = null;
    target.etRefundMoney = null;
    target.etRefundNote = null;
    target.rvRefundImages = null;

    // Clearing each listener drops the view's reference to the fragment.
    tvRefundReasonView.setOnClickListener(null);
    tvRefundReasonView = null;
    tvRefundSubmitView.setOnClickListener(null);
    tvRefundSubmitView = null;
  }
}
