/*
 * Attaches the item-detail fragment's views and click handlers to an inflated layout passed in as
 * source. The constructor looks up each view by id and stores it in a field of target. For
 * clickable views it also installs a listener that calls a method on target, and it keeps that
 * view in a private field of this class. unbind reverses both steps: it nulls the fragment's view
 * fields and detaches every listener. The constructor must run on the UI thread once the layout
 * exists, and unbind may run only once after it.
 */
package com.obvinia.eweishop.module.item.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.easy.module.customerview.viewpager.MyViewPager;
import com.easy.module.customerview.viewpager.ViewPagerForScrollView;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.weight.IndexLinearLayout;
import com.obvinia.eweishop.weight.SingleFlowLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.leochuan.AutoPlayRecyclerView;

/**
 * Holds the fragment only from construction until unbind. A null target is the marker that unbind
 * has already run.
 */
public class ItemDetailFragment_ViewBinding implements Unbinder {
  private ItemDetailFragment target;

  /**
   * Each of these fields records a view that received a listener. Several clickable views, such as
   * tv_all_comment and tv_itemdetail_tohome, are never stored on target, so unbind can only reach
   * them through these fields to clear their listeners.
   */
  private View labelClickView;
  private View allActivityClickView;
  private View shareClickView;
  private View commentPercentClickView;
  private View kefuClickView;
  private View addToCartClickView;
  private View buyClickView;
  private View groupSingleBuyClickView;
  private View groupBuyClickView;
  private View allCommentClickView;
  private View toCartClickView;
  private View toHomeClickView;
  private View groupToHomeClickView;
  private View groupKefuClickView;

  /**
   * Every lookup here is required. If an id is missing from source, Utils.findRequiredView throws
   * an IllegalStateException whose message includes the quoted description, for example "field
   * 'mVpBanner'". A layout edit that drops an id therefore fails at bind time instead of leaving a
   * null field in the fragment.
   */
  @UiThread
  public ItemDetailFragment_ViewBinding(final ItemDetailFragment target, View source) {
    this.target = target;

    // A scratch variable reused by every clickable binding. Each listener must be set before view
    // is reassigned to the next lookup.
    View view;
    target.mVpBanner = Utils.findRequiredViewAsType(source, R.id.vp_item_banner, "field 'mVpBanner'", MyViewPager.class);
    target.flowLayoutLabel = Utils.findRequiredViewAsType(source, R.id.flowlayout_label, "field 'flowLayoutLabel'", SingleFlowLayout.class);
    target.ivLabelArrow = Utils.findRequiredViewAsType(source, R.id.iv_label_arrow, "field 'ivLabelArrow'", ImageView.class);
    // The lookup is split into findRequiredView and castView because the same view needs both a
    // typed field and a listener. castView throws if fl_label is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.fl_label, "field 'rlLabel' and method 'showAllLabel'");
    target.rlLabel = Utils.castView(view, R.id.fl_label, "field 'rlLabel'", RelativeLayout.class);
    labelClickView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap calls showAllLabel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, here the same object as rlLabel.
        target.showAllLabel(p0);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_itemdetail_price, "field 'tvPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_itemdetail_oldprice, "field 'tvOldPrice'", TextView.class);
    target.tvMemberPrice = Utils.findRequiredViewAsType(source, R.id.tv_member_price, "field 'tvMemberPrice'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tvName'", TextView.class);
    target.tvSubName = Utils.findRequiredViewAsType(source, R.id.tv_item_subname, "field 'tvSubName'", TextView.class);
    target.tvSaleCount = Utils.findRequiredViewAsType(source, R.id.tv_item_sales_count, "field 'tvSaleCount'", TextView.class);
    target.tvDispatch = Utils.findRequiredViewAsType(source, R.id.tv_item_dispatch, "field 'tvDispatch'", TextView.class);
    target.tvStock = Utils.findRequiredViewAsType(source, R.id.tv_item_stock, "field 'tvStock'", TextView.class);
    // Stored as a plain View with no cast, so any view type under this id is accepted.
    target.viewNoneLine = Utils.findRequiredView(source, R.id.view_none_line, "field 'viewNoneLine'");
    target.llVideoImageChange = Utils.findRequiredViewAsType(source, R.id.ll_item_videoimage_change, "field 'llVideoImageChange'", LinearLayout.class);
    target.tvShowVideo = Utils.findRequiredViewAsType(source, R.id.tv_item_video, "field 'tvShowVideo'", TextView.class);
    target.tvShowImages = Utils.findRequiredViewAsType(source, R.id.tv_item_image, "field 'tvShowImages'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_itemdetail_allactivity, "field 'tvAllActivity' and method 'showAllActivity'");
    target.tvAllActivity = Utils.castView(view, R.id.tv_itemdetail_allactivity, "field 'tvAllActivity'", TextView.class);
    allActivityClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAllActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'rvShare' and method 'doShare'");
    target.rvShare = Utils.castView(view, R.id.iv_share, "field 'rvShare'", RelativeLayout.class);
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doShare(p0);
      }
    });
    target.llGroupTeam = Utils.findRequiredViewAsType(source, R.id.ll_group_team, "field 'llGroupTeam'", LinearLayoutCompat.class);
    target.txtShowAllGroupTeam = Utils.findRequiredViewAsType(source, R.id.txt_show_all_group_team, "field 'txtShowAllGroupTeam'", TextView.class);
    target.rvGroupTeam = Utils.findRequiredViewAsType(source, R.id.recycler_group_team, "field 'rvGroupTeam'", AutoPlayRecyclerView.class);
    target.llCommentContainer = Utils.findRequiredViewAsType(source, R.id.ll_item_comment, "field 'llCommentContainer'", LinearLayout.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_item_commentcount, "field 'tvCommentCount'", TextView.class);
    // toAllComment is wired to two views, this percentage text and tv_all_comment further down.
    // Both paths must stay valid for the same handler.
    view = Utils.findRequiredView(source, R.id.tv_item_commentpercent, "field 'tvCommentpercent' and method 'toAllComment'");
    target.tvCommentpercent = Utils.castView(view, R.id.tv_item_commentpercent, "field 'tvCommentpercent'", TextView.class);
    commentPercentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAllComment(p0);
      }
    });
    target.llGoodsDetaiHeader = Utils.findRequiredViewAsType(source, R.id.ll_goodsdetail_header, "field 'llGoodsDetaiHeader'", LinearLayout.class);
    target.llGoodsDetaiContent = Utils.findRequiredViewAsType(source, R.id.ll_itemDetail_content, "field 'llGoodsDetaiContent'", LinearLayout.class);
    // showKefu takes no argument, so the clicked view is not passed on. tv_itemdetail_group_kefu
    // further down calls the same method.
    view = Utils.findRequiredView(source, R.id.tv_itemdetail_kefu, "field 'tvChat' and method 'showKefu'");
    target.tvChat = Utils.castView(view, R.id.tv_itemdetail_kefu, "field 'tvChat'", TextView.class);
    kefuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showKefu();
      }
    });
    // The add-to-cart and buy buttons both forward the clicked view, so their handlers can tell
    // which view fired.
    view = Utils.findRequiredView(source, R.id.tv_itemdetail_addtocart, "field 'tvAddtoCart' and method 'addTocart'");
    target.tvAddtoCart = Utils.castView(view, R.id.tv_itemdetail_addtocart, "field 'tvAddtoCart'", TextView.class);
    addToCartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addTocart(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_itemdetail_buy, "field 'tvBuy' and method 'buy'");
    target.tvBuy = Utils.castView(view, R.id.tv_itemdetail_buy, "field 'tvBuy'", TextView.class);
    buyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buy(p0);
      }
    });
    target.tvNoStock = Utils.findRequiredViewAsType(source, R.id.tv_itemdetail_nostock, "field 'tvNoStock'", TextView.class);
    target.vpItemDetail = Utils.findRequiredViewAsType(source, R.id.vp_item_detail, "field 'vpItemDetail'", ViewPagerForScrollView.class);
    target.slidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tab_itemdetail, "field 'slidingTab'", SlidingTabLayout.class);
    target.llItemActivity = Utils.findRequiredViewAsType(source, R.id.ll_itemdetail_activity, "field 'llItemActivity'", LinearLayout.class);
    target.tvBrokerage = Utils.findRequiredViewAsType(source, R.id.tv_itemdetail_brokerage, "field 'tvBrokerage'", TextView.class);
    target.llBrokerage = Utils.findRequiredViewAsType(source, R.id.ll_itemdetail_brokerage, "field 'llBrokerage'", LinearLayout.class);
    target.llSeckillContainer = Utils.findRequiredViewAsType(source, R.id.ll_seckill_container, "field 'llSeckillContainer'", LinearLayout.class);
    target.cvSeckill = Utils.findRequiredViewAsType(source, R.id.cv_itemdetail_seckill, "field 'cvSeckill'", CountdownView.class);
    target.tvCartNum = Utils.findRequiredViewAsType(source, R.id.tv_itemdetail_cartnum, "field 'tvCartNum'", TextView.class);
    target.llItemBottom = Utils.findRequiredViewAsType(source, R.id.ll_item_bottom, "field 'llItemBottom'", LinearLayout.class);
    // These are the group-buy bottom-bar buttons. They forward to groupSingleBuy and
    // goGroupOrderComfirm, separate from the regular buy path above.
    view = Utils.findRequiredView(source, R.id.ll_group_singlebuy, "field 'llGroupSingleBuy' and method 'groupSingleBuy'");
    target.llGroupSingleBuy = Utils.castView(view, R.id.ll_group_singlebuy, "field 'llGroupSingleBuy'", LinearLayout.class);
    groupSingleBuyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.groupSingleBuy(p0);
      }
    });
    target.tvGroupSingleBuy = Utils.findRequiredViewAsType(source, R.id.tv_group_singlebuy, "field 'tvGroupSingleBuy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_group_buy, "field 'llGroupBuy' and method 'goGroupOrderComfirm'");
    target.llGroupBuy = Utils.castView(view, R.id.ll_group_buy, "field 'llGroupBuy'", LinearLayout.class);
    groupBuyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goGroupOrderComfirm(p0);
      }
    });
    target.tvGroupBuy = Utils.findRequiredViewAsType(source, R.id.tv_group_buy, "field 'tvGroupBuy'", TextView.class);
    target.llGroupBottom = Utils.findRequiredViewAsType(source, R.id.ll_group_bottom, "field 'llGroupBottom'", LinearLayout.class);
    target.tvGroupNums = Utils.findRequiredViewAsType(source, R.id.tv_group_nums, "field 'tvGroupNums'", TextView.class);
    target.llCommentDataContainer = Utils.findRequiredViewAsType(source, R.id.ll_comment_container, "field 'llCommentDataContainer'", LinearLayout.class);
    target.llContainerNoDecor = Utils.findRequiredViewAsType(source, R.id.ll_itemdetail_container_nodecor, "field 'llContainerNoDecor'", LinearLayout.class);
    target.llContainerDecor = Utils.findRequiredViewAsType(source, R.id.ll_itemdetail_container_decor, "field 'llContainerDecor'", IndexLinearLayout.class);
    // From here on the bindings are listener-only. The views are kept only in this class's private
    // fields, so the fragment cannot reach them directly.
    view = Utils.findRequiredView(source, R.id.tv_all_comment, "method 'toAllComment'");
    allCommentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAllComment(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_itemdetail_tocart, "method 'toCart'");
    toCartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCart();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_itemdetail_tohome, "method 'toHome'");
    toHomeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toHome();
      }
    });
    // A second home button, in the group bottom bar, also calls toHome. Renaming toHome affects
    // both bars.
    view = Utils.findRequiredView(source, R.id.tv_itemdetail_group_tohome, "method 'toHome'");
    groupToHomeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toHome();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_itemdetail_group_kefu, "method 'showKefu'");
    groupKefuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showKefu();
      }
    });
  }

  /**
   * Must be called at most once after the constructor. A second call throws
   * IllegalStateException("Bindings already cleared.").
   */
  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local before the field is nulled. The rest of the method can still use
    // the fragment, while any later call to unbind sees null and throws.
    ItemDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every field the constructor assigned reads null in the fragment. Fragment code
    // that runs after unbind must not touch these views.
    target.mVpBanner = null;
    target.flowLayoutLabel = null;
    target.ivLabelArrow = null;
    target.rlLabel = null;
    target.tvPrice = null;
    target.tvOldPrice = null;
    target.tvMemberPrice = null;
    target.tvName = null;
    target.tvSubName = null;
    target.tvSaleCount = null;
    target.tvDispatch = null;
    target.tvStock = null;
    target.viewNoneLine = null;
    target.llVideoImageChange = null;
    target.tvShowVideo = null;
    target.tvShowImages = null;
    target.tvAllActivity = null;
    target.rvShare = null;
    target.llGroupTeam = null;
    target.txtShowAllGroupTeam = null;
    target.rvGroupTeam = null;
    target.llCommentContainer = null;
    target.tvCommentCount = null;
    target.tvCommentpercent = null;
    target.llGoodsDetaiHeader = null;
    target.llGoodsDetaiContent = null;
    target.tvChat = null;
    target.tvAddtoCart = null;
    target.tvBuy = null;
    target.tvNoStock = null;
    target.vpItemDetail = null;
    target.slidingTab = null;
    target.llItemActivity = null;
    target.tvBrokerage = null;
    target.llBrokerage = null;
    target.llSeckillContainer = null;
    target.cvSeckill = null;
    target.tvCartNum = null;
    target.llItemBottom = null;
    target.llGroupSingleBuy = null;
    target.tvGroupSingleBuy = null;
    target.llGroupBuy = null;
    target.tvGroupBuy = null;
    target.llGroupBottom = null;
    target.tvGroupNums = null;
    target.llCommentDataContainer = null;
    target.llContainerNoDecor = null;
    target.llContainerDecor = null;

    // Each listener is an anonymous class that captured target. Detaching all 14 listeners removes
    // the views' references back to the fragment. The constructor sets all 14 fields, so none is
    // null at this point.
    labelClickView.setOnClickListener(null);
    labelClickView = null;
    allActivityClickView.setOnClickListener(null);
    allActivityClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    commentPercentClickView.setOnClickListener(null);
    commentPercentClickView = null;
    kefuClickView.setOnClickListener(null);
    kefuClickView = null;
    addToCartClickView.setOnClickListener(null);
    addToCartClickView = null;
    buyClickView.setOnClickListener(null);
    buyClickView = null;
    groupSingleBuyClickView.setOnClickListener(null);
    groupSingleBuyClickView = null;
    groupBuyClickView.setOnClickListener(null);
    groupBuyClickView = null;
    allCommentClickView.setOnClickListener(null);
    allCommentClickView = null;
    toCartClickView.setOnClickListener(null);
    toCartClickView = null;
    toHomeClickView.setOnClickListener(null);
    toHomeClickView = null;
    groupToHomeClickView.setOnClickListener(null);
    groupToHomeClickView = null;
    groupKefuClickView.setOnClickListener(null);
    groupKefuClickView = null;
  }
}
