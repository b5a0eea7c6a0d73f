/*
 * Binds InvoiceFragment's fields and click handlers to views under a given root, in ButterKnife's
 * binding form. The constructor looks up each required view by id, casting it where a field needs
 * a TextView or EditSettingLayout. It sets a debouncing click listener on each view that calls the
 * matching fragment method, and keeps those views so unbind can detach them. unbind may run only
 * once: it clears the fragment's fields and all listeners, and a second call throws.
 */
package com.obvinia.eweishop.module.invoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.easy.module.customerview.setting.EditSettingLayout;
import com.obvinia.eweishop.R;

public class InvoiceFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what makes a second unbind fail.
   */
  private InvoiceFragment target;

  /**
   * These are kept only so unbind can remove their click listeners.
   */
  private View viewTypePaper;
  private View viewTypeElectronic;
  private View viewHeaderPerson;
  private View viewHeaderCompany;
  private View viewSubmit;

  @UiThread
  public InvoiceFragment_ViewBinding(final InvoiceFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, when the id is missing from source
    // or the view has the wrong type.
    target.etInvoiceNumber = Utils.findRequiredViewAsType(source, R.id.etlayout_invoice_number, "field 'etInvoiceNumber'", EditSettingLayout.class);
    target.etInvoiceHeader = Utils.findRequiredViewAsType(source, R.id.etlayout_invoice_header, "field 'etInvoiceHeader'", EditSettingLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_invoice_type_paper, "field 'tvTypePaper' and method 'selectTypeForPager'");
    target.tvTypePaper = Utils.castView(view, R.id.tv_invoice_type_paper, "field 'tvTypePaper'", TextView.class);
    viewTypePaper = view;
    // A DebouncingOnClickListener ignores a click that closely follows another, so a quick double
    // tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectTypeForPager(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invoice_type_electronic, "field 'tvTypeElectronic' and method 'selectTypeForEletronic'");
    target.tvTypeElectronic = Utils.castView(view, R.id.tv_invoice_type_electronic, "field 'tvTypeElectronic'", TextView.class);
    viewTypeElectronic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectTypeForEletronic(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invoice_header_person, "field 'tvHeaderPerson' and method 'selectHeaderForPerson'");
    target.tvHeaderPerson = Utils.castView(view, R.id.tv_invoice_header_person, "field 'tvHeaderPerson'", TextView.class);
    viewHeaderPerson = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectHeaderForPerson(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invoice_header_company, "field 'tvHeaderCompany' and method 'selectHeaderForCompany'");
    target.tvHeaderCompany = Utils.castView(view, R.id.tv_invoice_header_company, "field 'tvHeaderCompany'", TextView.class);
    viewHeaderCompany = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectHeaderForCompany(clicked);
      }
    });
    // The submit button gets no field, only a click listener.
    view = Utils.findRequiredView(source, R.id.tv_invoice_submit, "method 'sumbit'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.sumbit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceFragment target = this.target;
    // target is set to null before anything is cleared, so a repeated call fails at once instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInvoiceNumber = null;
    target.etInvoiceHeader = null;
    target.tvTypePaper = null;
    target.tvTypeElectronic = null;
    target.tvHeaderPerson = null;
    target.tvHeaderCompany = null;

    viewTypePaper.setOnClickListener(null);
    viewTypePaper = null;
    viewTypeElectronic.setOnClickListener(null);
    viewTypeElectronic = null;
    viewHeaderPerson.setOnClickListener(null);
    viewHeaderPerson = null;
    viewHeaderCompany.setOnClickListener(null);
    viewHeaderCompany = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
