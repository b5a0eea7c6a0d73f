/*
 * Hosts the logistics detail screen. start passes the order and package ids as intent extras.
 * initView reads them back and places a LogisticDetailFragment built from them into the container
 * layout.
 */
package com.obvinia.eweishop.module.logistic.detail;

import android.content.Context;
import android.content.Intent;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.module.base.BaseActivity;

/**
 * LogisticDetailActivity 物流详情
 */
public class LogisticDetailActivity extends BaseActivity {

    /**
     * The extra keys used here must match the ones initView reads; a null id is stored and passed
     * along as it is.
     */
    public static void start(Context context, String orderId, String packageId) {
        Intent intent = new Intent(context, LogisticDetailActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("package_id", packageId);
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
        String orderId = null;
        String packageId = null;
        // Without an intent, both ids stay null and the fragment is still created with them.
        if (getIntent() != null) {
            orderId = getIntent().getStringExtra("order_id");
            packageId = getIntent().getStringExtra("package_id");
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, LogisticDetailFragment.newInstance(orderId, packageId))
                .commit();
    }
}
