/*
 * Hosts LogisticListFragment in a plain container layout. start puts the order id into the
 * "order_id" extra. initView reads it back, getting null when there is no intent, and hands it to
 * a new fragment.
 */
package com.obvinia.eweishop.module.logistic;

import android.content.Context;
import android.content.Intent;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.module.base.BaseActivity;

public class LogisticListActivity extends BaseActivity {

    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, LogisticListActivity.class);
        intent.putExtra("order_id", orderId);
        context.startActivity(intent);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.container;
    }

    @Override
    protected void initView() {
        String orderId = getIntent() != null ? getIntent().getStringExtra("order_id") : null;
        // replace swaps in a new fragment, so the container never holds two lists.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, LogisticListFragment.newInstance(orderId)).commit();
    }

    @Override
    protected void initData() throws NullPointerException {

    }
}
