/*
 * Connects CommissionRankFragment's annotated view fields to views in its layout and clears them
 * again on unbind. The constructor looks each view up by id under source and fails if one is
 * missing or of the wrong type; unbind may run once only.
 */
package com.obvinia.eweishop.module.distribution.rank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvinia.eweishop.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommissionRankFragment_ViewBinding implements Unbinder {
  private CommissionRankFragment target;

  @UiThread
  public CommissionRankFragment_ViewBinding(CommissionRankFragment target, View source) {
    this.target = target;

    target.ivAvatarMe = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatarMe'", CircleImageView.class);
    target.tvRankMe = Utils.findRequiredViewAsType(source, R.id.tv_rank_me, "field 'tvRankMe'", TextView.class);
    target.tvCommissionMe = Utils.findRequiredViewAsType(source, R.id.tv_commission_me, "field 'tvCommissionMe'", TextView.class);
    // titleView is bound as a plain View, so no type check applies to it.
    target.titleView = Utils.findRequiredView(source, R.id.title, "field 'titleView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommissionRankFragment target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatarMe = null;
    target.tvRankMe = null;
    target.tvCommissionMe = null;
    target.titleView = null;
  }
}
