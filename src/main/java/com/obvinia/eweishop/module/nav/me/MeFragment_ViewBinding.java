/*
 * Looks up each view the me screen's fragment needs in its inflated layout, stores them in the
 * fragment's fields, and routes clicks on ten views to the fragment's handler methods through
 * debouncing listeners. The constructor does all lookup and wiring in one pass and keeps the
 * click-bearing views in private fields, so unbind can detach them later. unbind may run only
 * once. Afterwards every bound fragment field is null and none of the ten views keeps a listener
 * that points at the fragment.
 */
package com.obvinia.eweishop.module.nav.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.weight.IndexLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the fragment until unbind; a null target marks the bindings as already cleared.
 */
public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  /**
   * Each of these ten fields keeps a view that received a click listener, so unbind can remove
   * that listener without looking the view up again.
   */
  private View tvMyNameClickView;
  private View rlScoreClickView;
  private View ivAvatarClickView;
  private View tvMobileBindClickView;
  private View llOrderAllClickView;
  private View rlMeToAddressListClickView;
  private View rlCouponClickView;
  private View rlBalanceClickView;
  private View rlMyFootprintClickView;
  private View rlLogoutClickView;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // A view that is both a field and a click target is fetched once untyped and then cast, so the
    // same instance is stored in the field and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_my_name, "field 'tvMyName' and method 'toLogin'");
    target.tvMyName = Utils.castView(view, R.id.tv_my_name, "field 'tvMyName'", TextView.class);
    tvMyNameClickView = view;
    // The debouncing listener drops any further click on any debounced view until the main thread
    // has handled the one just taken, so a quick double tap does not run a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLogin(p0);
      }
    });
    target.tvLevelName = Utils.findRequiredViewAsType(source, R.id.tv_level_name, "field 'tvLevelName'", TextView.class);
    target.tvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'tvCard'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_score, "field 'rlScore' and method 'toScore'");
    target.rlScore = Utils.castView(view, R.id.rl_score, "field 'rlScore'", RelativeLayout.class);
    rlScoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toScore(p0);
      }
    });
    target.scoreDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'scoreDivider'");
    view = Utils.findRequiredView(source, R.id.iv_my_avatar, "field 'ivAvatar' and method 'toAccountInfo'");
    target.ivAvatar = Utils.castView(view, R.id.iv_my_avatar, "field 'ivAvatar'", CircleImageView.class);
    ivAvatarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAccountInfo(p0);
      }
    });
    target.rvMyOrder = Utils.findRequiredViewAsType(source, R.id.rv_my_order, "field 'rvMyOrder'", RecyclerView.class);
    target.rvMyOthers = Utils.findRequiredViewAsType(source, R.id.rv_my_others, "field 'rvMyOthers'", RecyclerView.class);
    target.viewCouponPoint = Utils.findRequiredView(source, R.id.view_point, "field 'viewCouponPoint'");
    target.rlLevel = Utils.findRequiredViewAsType(source, R.id.rl_level, "field 'rlLevel'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_mobile_bind, "field 'tvMobileBind' and method 'toBindMobile'");
    target.tvMobileBind = Utils.castView(view, R.id.tv_mobile_bind, "field 'tvMobileBind'", TextView.class);
    tvMobileBindClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // toBindMobile takes no argument, so here the clicked view is not passed on, unlike in the
        // other handlers.
        target.toBindMobile();
      }
    });
    target.llTemplate = Utils.findRequiredViewAsType(source, R.id.ll_template, "field 'llTemplate'", IndexLinearLayout.class);
    target.llDefault = Utils.findRequiredViewAsType(source, R.id.ll_default, "field 'llDefault'", LinearLayout.class);
    target.llMe = Utils.findRequiredViewAsType(source, R.id.ll_header_content, "field 'llMe'", LinearLayout.class);
    target.llOther = Utils.findRequiredViewAsType(source, R.id.ll_other, "field 'llOther'", LinearLayout.class);
    target.llOrder = Utils.findRequiredViewAsType(source, R.id.ll_order, "field 'llOrder'", LinearLayout.class);
    target.tvOthersTitle = Utils.findRequiredViewAsType(source, R.id.tv_others, "field 'tvOthersTitle'", TextView.class);
    // From here on the views are only click targets, and no fragment field is set for them.
    view = Utils.findRequiredView(source, R.id.ll_order_all, "method 'toOrderList'");
    llOrderAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toOrderList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_me_toaddresslist, "method 'toAddressList'");
    rlMeToAddressListClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAddressList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_coupon, "method 'toCouponList'");
    rlCouponClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCouponList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_balance, "method 'toBalance'");
    rlBalanceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBalance(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_footprint, "method 'toFootprint'");
    rlMyFootprintClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFootprint(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_logout, "method 'logout'");
    rlLogoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and the field nulled before clearing, so a second unbind call hits the
    // null check and throws instead of clearing twice.
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound view field is nulled so the fragment keeps no references into the layout it was
    // bound to.
    target.mRefreshLayout = null;
    target.tvMyName = null;
    target.tvLevelName = null;
    target.tvCard = null;
    target.tvBalance = null;
    target.tvScore = null;
    target.rlScore = null;
    target.scoreDivider = null;
    target.ivAvatar = null;
    target.rvMyOrder = null;
    target.rvMyOthers = null;
    target.viewCouponPoint = null;
    target.rlLevel = null;
    target.tvMobileBind = null;
    target.llTemplate = null;
    target.llDefault = null;
    target.llMe = null;
    target.llOther = null;
    target.llOrder = null;
    target.tvOthersTitle = null;

    // Removing each listener drops the anonymous listener's reference to the fragment before the
    // view field itself is cleared.
    tvMyNameClickView.setOnClickListener(null);
    tvMyNameClickView = null;
    rlScoreClickView.setOnClickListener(null);
    rlScoreClickView = null;
    ivAvatarClickView.setOnClickListener(null);
    ivAvatarClickView = null;
    tvMobileBindClickView.setOnClickListener(null);
    tvMobileBindClickView = null;
    llOrderAllClickView.setOnClickListener(null);
    llOrderAllClickView = null;
    rlMeToAddressListClickView.setOnClickListener(null);
    rlMeToAddressListClickView = null;
    rlCouponClickView.setOnClickListener(null);
    rlCouponClickView = null;
    rlBalanceClickView.setOnClickListener(null);
    rlBalanceClickView = null;
    rlMyFootprintClickView.setOnClickListener(null);
    rlMyFootprintClickView = null;
    rlLogoutClickView.setOnClickListener(null);
    rlLogoutClickView = null;
  }
}
