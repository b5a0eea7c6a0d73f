/*
 * Connects the RewardFragment's annotated fields to views found by id in the inflated layout and
 * wires the close button to RewardFragment.close. The constructor performs all lookups in one
 * pass, and unbind later clears every field and the click listener. The binding holds the fragment
 * only until unbind, and calling unbind a second time fails.
 */
package com.obvinia.eweishop.module.reward;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvinia.eweishop.R;

public class RewardFragment_ViewBinding implements Unbinder {
  private RewardFragment target;

  private View imgCloseView;

  @UiThread
  public RewardFragment_ViewBinding(final RewardFragment target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.llCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
    target.txtCouponReward = Utils.findRequiredViewAsType(source, R.id.txt_coupon_reward, "field 'txtCouponReward'", TextView.class);
    target.llCredit = Utils.findRequiredViewAsType(source, R.id.ll_credit, "field 'llCredit'", LinearLayout.class);
    target.llBalance = Utils.findRequiredViewAsType(source, R.id.ll_balance, "field 'llBalance'", LinearLayout.class);
    target.rvCoupon = Utils.findRequiredViewAsType(source, R.id.rv_coupon, "field 'rvCoupon'", RecyclerView.class);
    target.txtCreditReward = Utils.findRequiredViewAsType(source, R.id.txt_credit_reward, "field 'txtCreditReward'", TextView.class);
    target.txtCredit = Utils.findRequiredViewAsType(source, R.id.txt_credit, "field 'txtCredit'", TextView.class);
    target.txtCreditName = Utils.findRequiredViewAsType(source, R.id.txt_credit_name, "field 'txtCreditName'", TextView.class);
    target.txtBalanceReward = Utils.findRequiredViewAsType(source, R.id.txt_balance_reward, "field 'txtBalanceReward'", TextView.class);
    target.txtBalance = Utils.findRequiredViewAsType(source, R.id.txt_balance, "field 'txtBalance'", TextView.class);
    target.txtBalanceName = Utils.findRequiredViewAsType(source, R.id.txt_balance_name, "field 'txtBalanceName'", TextView.class);
    // The close button has no field of its own in the fragment; it is kept in imgCloseView so that
    // unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'close'");
    imgCloseView = view;
    // DebouncingOnClickListener filters out rapid repeated taps, so close is not triggered several
    // times by one quick burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking a local copy and nulling this.target first means a second unbind call finds null and
    // throws instead of clearing the fields twice.
    RewardFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.txtTitle = null;
    target.llCoupon = null;
    target.txtCouponReward = null;
    target.llCredit = null;
    target.llBalance = null;
    target.rvCoupon = null;
    target.txtCreditReward = null;
    target.txtCredit = null;
    target.txtCreditName = null;
    target.txtBalanceReward = null;
    target.txtBalance = null;
    target.txtBalanceName = null;

    // Removing the listener drops the anonymous listener's reference to the fragment, so the view
    // no longer keeps it alive.
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
  }
}
