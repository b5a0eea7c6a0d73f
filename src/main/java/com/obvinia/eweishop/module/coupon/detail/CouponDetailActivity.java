/*
 * Hosts the coupon detail screen: it inflates a plain container layout and, when views are set up,
 * passes the coupon id, status and is_get flag from the launching intent into a new
 * CouponDetailFragment.
 */
package com.obvinia.eweishop.module.coupon.detail;

import android.content.Intent;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.module.base.BaseActivity;

/**
 * 优惠券详情
 */
public class CouponDetailActivity extends BaseActivity {

    @Override
    protected int attachLayoutId() {
        return R.layout.container;
    }

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    protected void initView() {
        // Defaults used when there is no intent; the fragment reads back the same keys with the
        // same defaults.
        boolean isGet = false;
        String couponId = null;
        int status = 0;
        if (getIntent() != null) {
            couponId = getIntent().getStringExtra("coupon_id");
            status = getIntent().getIntExtra("coupon_status", 0);
            isGet = getIntent().getBooleanExtra("is_get", false);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container,
                CouponDetailFragment.newInstance(couponId, status, isGet)).commit();
    }
}
