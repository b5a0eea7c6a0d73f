/*
 * Opens the order confirmation screen and hosts its fragment, passing the order data and the cart
 * and seckill flags as intent extras. Back presses are handed to the fragment.
 */
package com.obvinia.eweishop.module.orders.confirm;

import android.content.Context;
import android.content.Intent;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.item.ConfirmOrder;
import com.obvinia.eweishop.module.base.BaseActivity;

public class OrderConfirmActivity extends BaseActivity {
    private OrderConfirmFragment fragment;

    public static void start(Context context, ConfirmOrder confirmOrder, boolean isCart, boolean isSecKill) {
        Intent intent = new Intent(context, OrderConfirmActivity.class);
        intent.putExtra("confirm_order", confirmOrder);
        intent.putExtra("isCart", isCart);
        intent.putExtra("isSecKill", isSecKill);
        context.startActivity(intent);
    }

    /**
     * This overload sets isCart to false.
     */
    public static void start(Context context, ConfirmOrder confirmOrder, boolean isSecKill) {
        start(context, confirmOrder, false, isSecKill);
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // The fragment field is assigned inside the call so onBackPressed can reach it. Missing
        // boolean extras read as false, and the order is read back as a Parcelable.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment = OrderConfirmFragment.newInstance((ConfirmOrder) intent.getParcelableExtra("confirm_order"),
                intent.getBooleanExtra("isCart", false),
                intent.getBooleanExtra("isSecKill", false))).commit();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called here, so leaving the screen depends on
        // fragment.back(). Before initView sets the field, a back press does nothing.
        if (fragment != null) {
            fragment.back();
        }
    }

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    protected int attachLayoutId() {
        return R.layout.container;
    }
}
