/*
 * Binds NavActivity's view fields. The one-argument constructor uses the window's decor view as
 * the root, and the two-argument one looks up each id in that root and assigns the typed view to
 * its field. Each lookup is required, so a missing id fails at once with the quoted field name in
 * the message. unbind clears the same fields and works only once.
 */
package com.obvinia.eweishop.module.nav;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.weight.navbar.NetCommonTabLayout;

public class NavActivity_ViewBinding implements Unbinder {
  private NavActivity target;

  @UiThread
  public NavActivity_ViewBinding(NavActivity target) {
    // The decor view is the root, so every id is searched across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NavActivity_ViewBinding(NavActivity target, View source) {
    this.target = target;

    target.ivAd = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'ivAd'", ImageView.class);
    target.adView = Utils.findRequiredView(source, R.id.view_ad, "field 'adView'");
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.mConvenientBanner = Utils.findRequiredViewAsType(source, R.id.banner_ad, "field 'mConvenientBanner'", ConvenientBanner.class);
    target.tvClosePrompt = Utils.findRequiredViewAsType(source, R.id.tv_close_prompt, "field 'tvClosePrompt'", TextView.class);
    target.llClose = Utils.findRequiredViewAsType(source, R.id.ll_close, "field 'llClose'", LinearLayout.class);
    target.mCountdownView = Utils.findRequiredViewAsType(source, R.id.countdown, "field 'mCountdownView'", CountdownView.class);
    target.mBottomTab = Utils.findRequiredViewAsType(source, R.id.tab_nav_bottom, "field 'mBottomTab'", NetCommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavActivity target = this.target;
    // target is cleared before the fields, so a second call fails here without touching the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAd = null;
    target.adView = null;
    target.llContent = null;
    target.mConvenientBanner = null;
    target.tvClosePrompt = null;
    target.llClose = null;
    target.mCountdownView = null;
    target.mBottomTab = null;
  }
}
