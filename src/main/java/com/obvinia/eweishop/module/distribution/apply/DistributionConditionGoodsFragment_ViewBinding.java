package com.obvinia.eweishop.module.distribution.apply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvinia.eweishop.R;

/**
 * Binds the background, goods list and prompt of DistributionConditionGoodsFragment. It has no
 * click bindings; unbind() may run only once.
 */
public class DistributionConditionGoodsFragment_ViewBinding implements Unbinder {
  private DistributionConditionGoodsFragment target;

  @UiThread
  public DistributionConditionGoodsFragment_ViewBinding(DistributionConditionGoodsFragment target,
      View source) {
    this.target = target;

    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DistributionConditionGoodsFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.rvGoods = null;
    target.tvPrompt = null;
  }
}
