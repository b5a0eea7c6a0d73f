/*
 * Hosts the comment list fragment in a single container and passes it an optional order id taken
 * from the launching intent.
 */
package com.obvinia.eweishop.module.orders.comment;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.module.base.BaseActivity;

/**
 * The screen can be opened by this route path as well as by start(). A route launch without the
 * orderId extra gives the fragment null, which is handled like an empty id.
 */
@Route(path = "/pages/goods/nocomment/index")
public class OrderUserCommentActivity extends BaseActivity {
    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, OrderUserCommentActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, OrderUserCommentFragment.newInstance(getIntent().getStringExtra("orderId")))
                .commit();
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.container;
    }

    @Override
    protected void initData() throws NullPointerException {

    }


}
