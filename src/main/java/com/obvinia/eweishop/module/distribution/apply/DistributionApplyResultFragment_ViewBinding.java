/*
 * Wires the result fragment's fields and click handlers to views in the given layout, and detaches
 * them again. The constructor looks each view up by id and assigns it into the target. tv_btn_left
 * is both a field and a click target, while tv_btn_right is only a click target. unbind may run
 * once; a second call throws IllegalStateException.
 */
package com.obvinia.eweishop.module.distribution.apply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvinia.eweishop.R;

public class DistributionApplyResultFragment_ViewBinding implements Unbinder {
  private DistributionApplyResultFragment target;

  /**
   * Kept so unbind can remove the listeners set here.
   */
  private View tvBtnLeftView;
  private View tvBtnRightView;

  @UiThread
  public DistributionApplyResultFragment_ViewBinding(final DistributionApplyResultFragment target,
      View source) {
    this.target = target;

    View view;
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_left, "field 'tvBtnLeft' and method 'toApplyOrCenter'");
    target.tvBtnLeft = Utils.castView(view, R.id.tv_btn_left, "field 'tvBtnLeft'", TextView.class);
    tvBtnLeftView = view;
    // The debouncing listener swallows a click that arrives while a previous one is still pending,
    // so a double tap calls toApplyOrCenter once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toApplyOrCenter();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_right, "method 'toShop'");
    tvBtnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toShop();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DistributionApplyResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views so any later call hits the guard above.
    this.target = null;

    target.ivStatus = null;
    target.tvStatus = null;
    target.ivBg = null;
    target.tvBtnLeft = null;

    tvBtnLeftView.setOnClickListener(null);
    tvBtnLeftView = null;
    tvBtnRightView.setOnClickListener(null);
    tvBtnRightView = null;
  }
}
