/*
 * Connects ItemContentFragment's three bound fields to views in the inflated layout and clears
 * them again. The constructor looks up each id and requires the view to exist with the declared
 * type. unbind can succeed only once, because it nulls its own target first.
 */
package com.obvinia.eweishop.module.item.detail.content;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvinia.eweishop.R;

public class ItemContentFragment_ViewBinding implements Unbinder {
  private ItemContentFragment target;

  @UiThread
  public ItemContentFragment_ViewBinding(ItemContentFragment target, View source) {
    this.target = target;

    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_item_recommend, "field 'rvRecommend'", RecyclerView.class);
    target.llItemRecommend = Utils.findRequiredViewAsType(source, R.id.ll_item_recommend, "field 'llItemRecommend'", LinearLayout.class);
    target.flWebDetail = Utils.findRequiredViewAsType(source, R.id.fl_web_detail, "field 'flWebDetail'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemContentFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecommend = null;
    target.llItemRecommend = null;
    target.flWebDetail = null;
  }
}
