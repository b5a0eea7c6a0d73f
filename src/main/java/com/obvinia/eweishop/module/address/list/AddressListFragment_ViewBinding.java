package com.obvinia.eweishop.module.address.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvinia.eweishop.R;

/**
 * Connects AddressListFragment to its layout. The constructor looks up the create-address button
 * and the empty-view container in source and stores them in the fragment's fields. It also routes
 * debounced clicks on the button to createAddress. unbind clears both fields and the listener.
 */
public class AddressListFragment_ViewBinding implements Unbinder {
  private AddressListFragment target;

  private View createAddressView;

  @UiThread
  public AddressListFragment_ViewBinding(final AddressListFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_create_address, "field 'tvCreateAddress' and method 'createAddress'");
    target.tvCreateAddress = Utils.castView(view, R.id.tv_create_address, "field 'tvCreateAddress'", TextView.class);
    createAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.createAddress(clicked);
      }
    });
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view_inner, "field 'llEmptyView'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    AddressListFragment target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCreateAddress = null;
    target.llEmptyView = null;

    // The listener holds the fragment, so it is removed to drop that reference.
    createAddressView.setOnClickListener(null);
    createAddressView = null;
  }
}
