/*
 * Shows a bottom dialog with coupons in two tabs, usable and unusable, each an
 * OrderCreateCouponFragment page in a ViewPager. newInstance packs the two lists and the
 * preselected coupon id into the arguments. createCouponView reads them back to build the pages
 * and the tab titles with counts. onActivityCreated then styles the dialog window. Choosing a
 * coupon is not handled here, because the usable page posts the selection itself.
 */
package com.obvinia.eweishop.module.orders.confirm.coupon;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.ScreenUtils;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.item.OrderConfirmBean;
import com.obvinia.eweishop.weight.viewpager.SimpleTabPagerAdapter;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Description:优惠券选择界面
 */

public class CouponDialogFragment extends DialogFragment {
    /**
     * The host activity is captured in onAttach and used as the inflation context.
     */
    private Activity mContext;

    /**
     * 创建对象，将数据传递进来
     */
    public static CouponDialogFragment newInstance(List<OrderConfirmBean.OrderBean.CouponListBean> couponList,
                                                   List<OrderConfirmBean.OrderBean.CouponListBean> disableCouponList,
                                                   String defaultCoupon) {
        Bundle args = new Bundle();
        args.putString("couponId", defaultCoupon);
        // Both lists are cast to ArrayList, so callers must pass ArrayList instances or a
        // ClassCastException is thrown. Storing them in the arguments Bundle lets the dialog
        // rebuild its pages when the fragment is recreated.
        args.putParcelableArrayList("couponList", (ArrayList<? extends Parcelable>) couponList);
        args.putParcelableArrayList("disableCouponList", (ArrayList<? extends Parcelable>) disableCouponList);
        CouponDialogFragment fragment = new CouponDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity.
        this.mContext = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createCouponView();
    }

    /**
     * 创建优惠券选择界面
     */
    private View createCouponView() {
        // This relies on the dialog being created through newInstance. Otherwise the arguments are
        // null.
        Bundle args = getArguments();
        String defaultCoupon = args.getString("couponId");
        List<OrderConfirmBean.OrderBean.CouponListBean> couponList = args.getParcelableArrayList("couponList");
        List<OrderConfirmBean.OrderBean.CouponListBean> disableCouponList = args.getParcelableArrayList("disableCouponList");

        // The view is inflated with no parent, so its final size comes from the window layout set
        // in onActivityCreated.
        View view = LayoutInflater.from(mContext).inflate(R.layout.popwindow_ordercreate_coupon, null);
        SlidingTabLayout tabSteps = (SlidingTabLayout) view.findViewById(R.id.tab_ordercreatewindow);
        ViewPager vpSteps = (ViewPager) view.findViewById(R.id.vp_ordercreatewindow);
        List<Fragment> pageFragments = new ArrayList<>();
        OrderCreateCouponFragment enableFragment = OrderCreateCouponFragment.newInstance(couponList, true, defaultCoupon);
        // The unusable page gets isEnable false and no default coupon. As a result it shows the
        // grey style and takes no clicks.
        OrderCreateCouponFragment disableFragment = OrderCreateCouponFragment.newInstance(disableCouponList, false, "");
        pageFragments.add(enableFragment);
        pageFragments.add(disableFragment);

        // A null list counts as zero. For example, 3 usable coupons and a null unusable list give
        // the titles 可用优惠券(3) and 不可用优惠券(0).
        int couponSize = couponList != null ? couponList.size() : 0;
        String enableCount = String.format(Locale.CHINA, "可用优惠券(%d)", couponSize);
        int disableSize = disableCouponList != null ? disableCouponList.size() : 0;
        String disableCount = String.format(Locale.CHINA, "不可用优惠券(%d)", disableSize);
        String[] tabTitles = {enableCount, disableCount};
        // The child fragment manager makes the two pages belong to this dialog. The title order
        // must match the page order.
        vpSteps.setAdapter(new SimpleTabPagerAdapter(getChildFragmentManager(), pageFragments, tabTitles));
        tabSteps.setViewPager(vpSteps);
        view.findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        // 去掉dialog 的title
        window.requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        // 设置成透明
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 可以设置宽高等属性
        // 获取对应的layoutParams，都是WindowManager.LayoutParams
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        // The width is full screen and the height is three quarters of the screen using integer
        // division. For example, a 1920 px screen gives 1440 px.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight() * 3 / 4);
    }
}
