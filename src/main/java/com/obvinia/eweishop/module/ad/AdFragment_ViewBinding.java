/*
 * Butter Knife binding for AdFragment. The constructor looks up the five annotated views in the
 * inflated layout and stores them on the fragment, and unbind clears them again.
 * findRequiredViewAsType throws, naming the field, when a view id is missing or the view has the
 * wrong type.
 */
package com.obvinia.eweishop.module.ad;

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

public class AdFragment_ViewBinding implements Unbinder {
  private AdFragment target;

  @UiThread
  public AdFragment_ViewBinding(AdFragment target, View source) {
    this.target = target;

    target.ivAd = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'ivAd'", ImageView.class);
    target.mConvenientBanner = Utils.findRequiredViewAsType(source, R.id.banner_ad, "field 'mConvenientBanner'", ConvenientBanner.class);
    target.tvClosePrompt = Utils.findRequiredViewAsType(source, R.id.tv_close_prompt, "field 'tvClosePrompt'", TextView.class);
    target.llClose = Utils.findRequiredViewAsType(source, R.id.ll_close, "field 'llClose'", LinearLayout.class);
    target.mCountdownView = Utils.findRequiredViewAsType(source, R.id.countdown, "field 'mCountdownView'", CountdownView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdFragment target = this.target;
    // A second unbind is rejected, because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree.
    target.ivAd = null;
    target.mConvenientBanner = null;
    target.tvClosePrompt = null;
    target.llClose = null;
    target.mCountdownView = null;
  }
}
