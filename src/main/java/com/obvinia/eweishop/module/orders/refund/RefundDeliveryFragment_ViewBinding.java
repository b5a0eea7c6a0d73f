/*
 * Links RefundDeliveryFragment's bound fields and its submit click to views found under the given
 * root. unbind clears all of these again.
 */
package com.obvinia.eweishop.module.orders.refund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.easy.module.customerview.setting.EditSettingLayout;
import com.obvinia.eweishop.R;

public class RefundDeliveryFragment_ViewBinding implements Unbinder {
  private RefundDeliveryFragment target;

  /**
   * Kept only so unbind can detach the click listener from the submit button.
   */
  private View view2131296399;

  @UiThread
  public RefundDeliveryFragment_ViewBinding(final RefundDeliveryFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent or the view has another type, and names the
    // field in its message.
    target.settingLayout = Utils.findRequiredViewAsType(source, R.id.logistics_company, "field 'settingLayout'", EditSettingLayout.class);
    target.etDeliveryNo = Utils.findRequiredViewAsType(source, R.id.et_delivery_no, "field 'etDeliveryNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_refund_delivery_submit, "method 'submit'");
    view2131296399 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap sends one submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundDeliveryFragment target = this.target;
    // A second unbind throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what marks the bindings as cleared for the check above.
    this.target = null;

    target.settingLayout = null;
    target.etDeliveryNo = null;

    view2131296399.setOnClickListener(null);
    view2131296399 = null;
  }
}
