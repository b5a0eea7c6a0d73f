/*
 * Looks up each view of the forward-details screen in a source view and stores it in the matching
 * field of a ForwardDetailsFragment, then clears those same fields again on unbind. The
 * constructor must run after the layout holding every listed id is inflated, since each lookup is
 * required. unbind may run only once per binding, because it drops its own target reference before
 * nulling the fields.
 */
package com.obvinia.eweishop.module.distribution.forward.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.easy.module.customerview.IconFontTextView;
import com.obvinia.eweishop.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ForwardDetailsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; it is set to null on unbind, and that null is how a
   * second unbind call is detected.
   */
  private ForwardDetailsFragment target;

  /**
   * Each findRequiredView call throws with a message naming the field when the id is absent from
   * source, and the AsType variant also throws when the view is not of the given class. A layout
   * missing any of these ids therefore stops binding at the first missing one.
   */
  @UiThread
  public ForwardDetailsFragment_ViewBinding(ForwardDetailsFragment target, View source) {
    this.target = target;

    target.tvForwardCommission = Utils.findRequiredViewAsType(source, R.id.tv_forward_commission, "field 'tvForwardCommission'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvMoneyReal = Utils.findRequiredViewAsType(source, R.id.tv_money_real, "field 'tvMoneyReal'", TextView.class);
    target.tvMoneyAudit = Utils.findRequiredViewAsType(source, R.id.tv_money_audit, "field 'tvMoneyAudit'", TextView.class);
    target.tvServiceCharge = Utils.findRequiredViewAsType(source, R.id.tv_service_charge, "field 'tvServiceCharge'", TextView.class);
    target.ivPayType = Utils.findRequiredViewAsType(source, R.id.iv_pay_type, "field 'ivPayType'", ImageView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.llAlipay = Utils.findRequiredViewAsType(source, R.id.ll_alipay, "field 'llAlipay'", LinearLayout.class);
    target.llBank = Utils.findRequiredViewAsType(source, R.id.ll_bank, "field 'llBank'", LinearLayout.class);
    target.tvAlipayAccount = Utils.findRequiredViewAsType(source, R.id.tv_alipay_account, "field 'tvAlipayAccount'", TextView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvBankCode = Utils.findRequiredViewAsType(source, R.id.tv_bank_code, "field 'tvBankCode'", TextView.class);
    target.cbApply = Utils.findRequiredViewAsType(source, R.id.cb_apply, "field 'cbApply'", IconFontTextView.class);
    target.tvApply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'tvApply'", TextView.class);
    target.tvApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_time_apply, "field 'tvApplyTime'", TextView.class);
    target.cbAudit = Utils.findRequiredViewAsType(source, R.id.cb_audit, "field 'cbAudit'", IconFontTextView.class);
    target.tvAudit = Utils.findRequiredViewAsType(source, R.id.tv_audit, "field 'tvAudit'", TextView.class);
    target.tvAuditTime = Utils.findRequiredViewAsType(source, R.id.tv_time_audit, "field 'tvAuditTime'", TextView.class);
    target.cbComplete = Utils.findRequiredViewAsType(source, R.id.cb_complete, "field 'cbComplete'", IconFontTextView.class);
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    target.tvCompleteTime = Utils.findRequiredViewAsType(source, R.id.tv_time_complete, "field 'tvCompleteTime'", TextView.class);
    // The two divider lines are bound as plain View objects with no cast, so any view type at
    // these ids is accepted.
    target.lineApply = Utils.findRequiredView(source, R.id.line_apply, "field 'lineApply'");
    target.lineAudit = Utils.findRequiredView(source, R.id.line_audit, "field 'lineAudit'");
    target.llBody = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'llBody'", LinearLayout.class);
    target.rlMoneyFinal = Utils.findRequiredViewAsType(source, R.id.rl_money_final, "field 'rlMoneyFinal'", RelativeLayout.class);
    // The field name mRefreshLayout does not match the id swipe_layout; the lookup uses the id.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.chargTitle = Utils.findRequiredViewAsType(source, R.id.charge_title, "field 'chargTitle'", TextView.class);
  }

  /**
   * Call this only once per binding, and any override must call super, as the CallSuper annotation
   * requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    ForwardDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call hit the check above.
    this.target = null;

    // Every field set in the constructor is reset here, so the fragment keeps no view references
    // after unbind; a field added to the constructor needs a matching line in this list.
    target.tvForwardCommission = null;
    target.tvStatus = null;
    target.tvMoneyReal = null;
    target.tvMoneyAudit = null;
    target.tvServiceCharge = null;
    target.ivPayType = null;
    target.tvPayType = null;
    target.llAlipay = null;
    target.llBank = null;
    target.tvAlipayAccount = null;
    target.tvBankName = null;
    target.tvBankCode = null;
    target.cbApply = null;
    target.tvApply = null;
    target.tvApplyTime = null;
    target.cbAudit = null;
    target.tvAudit = null;
    target.tvAuditTime = null;
    target.cbComplete = null;
    target.tvComplete = null;
    target.tvCompleteTime = null;
    target.lineApply = null;
    target.lineAudit = null;
    target.llBody = null;
    target.rlMoneyFinal = null;
    target.mRefreshLayout = null;
    target.chargTitle = null;
  }
}
