/*
 * Fills the five view fields of a DistributionLevelFragment from a source view by id and clears
 * them on unbind. Each lookup is required and typed, so the layout must hold all five ids with
 * matching view classes, and unbind may be called once.
 */
package com.obvinia.eweishop.module.distribution.level;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.weight.textplustab.DistriLevelTabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class DistributionLevelFragment_ViewBinding implements Unbinder {
  private DistributionLevelFragment target;

  @UiThread
  public DistributionLevelFragment_ViewBinding(DistributionLevelFragment target, View source) {
    this.target = target;

    target.slidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field 'slidingTab'", DistriLevelTabLayout.class);
    target.vpLevelList = Utils.findRequiredViewAsType(source, R.id.vp_level_list, "field 'vpLevelList'", ViewPager.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DistributionLevelFragment target = this.target;
    // A null target marks a binding that was already cleared, so a second call throws rather than
    // touching the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list must stay in step with the constructor so no view reference outlives unbind.
    target.slidingTab = null;
    target.vpLevelList = null;
    target.llEmpty = null;
    target.tvLevel = null;
    target.ivAvatar = null;
  }
}
