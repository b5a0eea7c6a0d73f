/*
 * Connects a RefundDetailFragment to the views of its inflated layout. The constructor looks up
 * each view by id and stores it in the matching field of the fragment. It also wires clicks on the
 * cancel text view to the fragment's cancleReundApply. unbind later nulls those same fields and
 * detaches that listener. Construction must happen on the UI thread once the layout exists, and
 * unbind may run only once per binding.
 */
package com.obvinia.eweishop.module.orders.refund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.obvinia.eweishop.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class RefundDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and reset to null by unbind; a null value is how unbind detects a
   * second call.
   */
  private RefundDetailFragment target;

  /**
   * Kept apart from the fragment's own field because unbind nulls that field first and still needs
   * this reference to remove the click listener.
   */
  private View tvRefundCancelView;

  @UiThread
  public RefundDetailFragment_ViewBinding(final RefundDetailFragment target, View source) {
    this.target = target;

    // Reused only for the cancel view, which needs a field, a kept reference and a click listener.
    View view;
    target.tvRefundPrice = Utils.findRequiredViewAsType(source, R.id.tv_refundinfo_price, "field 'tvRefundPrice'", EditText.class);
    target.etRefundDesc = Utils.findRequiredViewAsType(source, R.id.et_refundinfo_desc, "field 'etRefundDesc'", EditText.class);
    target.rvImagesShow = Utils.findRequiredViewAsType(source, R.id.rv_refundinfo_image_show, "field 'rvImagesShow'", RecyclerView.class);
    target.rvImagesSelect = Utils.findRequiredViewAsType(source, R.id.rv_refundinfo_image, "field 'rvImagesSelect'", RecyclerView.class);
    target.llRefundCountdown = Utils.findRequiredViewAsType(source, R.id.ll_refunddetail_countdown, "field 'llRefundCountdown'", LinearLayout.class);
    target.llSellerAddress = Utils.findRequiredViewAsType(source, R.id.seller_address, "field 'llSellerAddress'", LinearLayout.class);
    target.tvSellerName = Utils.findRequiredViewAsType(source, R.id.tv_refunddetail_username, "field 'tvSellerName'", TextView.class);
    target.tvSellerPhone = Utils.findRequiredViewAsType(source, R.id.tv_refunddetail_phone, "field 'tvSellerPhone'", TextView.class);
    target.tvSellerAddress = Utils.findRequiredViewAsType(source, R.id.tv_refunddetail_address, "field 'tvSellerAddress'", TextView.class);
    target.flRefundInfo = Utils.findRequiredViewAsType(source, R.id.fl_refund_info, "field 'flRefundInfo'", FrameLayout.class);
    target.llRefundImage = Utils.findRequiredViewAsType(source, R.id.ll_refunddetail_image, "field 'llRefundImage'", LinearLayout.class);
    target.ivItemImages = Utils.findRequiredViewAsType(source, R.id.iv_refunditem_itemimage, "field 'ivItemImages'", RoundedImageView.class);
    target.tvItemName = Utils.findRequiredViewAsType(source, R.id.tv_refunditem_itemname, "field 'tvItemName'", TextView.class);
    target.tvItemSku = Utils.findRequiredViewAsType(source, R.id.tv_refunditem_itemsku, "field 'tvItemSku'", TextView.class);
    target.tvItemPrice = Utils.findRequiredViewAsType(source, R.id.tv_refunditem_itemprice, "field 'tvItemPrice'", TextView.class);
    target.tvItemCount = Utils.findRequiredViewAsType(source, R.id.tv_refunditem_num, "field 'tvItemCount'", TextView.class);
    // This ll-prefixed field receives a RelativeLayout, so its declared type in the fragment must
    // accept that class.
    target.llRefundStatus = Utils.findRequiredViewAsType(source, R.id.ll_refunddetail_status, "field 'llRefundStatus'", RelativeLayout.class);
    target.llRefundDetailBottom = Utils.findRequiredViewAsType(source, R.id.ll_refunddetail_bottom, "field 'llRefundDetailBottom'", LinearLayout.class);
    // No class check is made here, so a view of any type under this id is accepted.
    target.viewBottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'viewBottomLine'");
    target.llRefundReason = Utils.findRequiredViewAsType(source, R.id.ll_refund_reason, "field 'llRefundReason'", LinearLayout.class);
    target.tvRefundReason = Utils.findRequiredViewAsType(source, R.id.tv_refund_reason, "field 'tvRefundReason'", TextView.class);
    // Found untyped first so the same instance can be cast into the field, kept for unbind and
    // given the listener.
    view = Utils.findRequiredView(source, R.id.tv_refunddetail_cancel, "field 'tvRefundCancel' and method 'cancleReundApply'");
    target.tvRefundCancel = Utils.castView(view, R.id.tv_refunddetail_cancel, "field 'tvRefundCancel'", TextView.class);
    tvRefundCancelView = view;
    // The debouncing listener drops further clicks that arrive before it re-enables itself on the
    // main thread, so a quick double tap calls cancleReundApply once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancleReundApply(p0);
      }
    });
    target.tvRefundModifyRepley = Utils.findRequiredViewAsType(source, R.id.tv_refunddetail_modifyreply, "field 'tvRefundModifyRepley'", TextView.class);
    target.tvRefundReRepley = Utils.findRequiredViewAsType(source, R.id.tv_refunddetail_rereply, "field 'tvRefundReRepley'", TextView.class);
    target.tvRefundSender = Utils.findRequiredViewAsType(source, R.id.tv_refunddetail_sender, "field 'tvRefundSender'", TextView.class);
    target.tvRefundReceiver = Utils.findRequiredViewAsType(source, R.id.tv_refunddetail_receiver, "field 'tvRefundReceiver'", TextView.class);
    target.tvRefundResend = Utils.findRequiredViewAsType(source, R.id.tv_refunddetail_resend, "field 'tvRefundResend'", TextView.class);
    target.ivRefundDetailIcon = Utils.findRequiredViewAsType(source, R.id.iv_refunddetail, "field 'ivRefundDetailIcon'", ImageView.class);
    target.tvRefundStatus = Utils.findRequiredViewAsType(source, R.id.tv_refunddetail_status, "field 'tvRefundStatus'", TextView.class);
    target.tvRefundStatusDesc = Utils.findRequiredViewAsType(source, R.id.tv_refunddetail_status_desc, "field 'tvRefundStatusDesc'", TextView.class);
    target.tvCoundownLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_refunddetail_status_time_label1, "field 'tvCoundownLabel1'", TextView.class);
    target.tvCoundownLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_refunddetail_status_time_label2, "field 'tvCoundownLabel2'", TextView.class);
    target.refundStatusCountdownView = Utils.findRequiredViewAsType(source, R.id.countdown, "field 'refundStatusCountdownView'", CountdownView.class);
  }

  /**
   * Subclasses that override must call through, since this is where the fragment's view fields are
   * released.
   */
  @CallSuper
  @Override
  public void unbind() {
    RefundDetailFragment target = this.target;
    // A second call throws rather than passing silently, because target is already null after the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer holds the fragment while the local copy
    // is used below.
    this.target = null;

    // Nulling each field lets the views be collected once the fragment's view is gone, while the
    // fragment object itself lives on; fragment code that touches these fields after unbind sees
    // null.
    target.tvRefundPrice = null;
    target.etRefundDesc = null;
    target.rvImagesShow = null;
    target.rvImagesSelect = null;
    target.llRefundCountdown = null;
    target.llSellerAddress = null;
    target.tvSellerName = null;
    target.tvSellerPhone = null;
    target.tvSellerAddress = null;
    target.flRefundInfo = null;
    target.llRefundImage = null;
    target.ivItemImages = null;
    target.tvItemName = null;
    target.tvItemSku = null;
    target.tvItemPrice = null;
    target.tvItemCount = null;
    target.llRefundStatus = null;
    target.llRefundDetailBottom = null;
    target.viewBottomLine = null;
    target.llRefundReason = null;
    target.tvRefundReason = null;
    target.tvRefundCancel = null;
    target.tvRefundModifyRepley = null;
    target.tvRefundReRepley = null;
    target.tvRefundSender = null;
    target.tvRefundReceiver = null;
    target.tvRefundResend = null;
    target.ivRefundDetailIcon = null;
    target.tvRefundStatus = null;
    target.tvRefundStatusDesc = null;
    target.tvCoundownLabel1 = null;
    target.tvCoundownLabel2 = null;
    target.refundStatusCountdownView = null;

    // The anonymous listener holds the fragment, so removing it cuts the reference from the view
    // back to the fragment.
    tvRefundCancelView.setOnClickListener(null);
    tvRefundCancelView = null;
  }
}
