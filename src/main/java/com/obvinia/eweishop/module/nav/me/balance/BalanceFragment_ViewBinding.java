/*
 * Connects the balance fragment's layout to the fragment. It stores the balance text view in the
 * fragment and wires the four action texts to the recharge, withdraw, balance-detail and
 * withdraw-history handlers through debouncing click listeners. The four clicked views are kept so
 * unbind can detach their listeners, and unbind may run only once.
 */
package com.obvinia.eweishop.module.nav.me.balance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvinia.eweishop.R;

public class BalanceFragment_ViewBinding implements Unbinder {
  private BalanceFragment target;

  private View rechargeClickView;
  private View withdrawClickView;
  private View balanceDetailClickView;
  private View withdrawHistoryClickView;

  @UiThread
  public BalanceFragment_ViewBinding(final BalanceFragment target, View source) {
    this.target = target;

    View view;
    target.txtBalance = Utils.findRequiredViewAsType(source, R.id.txt_balance, "field 'txtBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_recharge, "method 'recharge'");
    rechargeClickView = view;
    // The debouncing listener ignores further debounced clicks until the main thread has handled
    // this one, so a double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recharge(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_withdraw, "method 'withdraw'");
    withdrawClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.withdraw(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_balance_detail, "method 'balanceDetail'");
    balanceDetailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.balanceDetail(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_withdraw_history, "method 'withdrawHistory'");
    withdrawHistoryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.withdrawHistory(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is nulled before clearing, so a second unbind call throws instead of touching fields
    // that are already cleared.
    BalanceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtBalance = null;

    // Removing the listeners drops their references to the fragment.
    rechargeClickView.setOnClickListener(null);
    rechargeClickView = null;
    withdrawClickView.setOnClickListener(null);
    withdrawClickView = null;
    balanceDetailClickView.setOnClickListener(null);
    balanceDetailClickView = null;
    withdrawHistoryClickView.setOnClickListener(null);
    withdrawHistoryClickView = null;
  }
}
