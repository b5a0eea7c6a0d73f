/*
 * Connects ItemSpecFragment's table and image fields to the inflated layout by id, requiring each
 * view to exist with the expected type. unbind nulls its target before clearing the fields. A
 * second unbind therefore throws IllegalStateException.
 */
package com.obvinia.eweishop.module.item.detail.content;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvinia.eweishop.R;

public class ItemSpecFragment_ViewBinding implements Unbinder {
  private ItemSpecFragment target;

  @UiThread
  public ItemSpecFragment_ViewBinding(ItemSpecFragment target, View source) {
    this.target = target;

    target.tableSpec = Utils.findRequiredViewAsType(source, R.id.table_itemdetail_spec, "field 'tableSpec'", TableLayout.class);
    target.ivSpec = Utils.findRequiredViewAsType(source, R.id.iv_itemdetail_spec, "field 'ivSpec'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemSpecFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tableSpec = null;
    target.ivSpec = null;
  }
}
