/*
 * Hosts the distribution order list screen, reachable through its ARouter path, by placing a
 * DistributionOrderListFragment into a bare container layout; the fragment does all the work.
 */
package com.obvinia.eweishop.module.distribution.order;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.module.base.BaseActivity;

@Route(path = "/commission/order/list")
public class DistributionOrderListActivity extends BaseActivity {

    @Override
    protected int attachLayoutId() {
        return R.layout.container;
    }

    @Override
    protected void initView() {
        // Swaps the list fragment into the container once the view is created, so this activity
        // itself loads no data.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, DistributionOrderListFragment.newInstance())
                .commit();
    }

    @Override
    protected void initData() throws NullPointerException {

    }
}
