/*
 * Binds the views of the apply layout to DistributionApplyFragment's fields and routes taps on the
 * agreement text to showAgreement and on the apply button to toApply; unbind clears those fields
 * and detaches both listeners.
 */
package com.obvinia.eweishop.module.distribution.apply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.weight.form.FormLinearLayout;

public class DistributionApplyFragment_ViewBinding implements Unbinder {
  private DistributionApplyFragment target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View view2131297345;

  private View view2131297352;

  /**
   * Every lookup uses a required-view helper, so a layout missing any of these ids fails here
   * instead of leaving a null field.
   */
  @UiThread
  public DistributionApplyFragment_ViewBinding(final DistributionApplyFragment target, View source) {
    this.target = target;

    View view;
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.tvInviteName = Utils.findRequiredViewAsType(source, R.id.tv_invite_name, "field 'tvInviteName'", TextView.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etUserName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etWxNum = Utils.findRequiredViewAsType(source, R.id.et_wechat, "field 'etWxNum'", EditText.class);
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
    target.llProtocol = Utils.findRequiredViewAsType(source, R.id.ll_protocol, "field 'llProtocol'", LinearLayout.class);
    target.llDefault = Utils.findRequiredViewAsType(source, R.id.ll_default, "field 'llDefault'", LinearLayoutCompat.class);
    target.llInvite = Utils.findRequiredViewAsType(source, R.id.ll_invite, "field 'llInvite'", RelativeLayout.class);
    // One lookup serves both the field and the click handler for each clickable view.
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'showAgreement'");
    target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    view2131297345 = view;
    // The debouncing listener ignores a click that arrives right after another one was handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showAgreement(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_apply, "field 'tvApply' and method 'toApply'");
    target.tvApply = Utils.castView(view, R.id.tv_apply, "field 'tvApply'", TextView.class);
    view2131297352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // toApply takes no view, so the clicked view is dropped here.
        target.toApply();
      }
    });
    target.mFormLinearLayout = Utils.findRequiredViewAsType(source, R.id.fromview_distribution, "field 'mFormLinearLayout'", FormLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DistributionApplyFragment target = this.target;
    // A second unbind throws, since the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.tvInviteName = null;
    target.etUserName = null;
    target.etPhone = null;
    target.etWxNum = null;
    target.cbAgree = null;
    target.llProtocol = null;
    target.llDefault = null;
    target.llInvite = null;
    target.tvAgreement = null;
    target.tvApply = null;
    target.mFormLinearLayout = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer keep it reachable.
    view2131297345.setOnClickListener(null);
    view2131297345 = null;
    view2131297352.setOnClickListener(null);
    view2131297352 = null;
  }
}
