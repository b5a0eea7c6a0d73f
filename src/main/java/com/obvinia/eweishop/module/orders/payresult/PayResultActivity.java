/*
 * Hosts the pay result screen: start packs the order id, goods ids and flags into intent extras,
 * and initView reads them back to build a PayResultFragment placed in the container layout.
 */
package com.obvinia.eweishop.module.orders.payresult;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.module.base.BaseActivity;

public class PayResultActivity extends BaseActivity {


    /**
     * Only the first isNoPay value is stored; with none passed the extra is left unset and
     * initView reads it as false.
     */
    public static void start(Context contenxt, String orderId, String[] goodsId, boolean isGroup, boolean... isNoPay) {
        Intent intent = new Intent(contenxt, PayResultActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("isGroup", isGroup);
        if (isNoPay != null && isNoPay.length > 0) {
            intent.putExtra("isNoPay", isNoPay[0]);
        }
        contenxt.startActivity(intent);
    }


    @Override
    protected void initView() {
        // Each extra is forwarded unchanged, with missing booleans read as false; replace swaps
        // out any fragment already in R.id.container.
        Fragment fragment = PayResultFragment.newInstance(getIntent().getStringExtra("orderId"),
                getIntent().getStringArrayExtra("goodsId"),
                getIntent().getBooleanExtra("isGroup", false),
                getIntent().getBooleanExtra("isNoPay", false));
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment)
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
