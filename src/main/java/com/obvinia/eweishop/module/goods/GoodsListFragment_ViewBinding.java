/*
 * Connects the goods list fragment to its inflated views. The constructor looks up each bound view
 * by id, stores it in the fragment's field and attaches debounced click listeners that forward to
 * the fragment's handlers. Views that have click handlers are also kept in this class's own
 * fields, so unbind can remove their listeners. unbind clears the fragment's fields and every
 * listener, and it may run only once.
 */
package com.obvinia.eweishop.module.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvinia.eweishop.R;

public class GoodsListFragment_ViewBinding implements Unbinder {
  private GoodsListFragment target;

  /**
   * Each of these fields holds one view whose click listener was set in the constructor; it is
   * kept only so unbind can detach that listener.
   */
  private View view2131297040;

  private View view2131297045;

  private View view2131297043;

  private View view2131297147;

  private View view2131297728;

  private View view2131296517;

  private View view2131296660;

  @UiThread
  public GoodsListFragment_ViewBinding(final GoodsListFragment target, View source) {
    this.target = target;

    View view;
    target.rgScreen = Utils.findRequiredViewAsType(source, R.id.rg_screen, "field 'rgScreen'", RadioGroup.class);
    target.rgScreenUnderline = Utils.findRequiredViewAsType(source, R.id.rg_screen_underline, "field 'rgScreenUnderline'", RadioGroup.class);
    target.tvScreenPrice = Utils.findRequiredViewAsType(source, R.id.tv_screen_price, "field 'tvScreenPrice'", RadioButton.class);
    target.tvScreenSales = Utils.findRequiredViewAsType(source, R.id.tv_screen_sales, "field 'tvScreenSales'", RadioButton.class);
    target.ivScreenPrice = Utils.findRequiredViewAsType(source, R.id.iv_screen_price, "field 'ivScreenPrice'", ImageView.class);
    target.ivScreenSales = Utils.findRequiredViewAsType(source, R.id.iv_screen_sales, "field 'ivScreenSales'", ImageView.class);
    // rl_screen_price is both a field and a click source; its click goes to screen, which
    // dispatches on the view's id.
    view = Utils.findRequiredView(source, R.id.rl_screen_price, "field 'rlScreenPrice' and method 'screen'");
    target.rlScreenPrice = Utils.castView(view, R.id.rl_screen_price, "field 'rlScreenPrice'", RelativeLayout.class);
    view2131297147 = view;
    // With a debounced listener, one click blocks further debounced clicks until the main thread
    // re-enables them, so a double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.screen(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_change, "field 'ivChange' and method 'change'");
    target.ivChange = Utils.castView(view, R.id.iv_change, "field 'ivChange'", ImageView.class);
    view2131296660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.change();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_result, "field 'tvSearchResult' and method 'search'");
    target.tvSearchResult = Utils.castView(view, R.id.tv_search_result, "field 'tvSearchResult'", TextView.class);
    view2131297728 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'searchWithResult'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    view2131296517 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchWithResult(p0);
      }
    });
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'mDrawerLayout'", DrawerLayout.class);
    // These three views have no field in the fragment; only their listeners are set and kept here.
    view = Utils.findRequiredView(source, R.id.rb_screen_category, "method 'category'");
    view2131297040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.category(p0);
      }
    });
    // rb_screen_total and rb_screen_sales also route to screen, so screen has to tell the three
    // sources apart by id.
    view = Utils.findRequiredView(source, R.id.rb_screen_total, "method 'screen'");
    view2131297045 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.screen(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_screen_sales, "method 'screen'");
    view2131297043 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.screen(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and then nulled first, so a second call finds null and throws
    // IllegalStateException.
    GoodsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references into the view tree.
    target.rgScreen = null;
    target.rgScreenUnderline = null;
    target.tvScreenPrice = null;
    target.tvScreenSales = null;
    target.ivScreenPrice = null;
    target.ivScreenSales = null;
    target.rlScreenPrice = null;
    target.ivChange = null;
    target.tvSearchResult = null;
    target.etSearch = null;
    target.mDrawerLayout = null;

    // Each listener is detached before its reference is dropped, so these views no longer call
    // into the fragment.
    view2131297147.setOnClickListener(null);
    view2131297147 = null;
    view2131296660.setOnClickListener(null);
    view2131296660 = null;
    view2131297728.setOnClickListener(null);
    view2131297728 = null;
    view2131296517.setOnClickListener(null);
    view2131296517 = null;
    view2131297040.setOnClickListener(null);
    view2131297040 = null;
    view2131297045.setOnClickListener(null);
    view2131297045 = null;
    view2131297043.setOnClickListener(null);
    view2131297043 = null;
  }
}
