/*
 * Connects LogisticDetailFragment to its layout. The constructor looks up each annotated view in
 * the inflated source, assigns it to the fragment's field, and routes clicks on the copy view to
 * copyLogisticCode. unbind reverses this: it nulls the fields and removes the click listener, and
 * it may be called only once per binding.
 */
package com.obvinia.eweishop.module.logistic.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvinia.eweishop.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LogisticDetailFragment_ViewBinding implements Unbinder {
    private LogisticDetailFragment target;

    /**
     * Kept so that unbind can detach the click listener set on it.
     */
    private View tvCopyView;

    @UiThread
    public LogisticDetailFragment_ViewBinding(final LogisticDetailFragment target, View source) {
        this.target = target;

        // Each lookup throws when the id is absent from the layout or the view has another type. A
        // layout change that drops or retypes one of these views therefore fails here, at binding
        // time.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_timeline, "field 'rvList'", RecyclerView.class);
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", RoundedImageView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvGoodsDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvGoodsDetail'", TextView.class);
        target.tvLogisticCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvLogisticCode'", TextView.class);
        target.tvLogisticName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvLogisticName'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);

        View view;
        view = Utils.findRequiredView(source, R.id.tv_copy, "method 'copyLogisticCode'");
        tvCopyView = view;
        // The debouncing listener ignores rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.copyLogisticCode();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LogisticDetailFragment target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.ivImage = null;
        target.tvStatus = null;
        target.tvGoodsDetail = null;
        target.tvLogisticCode = null;
        target.tvLogisticName = null;
        target.tvAddress = null;
        target.mRefreshLayout = null;

        // Removing the listener drops the reference that its anonymous class holds to the
        // fragment.
        tvCopyView.setOnClickListener(null);
        tvCopyView = null;
    }
}
