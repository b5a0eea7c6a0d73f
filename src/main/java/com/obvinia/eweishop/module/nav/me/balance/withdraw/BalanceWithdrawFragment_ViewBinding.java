/*
 * Binds the views of the balance withdraw layout to fields of a BalanceWithdrawFragment and sends
 * clicks on four of them to its methods. The constructor looks up each view by id under the given
 * root view, casts it to the field's widget type and stores it on the target. The withdraw type
 * text, bank name text, withdraw-all text and submit view also get click listeners. unbind must
 * run after the constructor and only once: it nulls every target field and detaches the four
 * listeners, so the fragment no longer holds its views.
 */
package com.obvinia.eweishop.module.nav.me.balance.withdraw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvinia.eweishop.R;

public class BalanceWithdrawFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; unbind sets this to null, which also marks that the
   * bindings were already cleared.
   */
  private BalanceWithdrawFragment target;

  /**
   * Views that received click listeners are kept here so unbind can remove those listeners, since
   * the target's matching fields are nulled first.
   */
  private View withdrawTypeClickViewSource;

  private View bankNameClickViewSource;

  private View withdrawAllClickViewSource;

  private View submitClickViewSource;

  @UiThread
  public BalanceWithdrawFragment_ViewBinding(BalanceWithdrawFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description in its message if the id is absent under
    // source, so the layout must contain every bound id; the same view is then cast for the field
    // and used as the click source.
    view = Utils.findRequiredView(source, R.id.txt_withdraw_type, "field 'txtWithdrawType' and method 'selectWithType'");
    target.txtWithdrawType = Utils.castView(view, R.id.txt_withdraw_type, "field 'txtWithdrawType'", TextView.class);
    withdrawTypeClickViewSource = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls selectWithType once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectWithType();
      }
    });
    target.llAliPay = Utils.findRequiredViewAsType(source, R.id.ll_alipay, "field 'llAliPay'", LinearLayout.class);
    target.etAliName = Utils.findRequiredViewAsType(source, R.id.et_alipay_name, "field 'etAliName'", EditText.class);
    target.etAliAccount = Utils.findRequiredViewAsType(source, R.id.et_alipay_account, "field 'etAliAccount'", EditText.class);
    target.llBank = Utils.findRequiredViewAsType(source, R.id.ll_bank, "field 'llBank'", LinearLayout.class);
    target.etBankRealName = Utils.findRequiredViewAsType(source, R.id.et_bank_realname, "field 'etBankRealName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_bank_name, "field 'tvBankName' and method 'selectBank'");
    target.tvBankName = Utils.castView(view, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    bankNameClickViewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other three handlers, selectBank receives the clicked view.
        target.selectBank(p0);
      }
    });
    target.etBankCode = Utils.findRequiredViewAsType(source, R.id.et_bank_code, "field 'etBankCode'", EditText.class);
    target.etBankCodeAgain = Utils.findRequiredViewAsType(source, R.id.et_bank_code_again, "field 'etBankCodeAgain'", EditText.class);
    target.tvMinAmount = Utils.findRequiredViewAsType(source, R.id.tv_min_amount, "field 'tvMinAmount'", TextView.class);
    target.etWithdrawAmount = Utils.findRequiredViewAsType(source, R.id.et_withdraw_amount, "field 'etWithdrawAmount'", EditText.class);
    target.tvMaxWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_max_withdraw, "field 'tvMaxWithdraw'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_withdraw_all, "field 'tvWithdrawAll' and method 'withAll'");
    target.tvWithdrawAll = Utils.castView(view, R.id.tv_withdraw_all, "field 'tvWithdrawAll'", TextView.class);
    withdrawAllClickViewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.withAll();
      }
    });
    target.tvWithdrawService = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_service, "field 'tvWithdrawService'", TextView.class);
    target.tvWithdrawLimit = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_limit, "field 'tvWithdrawLimit'", TextView.class);
    // The view with id tv_next is bound to the tvSubmit field and triggers doWithdraw.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvSubmit' and method 'doWithdraw'");
    target.tvSubmit = Utils.castView(view, R.id.tv_next, "field 'tvSubmit'", TextView.class);
    submitClickViewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doWithdraw();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BalanceWithdrawFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing; target is cleared before the
    // fields, so any later call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtWithdrawType = null;
    target.llAliPay = null;
    target.etAliName = null;
    target.etAliAccount = null;
    target.llBank = null;
    target.etBankRealName = null;
    target.tvBankName = null;
    target.etBankCode = null;
    target.etBankCodeAgain = null;
    target.tvMinAmount = null;
    target.etWithdrawAmount = null;
    target.tvMaxWithdraw = null;
    target.tvWithdrawAll = null;
    target.tvWithdrawService = null;
    target.tvWithdrawLimit = null;
    target.tvSubmit = null;

    // Each anonymous listener captures target, so removing the listeners stops the views from
    // keeping the fragment reachable.
    withdrawTypeClickViewSource.setOnClickListener(null);
    withdrawTypeClickViewSource = null;
    bankNameClickViewSource.setOnClickListener(null);
    bankNameClickViewSource = null;
    withdrawAllClickViewSource.setOnClickListener(null);
    withdrawAllClickViewSource = null;
    submitClickViewSource.setOnClickListener(null);
    submitClickViewSource = null;
  }
}
