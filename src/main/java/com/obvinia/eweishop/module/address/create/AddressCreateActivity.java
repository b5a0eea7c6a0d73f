/*
 * Opens the address create-or-edit screen. start passes an address id in the intent, and initView
 * hands that id to a new AddressCreateFragment placed in the container.
 */
package com.obvinia.eweishop.module.address.create;

import android.content.Context;
import android.content.Intent;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.module.base.BaseActivity;

public class AddressCreateActivity extends BaseActivity {
    /**
     * A null or empty addressId opens the screen in create mode; a real id makes the fragment load
     * that address for editing.
     */
    public static void start(Context context, String addressId) {
        Intent intent = new Intent(context, AddressCreateActivity.class);
        intent.putExtra(AddressCreateFragment.ADDRESS_ID, addressId);
        context.startActivity(intent);
    }

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    protected void initView() {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, AddressCreateFragment.newInstance(getIntent().getStringExtra(AddressCreateFragment.ADDRESS_ID))).commit();
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.container;
    }
}
