/*
 * Hosts the pending-commission list screen. It inflates a plain container layout and, once its
 * views are set up, puts a new list fragment into that container. It loads no data itself.
 */
package com.obvinia.eweishop.module.distribution.waitrecorded;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.module.base.BaseActivity;

public class WaitRecordedActivity extends BaseActivity {

    @Override
    protected int attachLayoutId() {
        return R.layout.container;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, WaitRecordedFragment.newInstance())
                .commit();
    }
}
