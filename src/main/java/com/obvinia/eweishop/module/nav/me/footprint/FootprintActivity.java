/*
 * Hosts the footprint list screen: it inflates a plain container layout and, once the view is
 * ready, places a new FootprintFragment into that container.
 */
package com.obvinia.eweishop.module.nav.me.footprint;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.module.base.BaseActivity;

public class FootprintActivity extends BaseActivity {

    @Override
    protected int attachLayoutId() {
        return R.layout.container;
    }

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    protected void initView() {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, FootprintFragment.newInstance()).commit();
    }
}
