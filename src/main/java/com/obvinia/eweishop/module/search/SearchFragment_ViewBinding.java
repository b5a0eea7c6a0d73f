/*
 * Connects the SearchFragment's annotated fields to views found by id and wires the clean-history
 * area to cleanHistory. The constructor does all lookups once, and unbind releases the fields and
 * the listener; a second unbind throws.
 */
package com.obvinia.eweishop.module.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvinia.eweishop.R;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  private View rlCleanView;

  @UiThread
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    target.flSearchHot = Utils.findRequiredViewAsType(source, R.id.fl_search_hot, "field 'flSearchHot'", TagFlowLayout.class);
    target.flSearchHistory = Utils.findRequiredViewAsType(source, R.id.fl_search_history, "field 'flSearchHistory'", TagFlowLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", MaterialEditText.class);
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", TextView.class);
    // rl_clean is both a field and a click target, so it is looked up once and then cast with
    // castView, instead of being searched for twice.
    view = Utils.findRequiredView(source, R.id.rl_clean, "field 'rlClean' and method 'cleanHistory'");
    target.rlClean = Utils.castView(view, R.id.rl_clean, "field 'rlClean'", RelativeLayout.class);
    rlCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed through because cleanHistory takes it as a parameter.
        target.cleanHistory(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the fields makes any later unbind call hit the IllegalStateException
    // above.
    this.target = null;

    target.flSearchHot = null;
    target.flSearchHistory = null;
    target.etSearch = null;
    target.tvHistory = null;
    target.rlClean = null;

    // Detaching the listener stops the view from holding the fragment through the anonymous
    // listener.
    rlCleanView.setOnClickListener(null);
    rlCleanView = null;
  }
}
