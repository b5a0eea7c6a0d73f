package com.obvinia.eweishop.module.orders.detail;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.FragmentUtils;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.module.base.BaseActivity;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity {

    private OrderDetailFragment mOrderDetailFragment;
    private String orderId;
    /**
     * With is_refresh set, the order is loaded again whenever the user comes back to this screen
     * (from payment, logistics, refund or review), so its status stays current.
     */
    private boolean isRefresh;

    /**
     * The keys "order_id" and "is_refresh" are also put by PayResultFragment on its own Intent.
     */
    public static void start(Context context, String orderId, boolean isRefresh) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("is_refresh", isRefresh);
        context.startActivity(intent);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.container;
    }

    @Override
    protected void initView() {
        orderId = getIntent().getStringExtra("order_id");
        isRefresh = getIntent().getBooleanExtra("is_refresh", false);
        mOrderDetailFragment = OrderDetailFragment.newInstance(orderId);
        FragmentUtils.add(getSupportFragmentManager(), mOrderDetailFragment, R.id.container);
    }

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (isRefresh && mOrderDetailFragment != null && mOrderDetailFragment.isAdded()) {
            mOrderDetailFragment.loadById(orderId);
        }
    }
}
