/*
 * Wires PayResultFragment's annotated fields and click handlers to its inflated view, and undoes
 * that wiring on unbind. The constructor looks up each required view by id and casts it to the
 * field's type, then attaches click listeners that call toHome and toOrderDetail. The two clicked
 * views are kept in fields so unbind can detach their listeners.
 */
package com.obvinia.eweishop.module.orders.payresult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.obvinia.eweishop.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class PayResultFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private PayResultFragment target;

  /**
   * Kept only so unbind can remove the toHome listener from this view.
   */
  private View view2131297664;

  private View view2131297665;

  /**
   * findRequiredViewAsType fails when an id is absent from source or the view has another type,
   * naming the quoted field or method in its error.
   */
  @UiThread
  public PayResultFragment_ViewBinding(final PayResultFragment target, View source) {
    this.target = target;

    // Reused in turn for each clickable view.
    View view;
    target.rvRecommendGoods = Utils.findRequiredViewAsType(source, R.id.rv_payresult_recommend, "field 'rvRecommendGoods'", RecyclerView.class);
    target.llPayResultHeader = Utils.findRequiredViewAsType(source, R.id.ll_payresult_header, "field 'llPayResultHeader'", LinearLayout.class);
    target.tvRecommendTitle = Utils.findRequiredViewAsType(source, R.id.tv_payresult_recommend_title, "field 'tvRecommendTitle'", TextView.class);
    target.tvGroupDetailRemainNums = Utils.findRequiredViewAsType(source, R.id.tv_groupdetail_remain_nums, "field 'tvGroupDetailRemainNums'", TextView.class);
    target.llNumsProfile = Utils.findRequiredViewAsType(source, R.id.ll_groupdetail_nums_profile, "field 'llNumsProfile'", LinearLayout.class);
    target.countdownView = Utils.findRequiredViewAsType(source, R.id.cv_remain_time, "field 'countdownView'", CountdownView.class);
    target.tvShareGroupToFriend = Utils.findRequiredViewAsType(source, R.id.tv_groupdetail_button, "field 'tvShareGroupToFriend'", TextView.class);
    target.rlPayResultHeader = Utils.findRequiredViewAsType(source, R.id.pay_result_title, "field 'rlPayResultHeader'", RelativeLayout.class);
    target.scPayResultContainer = Utils.findRequiredViewAsType(source, R.id.sc_payresult_container, "field 'scPayResultContainer'", NestedScrollView.class);
    target.rlItemInfo = Utils.findRequiredViewAsType(source, R.id.rl_group_item, "field 'rlItemInfo'", RelativeLayout.class);
    target.ivItemThumb = Utils.findRequiredViewAsType(source, R.id.iv_groupgoods_item_image, "field 'ivItemThumb'", RoundedImageView.class);
    target.tvItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_groupgoods_item_title, "field 'tvItemTitle'", TextView.class);
    target.tvGroupNums = Utils.findRequiredViewAsType(source, R.id.tv_groupgoods_item_nums, "field 'tvGroupNums'", TextView.class);
    target.tvGroupItemPrice = Utils.findRequiredViewAsType(source, R.id.tv_groupgoods_item_groupprice, "field 'tvGroupItemPrice'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.comm_title, "field 'tvTitle'", TextView.class);
    target.llGroupRemainTime = Utils.findRequiredViewAsType(source, R.id.ll_groupdetail_remain_time, "field 'llGroupRemainTime'", LinearLayout.class);
    target.linGroupStep = Utils.findRequiredViewAsType(source, R.id.lin_group_step, "field 'linGroupStep'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_payresult_tohome, "method 'toHome'");
    view2131297664 = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not
    // open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toHome();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_payresult_toorderdetail, "method 'toOrderDetail'");
    view2131297665 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toOrderDetail();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayResultFragment target = this.target;
    // A second unbind throws here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the fragment keeps no references to the old view.
    target.rvRecommendGoods = null;
    target.llPayResultHeader = null;
    target.tvRecommendTitle = null;
    target.tvGroupDetailRemainNums = null;
    target.llNumsProfile = null;
    target.countdownView = null;
    target.tvShareGroupToFriend = null;
    target.rlPayResultHeader = null;
    target.scPayResultContainer = null;
    target.rlItemInfo = null;
    target.ivItemThumb = null;
    target.tvItemTitle = null;
    target.tvGroupNums = null;
    target.tvGroupItemPrice = null;
    target.tvTitle = null;
    target.llGroupRemainTime = null;
    target.linGroupStep = null;

    // Listeners are removed before the view references are dropped, since after this the fields
    // can no longer reach them.
    view2131297664.setOnClickListener(null);
    view2131297664 = null;
    view2131297665.setOnClickListener(null);
    view2131297665 = null;
  }
}
