/*
 * ButterKnife-style binder that looks up GroupDetailFragment's view fields in the inflated layout
 * and clears them again on unbind. The constructor must run after the layout exists, and unbind
 * can be called only once per binder.
 */
package com.obvinia.eweishop.module.group.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.obvinia.eweishop.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class GroupDetailFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind. A null value marks a binder that has already been cleared.
   */
  private GroupDetailFragment target;

  /**
   * Each lookup finds the id in source and casts it to the given class. It fails with an error
   * naming the field in quotes if the view is missing or of another type, so layout ids and field
   * types must match.
   */
  @UiThread
  public GroupDetailFragment_ViewBinding(GroupDetailFragment target, View source) {
    this.target = target;

    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.rvNums = Utils.findRequiredViewAsType(source, R.id.rv_groupdetail_nums, "field 'rvNums'", RecyclerView.class);
    target.tvGroupResult = Utils.findRequiredViewAsType(source, R.id.tv_groupdetail_result, "field 'tvGroupResult'", TextView.class);
    target.tvGroupResultDesc = Utils.findRequiredViewAsType(source, R.id.tv_groupdetail_result_desc, "field 'tvGroupResultDesc'", TextView.class);
    target.tvGroupArrow1 = Utils.findRequiredViewAsType(source, R.id.tv_group_arrow1, "field 'tvGroupArrow1'", TextView.class);
    target.tvGroupArrow2 = Utils.findRequiredViewAsType(source, R.id.tv_group_arrow2, "field 'tvGroupArrow2'", TextView.class);
    target.tvGroupStep2 = Utils.findRequiredViewAsType(source, R.id.tv_group_step2, "field 'tvGroupStep2'", TextView.class);
    target.tvGroupStep3 = Utils.findRequiredViewAsType(source, R.id.tv_group_step3, "field 'tvGroupStep3'", TextView.class);
    target.tvGroupDetailRemainNums = Utils.findRequiredViewAsType(source, R.id.tv_groupdetail_remain_nums, "field 'tvGroupDetailRemainNums'", TextView.class);
    target.llNumsProfile = Utils.findRequiredViewAsType(source, R.id.ll_groupdetail_nums_profile, "field 'llNumsProfile'", LinearLayout.class);
    // The countdown and rounded image lookups need those library view classes in the layout under
    // these ids, or the cast check fails.
    target.countdownView = Utils.findRequiredViewAsType(source, R.id.cv_remain_time, "field 'countdownView'", CountdownView.class);
    target.llGroupDetailRemainTime = Utils.findRequiredViewAsType(source, R.id.ll_groupdetail_remain_time, "field 'llGroupDetailRemainTime'", LinearLayout.class);
    target.tvGroupDetailButton = Utils.findRequiredViewAsType(source, R.id.tv_groupdetail_button, "field 'tvGroupDetailButton'", TextView.class);
    target.rlItemInfo = Utils.findRequiredViewAsType(source, R.id.rl_group_item, "field 'rlItemInfo'", RelativeLayout.class);
    target.ivGoodsImage = Utils.findRequiredViewAsType(source, R.id.iv_groupgoods_item_image, "field 'ivGoodsImage'", RoundedImageView.class);
    target.tvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tv_groupgoods_item_title, "field 'tvGoodsTitle'", TextView.class);
    target.tvGoodsGroupNums = Utils.findRequiredViewAsType(source, R.id.tv_groupgoods_item_nums, "field 'tvGoodsGroupNums'", TextView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_groupgoods_item_groupprice, "field 'tvGoodsPrice'", TextView.class);
  }

  /**
   * Subclasses that override unbind must call this version so the fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    GroupDetailFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binder stops holding the fragment even
    // while it clears them.
    this.target = null;

    // Every bound field is set back to null so the fragment keeps no views after its layout is
    // torn down. Any field added to the constructor must also be cleared here.
    target.llRoot = null;
    target.rvNums = null;
    target.tvGroupResult = null;
    target.tvGroupResultDesc = null;
    target.tvGroupArrow1 = null;
    target.tvGroupArrow2 = null;
    target.tvGroupStep2 = null;
    target.tvGroupStep3 = null;
    target.tvGroupDetailRemainNums = null;
    target.llNumsProfile = null;
    target.countdownView = null;
    target.llGroupDetailRemainTime = null;
    target.tvGroupDetailButton = null;
    target.rlItemInfo = null;
    target.ivGoodsImage = null;
    target.tvGoodsTitle = null;
    target.tvGoodsGroupNums = null;
    target.tvGoodsPrice = null;
  }
}
