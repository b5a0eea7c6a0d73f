/*
 * Butter Knife binding for PasswordSettingFragment. The constructor looks up the password field
 * and hooks the confirm button to toBindPhone. unbind clears both, so the binding no longer holds
 * the fragment's views.
 */
package com.obvinia.eweishop.module.account.phonebind;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.weight.UnderLineEditText;

/**
 * 设置密码
 */
public class PasswordSettingFragment_ViewBinding implements Unbinder {
  private PasswordSettingFragment target;

  private View toBindPhoneView;

  @UiThread
  public PasswordSettingFragment_ViewBinding(final PasswordSettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is of another type, naming
    // the field in the message.
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPwd'", UnderLineEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'toBindPhone'");
    toBindPhoneView = view;
    // A debouncing listener ignores a click that arrives too soon after one already handled, so a
    // quick double tap sends one bind request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBindPhone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordSettingFragment target = this.target;
    // A second unbind fails fast here instead of running on already-cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPwd = null;

    // The listener is removed before the reference is dropped, so the button can no longer call
    // into the fragment.
    toBindPhoneView.setOnClickListener(null);
    toBindPhoneView = null;
  }
}
