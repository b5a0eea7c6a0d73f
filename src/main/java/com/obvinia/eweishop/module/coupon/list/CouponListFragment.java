/*
 * Builds the tabbed coupon screen: one CouponListTabFragment for each title in the coupon_list_tab
 * string array, paged by a ViewPager that drives the TextPlusTabLayout strip. The fragment
 * supplies the screen title and loads no data itself.
 */
package com.obvinia.eweishop.module.coupon.list;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.module.base.BaseFragment;
import com.obvinia.eweishop.weight.textplustab.TextPlusTabLayout;
import com.obvinia.eweishop.weight.viewpager.SimpleTabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CouponListFragment extends BaseFragment {


  @BindView(R.id.sliding_tab) TextPlusTabLayout mSlidingTabLayout;
  @BindView(R.id.vp_coupon) ViewPager vpCoupon;

  public static CouponListFragment newInstance() {
    Bundle args = new Bundle();
    CouponListFragment fragment = new CouponListFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int attachLayoutId() {
    return R.layout.fragment_couponlist;
  }

  @Override
  protected void initView(View view) {
    String[] mTabTitles = mContext.getResources().getStringArray(R.array.coupon_list_tab);
    List<Fragment> mFragments = new ArrayList<>();
    // The loop fills the same list that is passed to the adapter, and it finishes before
    // setAdapter runs. Tab index i becomes each tab's coupon status, so the title order must
    // follow the status mapping in CouponListTabFragment: 0 is usable, 1 is used, anything else is
    // expired.
    SimpleTabPagerAdapter pagerAdapter = new SimpleTabPagerAdapter(getChildFragmentManager(),
        mFragments, mTabTitles);
    for (int i = 0; i < mTabTitles.length; i++) {
      mFragments.add(CouponListTabFragment.newInstance(i));
    }
    vpCoupon.setAdapter(pagerAdapter);
    // The strip is attached only once the pager has its adapter, and then tab 0 is selected.
    mSlidingTabLayout.setViewPager(vpCoupon);
    mSlidingTabLayout.setCurrentTab(0);
  }

  @Override
  protected void initData() throws NullPointerException { }

  @Override
  protected String getTitle() {
    return "我的优惠券";
  }

  @Override
  public void setPresenter(Object presenter) { }

}
