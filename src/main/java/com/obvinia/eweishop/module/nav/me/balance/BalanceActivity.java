/*
 * Hosts the balance screen. start passes the balance as a double extra under "balance", and
 * initView places a BalanceFragment in the container with the intent's extras as its arguments.
 */
package com.obvinia.eweishop.module.nav.me.balance;

import android.content.Context;
import android.content.Intent;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.module.base.BaseActivity;

public class BalanceActivity extends BaseActivity {

    public static void start(Context context, double balance) {
        Intent intent = new Intent(context, BalanceActivity.class);
        // This key must match the one BalanceFragment reads, and the fragment shows 0 when the key
        // is absent.
        intent.putExtra("balance", balance);
        context.startActivity(intent);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.container;
    }

    @Override
    protected void initView() {

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, BalanceFragment.newInstance(getIntent().getExtras()))
                .commit();
    }


    @Override
    protected void initData() throws NullPointerException {

    }



}
