/*
 * Wires the waiting fragment's text view and background image to views in the given layout.
 * tv_to_shop clicks go to toShop through a debouncing listener. unbind clears the fields and the
 * listener and may run only once; a second call throws IllegalStateException.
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

public class DistributionApplyingFragment_ViewBinding implements Unbinder {
  private DistributionApplyingFragment target;

  private View tvToShopView;

  @UiThread
  public DistributionApplyingFragment_ViewBinding(final DistributionApplyingFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is missing from the layout or the view is not of the expected
    // type.
    target.tvApplyingText = Utils.findRequiredViewAsType(source, R.id.tv_applying_text, "field 'tvApplyingText'", TextView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_to_shop, "method 'toShop'");
    tvToShopView = view;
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
    DistributionApplyingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvApplyingText = null;
    target.ivBg = null;

    // Removing the listener drops the anonymous class's hold on the fragment.
    tvToShopView.setOnClickListener(null);
    tvToShopView = null;
  }
}
