/*
 * Binds GoodsListDrawerFragment's views: it finds the drawer RecyclerView and wires the reset and
 * confirm buttons to resetData and confirm. unbind nulls the view field, detaches both click
 * listeners and clears the target. A second unbind call throws.
 */
package com.obvinia.eweishop.module.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvinia.eweishop.R;

public class GoodsListDrawerFragment_ViewBinding implements Unbinder {
  private GoodsListDrawerFragment target;

  private View view2131297419;

  private View view2131297721;

  @UiThread
  public GoodsListDrawerFragment_ViewBinding(final GoodsListDrawerFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the layout lacks rv_drawer or that view is not a
    // RecyclerView.
    target.rvDrawer = Utils.findRequiredViewAsType(source, R.id.rv_drawer, "field 'rvDrawer'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'resetData'");
    view2131297721 = view;
    // The debouncing listener ignores a click that arrives before the previous click's re-enable
    // has run, so one tap triggers resetData once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetData(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'confirm'");
    view2131297419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsListDrawerFragment target = this.target;
    // target is set to null at the end of unbind, so calling unbind again fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDrawer = null;

    // Removing the listeners stops the buttons from holding the fragment through the anonymous
    // classes.
    view2131297721.setOnClickListener(null);
    view2131297721 = null;
    view2131297419.setOnClickListener(null);
    view2131297419 = null;
  }
}
