/*
 * Binds OrderConfirmFragment's view fields to views in its layout and wires clicks on some of them
 * to the fragment's handler methods. The constructor looks up each view by id, casts it to the
 * field's type and assigns it. Clickable views are also kept in this object's own fields. unbind
 * reverses this: it drops the target, nulls every bound field and detaches every stored listener,
 * and it may run only once per binding.
 */
package com.obvinia.eweishop.module.orders.confirm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.easy.module.customerview.setting.EditSettingLayout;
import com.easy.module.customerview.setting.SettingLayout;
import com.obvinia.eweishop.R;

public class OrderConfirmFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeated call.
   */
  private OrderConfirmFragment target;

  /**
   * These View fields keep the clickable views, so unbind can still remove their listeners after
   * the fragment's own fields are nulled.
   */
  private View view2131297654;

  private View view2131297653;

  private View view2131297652;

  private View view2131296987;

  private View view2131296988;

  private View view2131296989;

  private View view2131297651;

  private View view2131297157;

  private View view2131297156;

  private View view2131297738;

  /**
   * Must run on the UI thread after the layout behind source has been inflated. Every lookup is
   * required, so a layout missing any of these ids makes construction fail instead of leaving a
   * field null.
   */
  @UiThread
  public OrderConfirmFragment_ViewBinding(final OrderConfirmFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view: the view is looked up once, cast for the
    // field, stored and given a listener.
    View view;
    // The description string only names the field in the error raised when the view is missing or
    // has the wrong type.
    target.rvItemList = Utils.findRequiredViewAsType(source, R.id.rv_ordercreate_itemlist, "field 'rvItemList'", RecyclerView.class);
    target.tvCountPrice = Utils.findRequiredViewAsType(source, R.id.tv_price_count, "field 'tvCountPrice'", TextView.class);
    target.rvPriceInfo = Utils.findRequiredViewAsType(source, R.id.rv_ordercreate_price, "field 'rvPriceInfo'", RecyclerView.class);
    // The description also names the handler method, so an error shows which binding needed this
    // view.
    view = Utils.findRequiredView(source, R.id.tv_ordercreate_take_delivery, "field 'tvTakeDelivery' and method 'takeDelivery'");
    target.tvTakeDelivery = Utils.castView(view, R.id.tv_ordercreate_take_delivery, "field 'tvTakeDelivery'", TextView.class);
    view2131297653 = view;
    // DebouncingOnClickListener drops clicks that follow too quickly, so a double tap calls the
    // handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.takeDelivery(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ordercreate_take_pickup, "field 'tvTakePickup' and method 'takePickup'");
    target.tvTakePickup = Utils.castView(view, R.id.tv_ordercreate_take_pickup, "field 'tvTakePickup'", TextView.class);
    view2131297654 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.takePickup(v);
      }
    });
    // The pickup row and the select-store text bound just below both call selectStore, so either
    // tap starts the same action.
    view = Utils.findRequiredView(source, R.id.rl_take_pick, "field 'rlPickupShow' and method 'selectStore'");
    target.rlPickupShow = Utils.castView(view, R.id.rl_take_pick, "field 'rlPickupShow'", RelativeLayout.class);
    view2131297157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectStore(v);
      }
    });
    target.flPickupShow = Utils.findRequiredViewAsType(source, R.id.fl_take_pick, "field 'flPickupShow'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_select_store, "field 'tvSelectStore' and method 'selectStore'");
    target.tvSelectStore = Utils.castView(view, R.id.tv_select_store, "field 'tvSelectStore'", TextView.class);
    view2131297738 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectStore(v);
      }
    });
    target.tvPickupStoreName = Utils.findRequiredViewAsType(source, R.id.tv_takepick_stroe_name, "field 'tvPickupStoreName'", TextView.class);
    target.tvPickupStoreDistance = Utils.findRequiredViewAsType(source, R.id.tv_takepick_stroe_distance, "field 'tvPickupStoreDistance'", TextView.class);
    target.tvPickupStoreAddress = Utils.findRequiredViewAsType(source, R.id.tv_takepick_stroe_address, "field 'tvPickupStoreAddress'", TextView.class);
    // As with pickup, the delivery row and the select-address text both call selectAddress.
    view = Utils.findRequiredView(source, R.id.rl_take_delivery, "field 'rlDeliveryShow' and method 'selectAddress'");
    target.rlDeliveryShow = Utils.castView(view, R.id.rl_take_delivery, "field 'rlDeliveryShow'", RelativeLayout.class);
    view2131297156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectAddress(v);
      }
    });
    target.flDeliveryShow = Utils.findRequiredViewAsType(source, R.id.fl_take_delivery, "field 'flDeliveryShow'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_ordercreate_selectaddress, "field 'tvSelectAddress' and method 'selectAddress'");
    target.tvSelectAddress = Utils.castView(view, R.id.tv_ordercreate_selectaddress, "field 'tvSelectAddress'", TextView.class);
    view2131297651 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectAddress(v);
      }
    });
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_ordercreate_username, "field 'tvUsername'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_ordercreate_phone, "field 'tvUserPhone'", TextView.class);
    target.tvUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_ordercreate_address, "field 'tvUserAddress'", TextView.class);
    // The pay method, invoice and coupon rows are SettingLayout views, and each has its own
    // handler.
    view = Utils.findRequiredView(source, R.id.ordercreate_paymethod, "field 'settingLayoutPayMethod' and method 'selectPayMethod'");
    target.settingLayoutPayMethod = Utils.castView(view, R.id.ordercreate_paymethod, "field 'settingLayoutPayMethod'", SettingLayout.class);
    view2131296988 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectPayMethod(v);
      }
    });
    target.llPickUserShow = Utils.findRequiredViewAsType(source, R.id.ll_pickuser, "field 'llPickUserShow'", LinearLayout.class);
    target.llInvoice = Utils.findRequiredViewAsType(source, R.id.ll_ordercreate_invoice, "field 'llInvoice'", LinearLayoutCompat.class);
    view = Utils.findRequiredView(source, R.id.ordercreate_invoice, "field 'layoutInvoice' and method 'toInvoice'");
    target.layoutInvoice = Utils.castView(view, R.id.ordercreate_invoice, "field 'layoutInvoice'", SettingLayout.class);
    view2131296987 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toInvoice(v);
      }
    });
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_ordercreate_balance, "field 'tvBalance'", TextView.class);
    // The balance and credit switches and their rows get no click listeners in this class.
    target.switchBalance = Utils.findRequiredViewAsType(source, R.id.switch_ordercreate_balance, "field 'switchBalance'", SwitchCompat.class);
    target.rlBalance = Utils.findRequiredViewAsType(source, R.id.rl_ordercreate_balance, "field 'rlBalance'", RelativeLayout.class);
    target.llActivity = Utils.findRequiredViewAsType(source, R.id.ll_ordercreate_activity, "field 'llActivity'", LinearLayoutCompat.class);
    target.tvCredit = Utils.findRequiredViewAsType(source, R.id.tv_ordercreate_credit, "field 'tvCredit'", TextView.class);
    target.switchCredit = Utils.findRequiredViewAsType(source, R.id.switch_ordercreate_credit, "field 'switchCredit'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.ordercreate_select_coupon, "field 'couponLayout' and method 'showCouponWindow'");
    target.couponLayout = Utils.castView(view, R.id.ordercreate_select_coupon, "field 'couponLayout'", SettingLayout.class);
    view2131296989 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showCouponWindow(v);
      }
    });
    target.rlCredit = Utils.findRequiredViewAsType(source, R.id.rl_ordercreate_credit, "field 'rlCredit'", RelativeLayout.class);
    // etRemark is an EditSettingLayout, unlike the two pickup contact fields below, which are
    // EditText.
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_ordercreate_remark, "field 'etRemark'", EditSettingLayout.class);
    target.etTakepickName = Utils.findRequiredViewAsType(source, R.id.et_ordercreate_takepick_name, "field 'etTakepickName'", EditText.class);
    target.etTakepickPhone = Utils.findRequiredViewAsType(source, R.id.et_ordercreate_takepick_phone, "field 'etTakepickPhone'", EditText.class);
    // Submit is debounced like the other handlers, so a fast second tap does not call submitOrder
    // again.
    view = Utils.findRequiredView(source, R.id.tv_ordercreate_submit, "field 'tvSubmit' and method 'submitOrder'");
    target.tvSubmit = Utils.castView(view, R.id.tv_ordercreate_submit, "field 'tvSubmit'", TextView.class);
    view2131297652 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitOrder(v);
      }
    });
    // Found as a plain View, so no cast or type check is made.
    target.view_titlebg = Utils.findRequiredView(source, R.id.view_title_bg, "field 'view_titlebg'");
    target.llDeliveryTab = Utils.findRequiredViewAsType(source, R.id.ll_delivery_tab, "field 'llDeliveryTab'", LinearLayout.class);
    target.flAddressInfo = Utils.findRequiredViewAsType(source, R.id.fl_address_info, "field 'flAddressInfo'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderConfirmFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding stops holding the fragment and any later call
    // fails the check above.
    this.target = null;

    // Nulls every bound field so the fragment keeps no references to views of the discarded
    // layout.
    target.rvItemList = null;
    target.tvCountPrice = null;
    target.rvPriceInfo = null;
    target.tvTakeDelivery = null;
    target.tvTakePickup = null;
    target.rlPickupShow = null;
    target.flPickupShow = null;
    target.tvSelectStore = null;
    target.tvPickupStoreName = null;
    target.tvPickupStoreDistance = null;
    target.tvPickupStoreAddress = null;
    target.rlDeliveryShow = null;
    target.flDeliveryShow = null;
    target.tvSelectAddress = null;
    target.tvUsername = null;
    target.tvUserPhone = null;
    target.tvUserAddress = null;
    target.settingLayoutPayMethod = null;
    target.llPickUserShow = null;
    target.llInvoice = null;
    target.layoutInvoice = null;
    target.tvBalance = null;
    target.switchBalance = null;
    target.rlBalance = null;
    target.llActivity = null;
    target.tvCredit = null;
    target.switchCredit = null;
    target.couponLayout = null;
    target.rlCredit = null;
    target.etRemark = null;
    target.etTakepickName = null;
    target.etTakepickPhone = null;
    target.tvSubmit = null;
    target.view_titlebg = null;
    target.llDeliveryTab = null;
    target.flAddressInfo = null;

    // Listeners are removed through this class's stored views, because the fragment's fields were
    // nulled above. Each of the ten clickable views is detached and then dropped.
    view2131297653.setOnClickListener(null);
    view2131297653 = null;
    view2131297654.setOnClickListener(null);
    view2131297654 = null;
    view2131297157.setOnClickListener(null);
    view2131297157 = null;
    view2131297738.setOnClickListener(null);
    view2131297738 = null;
    view2131297156.setOnClickListener(null);
    view2131297156 = null;
    view2131297651.setOnClickListener(null);
    view2131297651 = null;
    view2131296988.setOnClickListener(null);
    view2131296988 = null;
    view2131296987.setOnClickListener(null);
    view2131296987 = null;
    view2131296989.setOnClickListener(null);
    view2131296989 = null;
    view2131297652.setOnClickListener(null);
    view2131297652 = null;
  }
}
