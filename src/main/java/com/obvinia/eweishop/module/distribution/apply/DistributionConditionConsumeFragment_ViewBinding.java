/*
 * Binds the consumption fragment's number, unit, prompt and background views by id. tv_to_shop
 * clicks go to toShop through a debouncing listener. unbind nulls those fields, removes the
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

public class DistributionConditionConsumeFragment_ViewBinding implements Unbinder {
  private DistributionConditionConsumeFragment target;

  private View tvToShopView;

  @UiThread
  public DistributionConditionConsumeFragment_ViewBinding(
      final DistributionConditionConsumeFragment target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a view of another type makes construction fail
    // with a message naming the field.
    target.tvConsumeNum = Utils.findRequiredViewAsType(source, R.id.tv_consume_num, "field 'tvConsumeNum'", TextView.class);
    target.tvConsumeUnit = Utils.findRequiredViewAsType(source, R.id.tv_consume_unit, "field 'tvConsumeUnit'", TextView.class);
    target.tvConsumePrompt = Utils.findRequiredViewAsType(source, R.id.tv_consume_prompt, "field 'tvConsumePrompt'", TextView.class);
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
    DistributionConditionConsumeFragment target = this.target;
    // Guards against a second unbind, since this.target is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConsumeNum = null;
    target.tvConsumeUnit = null;
    target.tvConsumePrompt = null;
    target.ivBg = null;

    // Dropping the listener releases the anonymous class's reference to the fragment, so the view
    // no longer keeps it reachable.
    tvToShopView.setOnClickListener(null);
    tvToShopView = null;
  }
}
