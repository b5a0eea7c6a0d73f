/*
 * Binds the detail fragment's thirteen views by id when constructed, and unbind clears all
 * thirteen. Each lookup checks that the id exists under source and that the view has the expected
 * type.
 */
package com.obvinia.eweishop.module.distribution.waitrecorded.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvinia.eweishop.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 待入账详情 入账记录
 */
public class WaitRecordedDetailFragment_ViewBinding implements Unbinder {
  private WaitRecordedDetailFragment target;

  @UiThread
  public WaitRecordedDetailFragment_ViewBinding(WaitRecordedDetailFragment target, View source) {
    // target is kept so that unbind can later clear the same fields.
    this.target = target;

    // The string argument names the field in the error raised when the lookup fails.
    target.tvBuyerUsername = Utils.findRequiredViewAsType(source, R.id.tv_waitrecorded_detail_buyer_username, "field 'tvBuyerUsername'", TextView.class);
    target.tvBuyerUsePhone = Utils.findRequiredViewAsType(source, R.id.tv_waitrecorded_detail_buyer_phone, "field 'tvBuyerUsePhone'", TextView.class);
    target.tvBuyerUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_waitrecorded_detail_buyer_address, "field 'tvBuyerUserAddress'", TextView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_waitrecorded_detail_user_name, "field 'tvUsername'", TextView.class);
    target.tvUserLevel = Utils.findRequiredViewAsType(source, R.id.tv_waitrecorded_detail_user_level, "field 'tvUserLevel'", TextView.class);
    // The avatar is typed as CircleImageView, so the layout must use that widget at this id.
    target.cirUserProfile = Utils.findRequiredViewAsType(source, R.id.iv_waitrecorded_detail_user_profile, "field 'cirUserProfile'", CircleImageView.class);
    target.tvOrderCommission = Utils.findRequiredViewAsType(source, R.id.tv_waitrecorded_detail_commission, "field 'tvOrderCommission'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_waitrecorded_detail_status, "field 'tvOrderStatus'", TextView.class);
    // The status markers are bound apart from the status text so that setOrderStatusFlag can
    // restyle each one.
    target.tvOrderStatusOk = Utils.findRequiredViewAsType(source, R.id.tv_waitrecorded_detail_status_ok, "field 'tvOrderStatusOk'", TextView.class);
    target.tvOrderStatusSend = Utils.findRequiredViewAsType(source, R.id.tv_waitrecorded_detail_status_send, "field 'tvOrderStatusSend'", TextView.class);
    target.tvOrderStatusReceive = Utils.findRequiredViewAsType(source, R.id.tv_waitrecorded_detail_status_receive, "field 'tvOrderStatusReceive'", TextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_waitrecorded_detail_orderno, "field 'tvOrderNo'", TextView.class);
    target.tvOrderCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_waitrecorded_detail_createtime, "field 'tvOrderCreateTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitRecordedDetailFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is cleared, so the fragment keeps no view reference after unbinding.
    target.tvBuyerUsername = null;
    target.tvBuyerUsePhone = null;
    target.tvBuyerUserAddress = null;
    target.tvUsername = null;
    target.tvUserLevel = null;
    target.cirUserProfile = null;
    target.tvOrderCommission = null;
    target.tvOrderStatus = null;
    target.tvOrderStatusOk = null;
    target.tvOrderStatusSend = null;
    target.tvOrderStatusReceive = null;
    target.tvOrderNo = null;
    target.tvOrderCreateTime = null;
  }
}
