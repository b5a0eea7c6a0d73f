/*
 * Builds the tabbed order list screen: a header with a title from the stored distribution wording,
 * and a ViewPager of five DistributionOrderListTabFragment pages, one for each status filter. The
 * wording bean is read in the constructor and later gives the title. initData builds the pages and
 * their tab titles, hands them to a SimpleTabPagerAdapter, and then links the TextPlusTabLayout to
 * the pager.
 */
package com.obvinia.eweishop.module.distribution.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.obvinia.eweishop.Config;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.distribution.DistributionWordsBean;
import com.obvinia.eweishop.module.base.BaseFragment;
import com.obvinia.eweishop.utils.SpManager;
import com.obvinia.eweishop.weight.textplustab.TextPlusTabLayout;
import com.obvinia.eweishop.weight.viewpager.SimpleTabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class DistributionOrderListFragment extends BaseFragment {

    @BindView(R.id.title)
    View title;
    @BindView(R.id.shadow_sliding_tab)
    View viewTab;
    @BindView(R.id.view_divider)
    View viewDivider;
    @BindView(R.id.sliding_tab)
    TextPlusTabLayout slidingTab;
    @BindView(R.id.vp_order_list)
    ViewPager vpOrderList;
    /**
     * Wording bean taken from SpManager when the fragment is built; getTitle reads its
     * commission_order text.
     */
    private DistributionWordsBean mWordsBean;

    public static DistributionOrderListFragment newInstance() {
        Bundle args = new Bundle();
        DistributionOrderListFragment fragment = new DistributionOrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the wording here rather than in a lifecycle callback, so it is set before getTitle can
     * be called.
     */
    public DistributionOrderListFragment() {
        // Required empty public constructor
        mWordsBean = SpManager.getDistriWords();
    }

    @Override
    protected void initView(final View view) {
        // Restyles the shared order list layout for the distribution screen: a gradient header, a
        // white tab strip and a visible divider.
        title.setBackgroundResource(R.drawable.gradient_header_bg_distribution);
        viewTab.setBackgroundResource(R.color.white);
        viewDivider.setVisibility(View.VISIBLE);
    }

    @Override
    protected String getTitle() {
        return mWordsBean.texts.commission_order;
    }

    @Override
    protected void initData() throws NullPointerException {
        // Titles are matched to pages by index, so this array must keep the same order and count
        // as the five fragments added below.
        String[] mTitles = getResources().getStringArray(R.array.distribution_order_list_tab);

        List<Fragment> mFragments = new ArrayList<>();
        // The first tab uses the config constant for all statuses; the next four pass the literal
        // codes "0" to "3" as the filter.
        mFragments.add(DistributionOrderListTabFragment.newInstance(Config.DistributionOrderConfig.DIS_ORDER_STATUS_ALL));
        mFragments.add(DistributionOrderListTabFragment.newInstance("0"));
        mFragments.add(DistributionOrderListTabFragment.newInstance("1"));
        mFragments.add(DistributionOrderListTabFragment.newInstance("2"));
        mFragments.add(DistributionOrderListTabFragment.newInstance("3"));

        SimpleTabPagerAdapter mAdapter = new SimpleTabPagerAdapter(getChildFragmentManager(), mFragments, mTitles);

        // Keeps one page on each side of the current one alive, so switching to a neighbouring tab
        // does not rebuild its fragment.
        vpOrderList.setOffscreenPageLimit(1);
        vpOrderList.setAdapter(mAdapter);
        // Must run after setAdapter, because the tab layout builds its tabs from the pager's
        // adapter.
        slidingTab.setViewPager(vpOrderList);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_orderlist;
    }

    @Override
    public void setPresenter(Object presenter) {

    }
}
