/*
 * Builds a five-tab order screen: all, awaiting payment, awaiting shipment, awaiting receipt and
 * awaiting review. Each tab is an OrderListTabFragment for one status string and the shared order
 * type. The position and order type come from the fragment's arguments. The title is chosen from
 * the order type.
 */
package com.obvinia.eweishop.module.orders.orderlist;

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

/**
 * 一级Tab--全部/待付款/待发货/待收货/待评价
 */
public class OrderListFragment extends BaseFragment {
    public static final String ARGU_ORDER_TYPE = "order_type";

    @BindView(R.id.sliding_tab)
    TextPlusTabLayout slidingTab;
    @BindView(R.id.vp_order_list)
    ViewPager vpOrderList;

    /**
     * @param position position 位置
     * @return 订单列表
     */
    public static OrderListFragment newInstance(int position, int orderType) {

        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putInt(ARGU_ORDER_TYPE, orderType);
        OrderListFragment orderListFragment = new OrderListFragment();
        orderListFragment.setArguments(bundle);
        return orderListFragment;
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_orderlist;
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    protected void initData() throws NullPointerException {
        // Without arguments the first tab and order type 0 are used.
        int orderPosition = 0;
        int orderType = 0;
        if (getArguments() != null) {
            orderPosition = getArguments().getInt("position");
            orderType = getArguments().getInt(ARGU_ORDER_TYPE);
        }

        // Tab titles come from this array and are paired with the fragments by index, so its order
        // must match the five statuses below.
        String[] orderListTab = getResources().getStringArray(R.array.order_list_tab);
        List<Fragment> fragmentList = new ArrayList<>();

        //全部订单
        fragmentList.add(OrderListTabFragment.newInstance("null", orderType));
        //待支付
        fragmentList.add(OrderListTabFragment.newInstance("0", orderType));
        //待发货
        fragmentList.add(OrderListTabFragment.newInstance("1", orderType));
        //待收货
        fragmentList.add(OrderListTabFragment.newInstance("2", orderType));
        //待评价
        fragmentList.add(OrderListTabFragment.newInstance("3", orderType));
        SimpleTabPagerAdapter mAdapter = new SimpleTabPagerAdapter(getChildFragmentManager(), fragmentList, orderListTab);
        // Keeps one page on each side of the current tab alive.
        vpOrderList.setOffscreenPageLimit(1);
        vpOrderList.setAdapter(mAdapter);
        // A position past the last tab, such as 5 from a status of 4, falls back to the all-orders
        // tab.
        orderPosition = orderPosition >= fragmentList.size() ? 0 : orderPosition;
        // The tab layout is linked to the pager before both are moved to the chosen tab.
        slidingTab.setViewPager(vpOrderList);
        slidingTab.setCurrentTab(orderPosition);//指定当前fragment
        vpOrderList.setCurrentItem(orderPosition);//指定切换viewpager
    }

    @Override
    public void setPresenter(Object mPresenter) {

    }

    @Override
    protected String getTitle() {
        String title = getString(R.string.order_list_title);
        if (null == getArguments()) return title;
        int orderType = getArguments().getInt(ARGU_ORDER_TYPE);
        // Type 1 is titled "my flash sales" and type 2 "my group buys". Any other type keeps the
        // default string.
        if (orderType == 1) {
            // 秒杀
            title = "我的秒杀";
        } else if (orderType == 2) {
            // 拼团
            title = "我的拼团";
        }
        return title;
    }
}
