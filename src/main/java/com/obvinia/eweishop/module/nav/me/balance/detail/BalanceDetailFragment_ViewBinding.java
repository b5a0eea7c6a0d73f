/*
 * Connects BalanceDetailFragment to its layout. The constructor finds the required
 * R.id.tv_recharge view, stores it in tvRecharge and routes its clicks through a
 * DebouncingOnClickListener to recharge. unbind reverses this and can succeed only once.
 */
package com.obvinia.eweishop.module.nav.me.balance.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvinia.eweishop.R;

public class BalanceDetailFragment_ViewBinding implements Unbinder {
  private BalanceDetailFragment target;

  /**
   * Kept so unbind can remove the click listener after the fragment reference is cleared.
   */
  private View view2131297688;

  @UiThread
  public BalanceDetailFragment_ViewBinding(final BalanceDetailFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'tvRecharge' and method 'recharge'");
    target.tvRecharge = Utils.castView(view, R.id.tv_recharge, "field 'tvRecharge'", TextView.class);
    view2131297688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.recharge(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BalanceDetailFragment target = this.target;
    // target is cleared right after this check, so a second unbind fails here with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRecharge = null;

    view2131297688.setOnClickListener(null);
    view2131297688 = null;
  }
}
