/*
 * Screen reached through its router path that only hosts the commission ranking list; all loading
 * and display live in CommissionRankFragment.
 */
package com.obvinia.eweishop.module.distribution.rank;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.module.base.BaseActivity;

/**
 * 分销商排行榜页面
 */
@Route(path = "/commission/rankings/index")
public class CommissionRankActivity extends BaseActivity {

    @Override
    protected int attachLayoutId() {
        return R.layout.container;
    }

    @Override
    protected void initView() {
        // Uses replace rather than add, so the container holds one ranking fragment even if
        // initView runs again.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, CommissionRankFragment.newInstance())
                .commit();

    }

    @Override
    protected void initData() throws NullPointerException {

    }
}
