/*
 * Connects CouponDetailFragment to its inflated layout: the constructor looks up each bound view
 * by id, assigns it into the fragment's fields, and wires tv_use and tv_get to toUse and
 * getCoupon. unbind reverses this, nulling the fragment's view fields and detaching both
 * listeners, and may run only once per binding.
 */
package com.obvinia.eweishop.module.coupon.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvinia.eweishop.R;

public class CouponDetailFragment_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; null marks the binding as already released.
     */
    private CouponDetailFragment target;

    /**
     * Kept so unbind can remove the click listeners; the fragment has no fields for these two
     * views.
     */
    private View tvUseView;
    private View tvGetView;

    @UiThread
    public CouponDetailFragment_ViewBinding(final CouponDetailFragment target, View view) {
        this.target = target;

        // Each lookup fails with an exception naming the field when the id is missing or the view
        // is not of the given class, so the layout must contain every id listed.
        target.tvCouponTitle = Utils.findRequiredViewAsType(view, R.id.coupon_title, "field 'tvCouponTitle'", TextView.class);
        target.tvEnough = Utils.findRequiredViewAsType(view, R.id.tv_enough, "field 'tvEnough'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(view, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvTouse = Utils.findRequiredViewAsType(view, R.id.tv_to_use, "field 'tvTouse'", TextView.class);
        target.ivCouponTip = Utils.findRequiredViewAsType(view, R.id.iv_coupon_tip, "field 'ivCouponTip'", ImageView.class);
        target.rlCoupon = Utils.findRequiredViewAsType(view, R.id.coupon, "field 'rlCoupon'", ConstraintLayout.class);
        target.rlUse = Utils.findRequiredViewAsType(view, R.id.rl_use, "field 'rlUse'", RelativeLayout.class);
        target.rlGet = Utils.findRequiredViewAsType(view, R.id.rl_get, "field 'rlGet'", RelativeLayout.class);
        target.tvDescription = Utils.findRequiredViewAsType(view, R.id.tv_description, "field 'tvDescription'", TextView.class);
        target.tvPriceLeft = Utils.findRequiredViewAsType(view, R.id.tv_left, "field 'tvPriceLeft'", TextView.class);
        target.tvPriceRight = Utils.findRequiredViewAsType(view, R.id.tv_right, "field 'tvPriceRight'", TextView.class);
        tvUseView = Utils.findRequiredView(view, R.id.tv_use, "method 'toUse'");
        // The debouncing listener ignores a click arriving before the previous one has been
        // handled, so a double tap does not navigate or claim twice.
        tvUseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.toUse(view);
            }
        });
        tvGetView = Utils.findRequiredView(view, R.id.tv_get, "method 'getCoupon'");
        tvGetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.getCoupon(view);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        CouponDetailFragment target = this.target;
        // A second unbind throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCouponTitle = null;
        target.tvEnough = null;
        target.tvPrice = null;
        target.tvTime = null;
        target.tvTouse = null;
        target.ivCouponTip = null;
        target.rlCoupon = null;
        target.rlUse = null;
        target.rlGet = null;
        target.tvDescription = null;
        target.tvPriceLeft = null;
        target.tvPriceRight = null;

        // Listeners are removed so the views no longer reach the fragment through target.
        tvUseView.setOnClickListener(null);
        tvUseView = null;
        tvGetView.setOnClickListener(null);
        tvGetView = null;
    }
}
