/*
 * One page of the coupon dialog. newInstance stores the list, the enable flag and the default
 * coupon id in the arguments. initView reads them back and puts an OrderCreateCouponAdapter on the
 * bound RecyclerView. Only on the usable page does a tap post a CouponSelectEvent on the default
 * EventBus. That event carries the tapped coupon's id, amount, enough and type, and whoever
 * subscribes applies the choice.
 */
package com.obvinia.eweishop.module.orders.confirm.coupon;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.item.OrderConfirmBean;
import com.obvinia.eweishop.event.CouponSelectEvent;
import com.obvinia.eweishop.module.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:优惠券选择界面
 */

public class OrderCreateCouponFragment extends BaseFragment {
    /**
     * These keys are shared by newInstance and initView. The coupon id key is written as the
     * literal "couponId" in both places instead.
     */
    public static final String ARGU_COUPON_LIST = "coupon_list";
    public static final String ARGU_ENABLE = "is_enable";

    @BindView(R.id.rv_ordercreate_coupon)
    RecyclerView rvCouponList;

    /**
     * 创建数据
     */
    public static OrderCreateCouponFragment newInstance(List<OrderConfirmBean.OrderBean.CouponListBean> couponList,
                                                        boolean isEnable, String defaultCoupon) {
        Bundle args = new Bundle();
        // The cast requires an ArrayList, just as in CouponDialogFragment.newInstance.
        args.putParcelableArrayList(ARGU_COUPON_LIST, (ArrayList<? extends Parcelable>) couponList);
        args.putBoolean(ARGU_ENABLE, isEnable);
        args.putString("couponId", defaultCoupon);
        OrderCreateCouponFragment fragment = new OrderCreateCouponFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_ordercreate_couponlist;
    }

    @Override
    protected void initView(View rootView) {
        Bundle args = getArguments();
        List<OrderConfirmBean.OrderBean.CouponListBean> couponList = args.getParcelableArrayList(ARGU_COUPON_LIST);
        String defaultCoupon = args.getString("couponId");
        boolean isEnable = args.getBoolean(ARGU_ENABLE);
        OrderCreateCouponAdapter couponAdapter = new OrderCreateCouponAdapter(couponList, isEnable, defaultCoupon);
        rvCouponList.setAdapter(couponAdapter);
        // Clicks are wired only on the usable page, so taps on unusable coupons post nothing.
        if (isEnable) {
            couponAdapter.setOnItemClickListener((adapter, view, position) -> {
                // position indexes the same list that was handed to the adapter, so it matches the
                // tapped row as long as the adapter data is not replaced.
                OrderConfirmBean.OrderBean.CouponListBean couponListBean = couponList.get(position);
                EventBus.getDefault().post(new CouponSelectEvent(couponListBean.getId(), couponListBean.getAmount(), couponListBean.getEnough(), couponListBean.getType()));
            });
        }
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    protected void initData() throws NullPointerException {

    }
}
