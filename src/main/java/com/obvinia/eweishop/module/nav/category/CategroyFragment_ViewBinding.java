/*
 * Binds the fragment's container and close views by id in the constructor, failing if either view
 * is absent, and clears both fields again on unbind.
 */
package com.obvinia.eweishop.module.nav.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvinia.eweishop.R;

public class CategroyFragment_ViewBinding implements Unbinder {
  private CategroyFragment target;

  @UiThread
  public CategroyFragment_ViewBinding(CategroyFragment target, View source) {
    this.target = target;

    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_categroy_container, "field 'flContainer'", FrameLayout.class);
    target.llCloseCategory = Utils.findRequiredViewAsType(source, R.id.ll_close_category, "field 'llCloseCategory'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategroyFragment target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContainer = null;
    target.llCloseCategory = null;
  }
}
