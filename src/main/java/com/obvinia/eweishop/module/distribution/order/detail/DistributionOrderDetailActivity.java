/*
 * Hosts the distribution order detail screen: start puts the order id into the intent under
 * "order_id", and initView reads it back and places a DistributionOrderDetailFragment for that id
 * into the container layout.
 */
package com.obvinia.eweishop.module.distribution.order.detail;

import android.content.Context;
import android.content.Intent;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.module.base.BaseActivity;

public class DistributionOrderDetailActivity extends BaseActivity {

    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context,DistributionOrderDetailActivity.class);
        intent.putExtra("order_id",orderId);
        context.startActivity(intent);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.container;
    }

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    protected void initView() {
        // With no intent the id stays an empty string; an intent without the extra yields null
        // instead.
        String orderId = "";
        if (getIntent() != null) {
            orderId = getIntent().getStringExtra("order_id");
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container,DistributionOrderDetailFragment.newInstance(orderId)).commit();
    }
}
