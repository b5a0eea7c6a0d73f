/*
 * Hosts the start-up ad screen. The activity inflates a bare container layout and places a fresh
 * AdFragment in it, which does all of the ad work.
 */
package com.obvinia.eweishop.module.ad;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.module.base.BaseActivity;

public class AdActivity extends BaseActivity {

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    protected void initView() {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, AdFragment.newInstance())
                .commit();
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.container;
    }


}
