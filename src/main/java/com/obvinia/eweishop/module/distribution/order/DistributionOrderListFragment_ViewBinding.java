/*
 * Butter Knife view binding for DistributionOrderListFragment. The constructor looks up each
 * annotated view in the inflated layout and writes it into the fragment's fields. unbind later
 * clears those fields and drops the fragment reference, so the binding can be used only once.
 */
package com.obvinia.eweishop.module.distribution.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.weight.textplustab.TextPlusTabLayout;

public class DistributionOrderListFragment_ViewBinding implements Unbinder {
  private DistributionOrderListFragment target;

  @UiThread
  public DistributionOrderListFragment_ViewBinding(DistributionOrderListFragment target,
      View source) {
    this.target = target;

    // findRequiredView throws if the layout has no view with this id, so a missing id fails at
    // bind time rather than causing a later null dereference.
    target.title = Utils.findRequiredView(source, R.id.title, "field 'title'");
    target.viewTab = Utils.findRequiredView(source, R.id.shadow_sliding_tab, "field 'viewTab'");
    target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
    target.slidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field 'slidingTab'", TextPlusTabLayout.class);
    target.vpOrderList = Utils.findRequiredViewAsType(source, R.id.vp_order_list, "field 'vpOrderList'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DistributionOrderListFragment target = this.target;
    // A second unbind call is rejected, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each view field so the fragment stops holding views after its layout is destroyed.
    target.title = null;
    target.viewTab = null;
    target.viewDivider = null;
    target.slidingTab = null;
    target.vpOrderList = null;
  }
}
