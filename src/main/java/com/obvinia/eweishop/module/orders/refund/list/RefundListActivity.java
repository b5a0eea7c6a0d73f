/*
 * Hosts the refund list by using the shared container layout and adding a new RefundListFragment
 * into it when its views are set up; it loads no data itself.
 */
package com.obvinia.eweishop.module.orders.refund.list;

import com.blankj.utilcode.util.FragmentUtils;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.module.base.BaseActivity;

public class RefundListActivity extends BaseActivity {

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    protected void initView() {
        FragmentUtils.add(getSupportFragmentManager(), RefundListFragment.newInstance(), R.id.container);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.container;
    }


}
