/*
 * Connects ProtocolFragment's txtContent field to the TextView with id txt_content in the given
 * view, and clears that field again on unbind.
 */
package com.obvinia.eweishop.module.protocol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvinia.eweishop.R;

public class ProtocolFragment_ViewBinding implements Unbinder {
  private ProtocolFragment target;

  @UiThread
  public ProtocolFragment_ViewBinding(ProtocolFragment target, View source) {
    this.target = target;

    // The view is required; if it is absent from source, an error naming field 'txtContent' is
    // raised.
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProtocolFragment target = this.target;
    // A second unbind throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtContent = null;
  }
}
