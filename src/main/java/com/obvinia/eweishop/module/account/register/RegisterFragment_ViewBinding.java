/*
 * Connects RegisterFragment's annotated fields and click handlers to the inflated layout. The
 * constructor looks up each required view by ID, casts it and stores it in the fragment. It also
 * gives the captcha image and the register button debouncing listeners that call changeVerifyImg
 * and toNext. unbind reverses all of this once, clearing the fragment fields and both listeners; a
 * second call throws.
 */
package com.obvinia.eweishop.module.account.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.weight.TransHeader;
import com.obvinia.eweishop.weight.UnderLineEditText;

public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  /**
   * Keeps the captcha image view so that unbind can remove its listener.
   */
  private View view2131296756;

  /**
   * Keeps the register button so that unbind can remove its listener.
   */
  private View view2131297714;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequired call fails, quoting the field name, if the ID is absent from the layout.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", UnderLineEditText.class);
    target.etVerifyImg = Utils.findRequiredViewAsType(source, R.id.et_verify_img, "field 'etVerifyImg'", UnderLineEditText.class);
    // Looked up as a plain View first because the same reference receives the listener; castView
    // then checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_verify_img, "field 'ivVerifyImg' and method 'changeVerifyImg'");
    target.ivVerifyImg = Utils.castView(view, R.id.iv_verify_img, "field 'ivVerifyImg'", ImageView.class);
    view2131296756 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.changeVerifyImg(clicked);
      }
    });
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivLogo'", ImageView.class);
    target.mTransHeader = Utils.findRequiredViewAsType(source, R.id.transheader, "field 'mTransHeader'", TransHeader.class);
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'toNext'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    view2131297714 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toNext(clicked);
      }
    });
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    target.linProtocol = Utils.findRequiredViewAsType(source, R.id.lin_protocol, "field 'linProtocol'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail with the exception above.
    this.target = null;

    target.etPhone = null;
    target.etVerifyImg = null;
    target.ivVerifyImg = null;
    target.ivLogo = null;
    target.mTransHeader = null;
    target.tvRegister = null;
    target.tvAgreement = null;
    target.linProtocol = null;

    view2131296756.setOnClickListener(null);
    view2131296756 = null;
    view2131297714.setOnClickListener(null);
    view2131297714 = null;
  }
}
