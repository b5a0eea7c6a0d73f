/*
 * Connects ForwardDetailedFragment's two view fields to the tab strip and pager found in the given
 * root view, and detaches them again in unbind.
 */
package com.obvinia.eweishop.module.distribution.forward;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.weight.textplustab.TextPlusTabLayout;

public class ForwardDetailedFragment_ViewBinding implements Unbinder {
  private ForwardDetailedFragment target;

  @UiThread
  public ForwardDetailedFragment_ViewBinding(ForwardDetailedFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and names
    // the field in its message.
    target.slidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field 'slidingTab'", TextPlusTabLayout.class);
    target.vpForwardList = Utils.findRequiredViewAsType(source, R.id.vp_forward_list, "field 'vpForwardList'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForwardDetailedFragment target = this.target;
    // target is cleared before the fields, so each binding can be unbound only once and a second
    // call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingTab = null;
    target.vpForwardList = null;
  }
}
