/*
 * Hosts one OrderListFragment for an order type and starting status tab. It is opened either
 * through start() or through its router path. initView reads the two string extras, turns the
 * status into a tab index and puts the fragment in the container.
 */
package com.obvinia.eweishop.module.orders.orderlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.module.base.BaseActivity;
import com.obvinia.eweishop.utils.MyStringUtils;

/**
 * 我的订单
 */

@Route(path = "/order/list/index")
public class OrderListActivity extends BaseActivity {

    /**
     * 一般订单列表
     *
     * @param context 窗口
     */
    public static void start(Context context, int order_type) {
        // Passes status 0, which initView shifts to tab index 1.
        start(context, order_type, 0);

    }

    /**
     * @param context 窗口
     * @param position 选择查看的订单
     */
    public static void start(Context context, int order_type, int position) {
        Intent intent = new Intent(context, OrderListActivity.class);
        Bundle bundle = new Bundle();
        // Both values are stored as strings because initView reads them back as strings.
        bundle.putString("order_type", String.valueOf(order_type));
        bundle.putString("status", String.valueOf(position));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    protected void initView() {
        String order_type = "";
        String status = "";
        int position = 0;
        int order_list_type = 0;
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.size() > 0) {
            // The extras are read as serializable objects and cast to String, so they must hold
            // strings, as start() writes them.
            status = (String) extras.getSerializable("status");
            order_type = (String) extras.getSerializable("order_type");
            if (!MyStringUtils.isTextNull(status)) {
                position = MyStringUtils.str2Int(status);
                // Tab 0 lists all orders, and tab n+1 filters on status n. So status "1" opens tab
                // 2, whose filter is "1".
                if (!"all".equals(status)) position = position + 1;
            }
            // A missing or empty bundle leaves position and the order type at 0.
            order_list_type = MyStringUtils.str2Int(order_type);
        }

        OrderListFragment orderListFragment = OrderListFragment.newInstance(position, order_list_type);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, orderListFragment)
                .commit();
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.container;
    }

}
