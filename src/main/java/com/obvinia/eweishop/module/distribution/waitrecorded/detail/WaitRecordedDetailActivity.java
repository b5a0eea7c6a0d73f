/*
 * Opens the pending-commission detail for one order. start puts the order id into the intent under
 * a fixed key. initView reads that key back and passes the id to a new detail fragment placed in
 * the container layout.
 */
package com.obvinia.eweishop.module.distribution.waitrecorded.detail;

import android.content.Context;
import android.content.Intent;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.module.base.BaseActivity;

/**
 * 待入账详情 入账记录
 */

public class WaitRecordedDetailActivity extends BaseActivity {

    public static void start(Context context, String orderId) {
        Intent starter = new Intent(context, WaitRecordedDetailActivity.class);
        // This key must match the one read in initView below.
        starter.putExtra("argu_waitrecorded_detail_orderid", orderId);
        context.startActivity(starter);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.container;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, WaitRecordedDetailFragment.newInstance(
                        getIntent().getStringExtra("argu_waitrecorded_detail_orderid")))
                .commit();
    }
}
