/*
 * Hosts the store picker: reads the currently selected store id from its launching intent and
 * places a store-select fragment built with that id into its container.
 */
package com.obvinia.eweishop.module.bizstore;

import android.support.v4.app.FragmentManager;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.module.base.BaseActivity;

public class StoreSelectActivity extends BaseActivity {

    @Override
    protected int attachLayoutId() {
        return R.layout.container;
    }

    @Override
    protected void initView() {
        // May be null when the caller passed no id; the fragment then marks no store as selected.
        String selectId = getIntent().getStringExtra(StoreSelectFragment.STORE_ID);
        FragmentManager fragmentManager = getSupportFragmentManager();
        StoreSelectFragment storeSelectFragment = StoreSelectFragment.newInstance(selectId);

        fragmentManager.beginTransaction().replace(R.id.container, storeSelectFragment).commit();
    }

    @Override
    protected void initData() throws NullPointerException {

    }
}
