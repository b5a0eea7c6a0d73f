/*
 * Screen reached through its router path that only hosts the my-team page; all loading and display
 * live in DistributionTeamFragment.
 */
package com.obvinia.eweishop.module.distribution.team;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.module.base.BaseActivity;

/**
 * 我的团队
 */
@Route(path = "/commission/mygroup/index")
public class DistributionTeamActivity extends BaseActivity {

    @Override
    protected int attachLayoutId() {
        return R.layout.container;
    }

    @Override
    protected void initView() {
        // Replace keeps a single team fragment in the container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, DistributionTeamFragment.newInstance())
                .commit();

    }

    @Override
    protected void initData() throws NullPointerException {

    }
}
