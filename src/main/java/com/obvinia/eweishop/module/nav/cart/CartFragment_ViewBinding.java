/*
 * Connects CartFragment's annotated fields to views in its layout and sets click listeners that
 * call toBuy, clear and checkAll. The constructor looks up each required view by id and fails if
 * one is missing or has the wrong type. unbind reverses this: it clears the fragment's fields and
 * removes the listeners. It may run only once.
 */
package com.obvinia.eweishop.module.nav.cart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvinia.eweishop.R;

public class CartFragment_ViewBinding implements Unbinder {
  private CartFragment target;

  private View tvBuyView;
  private View tvDeleteView;
  private View checkAllView;

  @UiThread
  public CartFragment_ViewBinding(final CartFragment target, View source) {
    this.target = target;

    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.cbCheckAll = Utils.findRequiredViewAsType(source, R.id.cb_check_all, "field 'cbCheckAll'", CheckBox.class);
    View view;
    // tv_buy serves both as a field and as a click target, so the view is found once, cast for the
    // field, and kept in tvBuyView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'toBuy'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    tvBuyView = view;
    // ButterKnife's debouncing listener forwards the click to the fragment method named by the
    // binding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toBuy(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'clear'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clear(clicked);
      }
    });
    target.rlPrice = Utils.findRequiredViewAsType(source, R.id.rl_price, "field 'rlPrice'", RelativeLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    // rl_check_all has no field in the fragment, only the checkAll click method.
    view = Utils.findRequiredView(source, R.id.rl_check_all, "method 'checkAll'");
    checkAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.checkAll(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CartFragment target = this.target;
    // target doubles as the bound marker: it is set to null below, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotalPrice = null;
    target.cbCheckAll = null;
    target.tvBuy = null;
    target.tvDelete = null;
    target.rlPrice = null;
    target.llEmpty = null;

    // Listeners are removed from the saved views, so the views stop calling into the fragment
    // after unbind.
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    checkAllView.setOnClickListener(null);
    checkAllView = null;
  }
}
