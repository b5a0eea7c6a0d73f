/*
 * Butter Knife binding for AddressCreateFragment. The constructor reads each annotated view from
 * the inflated layout into the fragment's fields and wires the save button to submit through a
 * debouncing listener. unbind clears the fields and removes that listener. A missing or wrongly
 * typed view makes the constructor throw with a message naming the field.
 */
package com.obvinia.eweishop.module.address.create;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.easy.module.customerview.setting.EditSettingLayout;
import com.obvinia.eweishop.R;

public class AddressCreateFragment_ViewBinding implements Unbinder {
  private AddressCreateFragment target;

  /**
   * Kept so that unbind can detach the click listener from the save button.
   */
  private View submitView;

  @UiThread
  public AddressCreateFragment_ViewBinding(final AddressCreateFragment target, View source) {
    this.target = target;

    View view;
    target.etlUsername = Utils.findRequiredViewAsType(source, R.id.et_addresscreate_username, "field 'etlUsername'", EditSettingLayout.class);
    target.etlPhone = Utils.findRequiredViewAsType(source, R.id.et_addresscreate_phone, "field 'etlPhone'", EditSettingLayout.class);
    target.tvSelectlCounty = Utils.findRequiredViewAsType(source, R.id.tv_addresscreate_county, "field 'tvSelectlCounty'", TextView.class);
    target.etlDetail = Utils.findRequiredViewAsType(source, R.id.et_addresscreate_detail, "field 'etlDetail'", EditSettingLayout.class);
    target.etlZipCode = Utils.findRequiredViewAsType(source, R.id.et_addresscreate_zipcode, "field 'etlZipCode'", EditSettingLayout.class);
    // The save view is fetched once and then cast, because the same view backs both the tvSubmit
    // field and the submit click binding.
    view = Utils.findRequiredView(source, R.id.et_addresscreate_save, "field 'tvSubmit' and method 'submit'");
    target.tvSubmit = Utils.castView(view, R.id.et_addresscreate_save, "field 'tvSubmit'", TextView.class);
    submitView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has just handled, then
    // forwards the accepted click to submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.submit(clicked);
      }
    });
    target.tvIsDefalut = Utils.findRequiredViewAsType(source, R.id.tv_addresscreate_default, "field 'tvIsDefalut'", TextView.class);
    target.switchAddressDefault = Utils.findRequiredViewAsType(source, R.id.switch_address_default, "field 'switchAddressDefault'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressCreateFragment target = this.target;
    // Calling unbind twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etlUsername = null;
    target.etlPhone = null;
    target.tvSelectlCounty = null;
    target.etlDetail = null;
    target.etlZipCode = null;
    target.tvSubmit = null;
    target.tvIsDefalut = null;
    target.switchAddressDefault = null;

    // Detaching the listener stops a later click from calling submit on a fragment whose views
    // have been cleared.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
