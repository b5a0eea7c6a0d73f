/*
 * Hosts a CartFragment built with newInstance(true) in the container layout, placing it once when
 * the view is set up; this screen loads no data of its own.
 */
package com.obvinia.eweishop.module.item.cart;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.module.base.BaseActivity;
import com.obvinia.eweishop.module.nav.cart.CartFragment;

public class ItemCartActivity extends BaseActivity {
    @Override
    protected void initView() {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, CartFragment.newInstance(true)).commit();
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.container;
    }

    @Override
    protected void initData() throws NullPointerException {

    }
}
