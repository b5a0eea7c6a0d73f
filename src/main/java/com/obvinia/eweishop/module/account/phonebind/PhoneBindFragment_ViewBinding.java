/*
 * Butter Knife binding for PhoneBindFragment. The constructor finds the three input fields, the
 * captcha image, the send-code text and the countdown. It connects clicks on the image, the
 * send-code text and the bind button to changeVerifyImge, getVerifyMsg and toBindPhone. unbind
 * nulls every view field and listener it set.
 */
package com.obvinia.eweishop.module.account.phonebind;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.obvinia.eweishop.R;

/**
 * 绑定手机
 */
public class PhoneBindFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind uses that to detect a second call.
   */
  private PhoneBindFragment target;

  /**
   * The clicked views are kept so unbind can detach their listeners after the fragment's fields
   * are cleared.
   */
  private View changeVerifyImgView;

  private View getVerifyMsgView;

  private View toBindPhoneView;

  @UiThread
  public PhoneBindFragment_ViewBinding(final PhoneBindFragment target, View source) {
    this.target = target;

    View view;
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etVerifyImg = Utils.findRequiredViewAsType(source, R.id.et_verify_img, "field 'etVerifyImg'", EditText.class);
    // The view is found once as a plain View to attach the click handler, then cast for the field;
    // castView throws if it is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_verify_img, "field 'ivVerifyImg' and method 'changeVerifyImge'");
    target.ivVerifyImg = Utils.castView(view, R.id.iv_verify_img, "field 'ivVerifyImg'", ImageView.class);
    changeVerifyImgView = view;
    // A debouncing listener ignores a click that arrives too soon after one already handled, so a
    // double tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeVerifyImge();
      }
    });
    target.etVerifyMsg = Utils.findRequiredViewAsType(source, R.id.et_verify_msg, "field 'etVerifyMsg'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_getverify_msg, "field 'tvGetVerifyMsg' and method 'getVerifyMsg'");
    target.tvGetVerifyMsg = Utils.castView(view, R.id.tv_getverify_msg, "field 'tvGetVerifyMsg'", TextView.class);
    getVerifyMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This calls the no-argument click handler, not the getVerifyMsg(VerifyCodeBean) callback
        // that the presenter calls.
        target.getVerifyMsg();
      }
    });
    target.mCountdownView = Utils.findRequiredViewAsType(source, R.id.cv_countdown, "field 'mCountdownView'", CountdownView.class);
    // The bind button gets only a click handler and no field, so the fragment never refers to it
    // directly.
    view = Utils.findRequiredView(source, R.id.tv_phone_bind, "method 'toBindPhone'");
    toBindPhoneView = view;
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
    PhoneBindFragment target = this.target;
    // A second unbind fails fast here instead of running on already-cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMobile = null;
    target.etVerifyImg = null;
    target.ivVerifyImg = null;
    target.etVerifyMsg = null;
    target.tvGetVerifyMsg = null;
    target.mCountdownView = null;

    // Listeners are removed before the references are dropped, so the views can no longer call
    // into the fragment.
    changeVerifyImgView.setOnClickListener(null);
    changeVerifyImgView = null;
    getVerifyMsgView.setOnClickListener(null);
    getVerifyMsgView = null;
    toBindPhoneView.setOnClickListener(null);
    toBindPhoneView = null;
  }
}
