/*
 * Binds the commission fragment's views to its fields and wires the withdraw button; unbind undoes
 * all of it. The constructor looks up each view by id under the given root view. A lookup throws
 * if a view is absent or has the wrong type. The constructor also attaches a click listener that
 * calls toWithdraw. unbind clears every field and the listener, so the fragment no longer holds
 * the views.
 */
package com.obvinia.eweishop.module.distribution.total;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.weight.TransHeader;

public class CommissionTotalFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that to detect a second call.
   */
  private CommissionTotalFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View tvWithdrawView;

  @UiThread
  public CommissionTotalFragment_ViewBinding(final CommissionTotalFragment target, View source) {
    this.target = target;

    View view;
    target.tvCommission = Utils.findRequiredViewAsType(source, R.id.tv_commission, "field 'tvCommission'", TextView.class);
    target.tvCommissionCanWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_commission_can_withdraw, "field 'tvCommissionCanWithdraw'", TextView.class);
    target.tvCommissionApply = Utils.findRequiredViewAsType(source, R.id.tv_commission_apply, "field 'tvCommissionApply'", TextView.class);
    target.tvCommissionRemit = Utils.findRequiredViewAsType(source, R.id.tv_commission_remit, "field 'tvCommissionRemit'", TextView.class);
    target.tvCommissionSettlement = Utils.findRequiredViewAsType(source, R.id.tv_commission_settlement, "field 'tvCommissionSettlement'", TextView.class);
    target.tvCommissionLimit = Utils.findRequiredViewAsType(source, R.id.tv_commission_limit, "field 'tvCommissionLimit'", TextView.class);
    target.tvCommissionTitle = Utils.findRequiredViewAsType(source, R.id.tv_commission_title, "field 'tvCommissionTitle'", TextView.class);
    target.tvCanWithdrawTitle = Utils.findRequiredViewAsType(source, R.id.commission_can_withdraw, "field 'tvCanWithdrawTitle'", TextView.class);
    target.commissonApplyTitle = Utils.findRequiredViewAsType(source, R.id.commission_apply, "field 'commissonApplyTitle'", TextView.class);
    target.commissonRemitTitle = Utils.findRequiredViewAsType(source, R.id.commission_remit, "field 'commissonRemitTitle'", TextView.class);
    target.commissonSettlementTitle = Utils.findRequiredViewAsType(source, R.id.commission_settlement, "field 'commissonSettlementTitle'", TextView.class);
    // The withdraw view is looked up once and used for both the field and the listener. It is cast
    // to TextView for the fragment's field.
    view = Utils.findRequiredView(source, R.id.tv_withdraw, "field 'tvWithdraw' and method 'toWithdraw'");
    target.tvWithdraw = Utils.castView(view, R.id.tv_withdraw, "field 'tvWithdraw'", TextView.class);
    tvWithdrawView = view;
    // The debouncing listener ignores clicks that come too close together, so a quick double tap
    // calls toWithdraw once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toWithdraw();
      }
    });
    target.mTransHeader = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTransHeader'", TransHeader.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommissionTotalFragment target = this.target;
    // A second call to unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommission = null;
    target.tvCommissionCanWithdraw = null;
    target.tvCommissionApply = null;
    target.tvCommissionRemit = null;
    target.tvCommissionSettlement = null;
    target.tvCommissionLimit = null;
    target.tvCommissionTitle = null;
    target.tvCanWithdrawTitle = null;
    target.commissonApplyTitle = null;
    target.commissonRemitTitle = null;
    target.commissonSettlementTitle = null;
    target.tvWithdraw = null;
    target.mTransHeader = null;

    // Removing the listener also drops its reference to the fragment.
    tvWithdrawView.setOnClickListener(null);
    tvWithdrawView = null;
  }
}
