/*
 * Connects DistributionTeamFragment's annotated view fields to the views in its layout and clears
 * them on unbind. The constructor looks each field up by id under source, casting to the declared
 * type and failing if a view is missing or mismatched. unbind nulls every field so the fragment
 * holds no views afterward, and it may only run once.
 */
package com.obvinia.eweishop.module.distribution.team;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.weight.TransHeader;
import com.obvinia.eweishop.weight.textplustab.TextPlusTabLayout;

public class DistributionTeamFragment_ViewBinding implements Unbinder {
  private DistributionTeamFragment target;

  @UiThread
  public DistributionTeamFragment_ViewBinding(DistributionTeamFragment target, View source) {
    this.target = target;

    target.slidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field 'slidingTab'", TextPlusTabLayout.class);
    target.vpTeamList = Utils.findRequiredViewAsType(source, R.id.vp_team_list, "field 'vpTeamList'", ViewPager.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.tvNumSeller = Utils.findRequiredViewAsType(source, R.id.tv_num_seller, "field 'tvNumSeller'", TextView.class);
    target.tvNumDown = Utils.findRequiredViewAsType(source, R.id.tv_num_down, "field 'tvNumDown'", TextView.class);
    // The title id is bound as a TransHeader, so the layout's title view must be that type or
    // binding fails.
    target.mTransHeader = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTransHeader'", TransHeader.class);
    target.agentTitle = Utils.findRequiredViewAsType(source, R.id.agent_title, "field 'agentTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DistributionTeamFragment target = this.target;
    // Clearing target first marks the binding as used, so a later unbind throws on the check
    // above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingTab = null;
    target.vpTeamList = null;
    target.llEmpty = null;
    target.tvNumSeller = null;
    target.tvNumDown = null;
    target.mTransHeader = null;
    target.agentTitle = null;
  }
}
