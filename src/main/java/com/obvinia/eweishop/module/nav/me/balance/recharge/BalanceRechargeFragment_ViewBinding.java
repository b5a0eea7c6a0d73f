/*
 * Connects the recharge fragment's annotated fields to views in its inflated layout and routes two
 * clicks to its handlers. The constructor looks up each view by id, assigns it to the target, and
 * keeps the clickable views so that unbind can detach their listeners. unbind clears the fields
 * and listeners and may run only once per binding.
 */
package com.obvinia.eweishop.module.nav.me.balance.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.weight.PredicateLayout;
import com.rengwuxian.materialedittext.MaterialEditText;

public class BalanceRechargeFragment_ViewBinding implements Unbinder {
  private BalanceRechargeFragment target;

  private View relRewardRootView;

  private View tvRechargeView;

  @UiThread
  public BalanceRechargeFragment_ViewBinding(final BalanceRechargeFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup: if the layout lacks this id, binding fails at once rather than leaving
    // the field null.
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.rel_reward_root, "field 'relRewardRoot' and method 'alertDetailReward'");
    target.relRewardRoot = Utils.castView(view, R.id.rel_reward_root, "field 'relRewardRoot'", RelativeLayout.class);
    relRewardRootView = view;
    // The debouncing listener suppresses rapid repeat clicks before the handler is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.alertDetailReward();
      }
    });
    target.plRewardList = Utils.findRequiredViewAsType(source, R.id.ll_reward_list, "field 'plRewardList'", PredicateLayout.class);
    target.llRules = Utils.findRequiredViewAsType(source, R.id.ll_rules, "field 'llRules'", LinearLayout.class);
    target.rvRule = Utils.findRequiredViewAsType(source, R.id.rv_rule, "field 'rvRule'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'toRecharge'");
    tvRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRecharge(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BalanceRechargeFragment target = this.target;
    // A second unbind call fails, because the target is cleared at the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPrice = null;
    target.relRewardRoot = null;
    target.plRewardList = null;
    target.llRules = null;
    target.rvRule = null;

    // Listeners are removed so the views no longer hold references back to this fragment.
    relRewardRootView.setOnClickListener(null);
    relRewardRootView = null;
    tvRechargeView.setOnClickListener(null);
    tvRechargeView = null;
  }
}
