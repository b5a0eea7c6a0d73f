/*
 * Binds the three views of CustomerDecorFragment and releases them again. The constructor looks up
 * each view by id in the given root view, and unbind sets them to null. Because the target is
 * cleared first, a second unbind throws IllegalStateException.
 */
package com.obvinia.eweishop.module.nav.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.weight.IndexLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CustomerDecorFragment_ViewBinding implements Unbinder {
  private CustomerDecorFragment target;

  @UiThread
  public CustomerDecorFragment_ViewBinding(CustomerDecorFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has a different type; the
    // quoted field name appears in that error.
    target.llViewContaner = Utils.findRequiredViewAsType(source, R.id.ll_index_view_container, "field 'llViewContaner'", IndexLinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvFloating = Utils.findRequiredViewAsType(source, R.id.rv_floating, "field 'rvFloating'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerDecorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llViewContaner = null;
    target.refreshLayout = null;
    target.rvFloating = null;
  }
}
