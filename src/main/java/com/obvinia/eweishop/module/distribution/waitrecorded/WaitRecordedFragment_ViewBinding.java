/*
 * Binds the list fragment's three views by id when constructed and clears them on unbind.
 * Construction throws if a required id is missing under source or has the wrong view type.
 */
package com.obvinia.eweishop.module.distribution.waitrecorded;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.weight.TransHeader;

/**
 * 待入账记录
 */
public class WaitRecordedFragment_ViewBinding implements Unbinder {
  private WaitRecordedFragment target;

  @UiThread
  public WaitRecordedFragment_ViewBinding(WaitRecordedFragment target, View source) {
    this.target = target;

    target.tvCommission = Utils.findRequiredViewAsType(source, R.id.tv_commission, "field 'tvCommission'", TextView.class);
    target.mTransHeader = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTransHeader'", TransHeader.class);
    target.waitRecordTitle = Utils.findRequiredViewAsType(source, R.id.wait_record, "field 'waitRecordTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitRecordedFragment target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommission = null;
    target.mTransHeader = null;
    target.waitRecordTitle = null;
  }
}
