/*
 * Hosts ForwardDetailedFragment as the only content of the shared container layout, and is opened
 * through the path in its @Route annotation. All loading happens inside the fragment, so initData
 * stays empty.
 */
package com.obvinia.eweishop.module.distribution.forward;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.module.base.BaseActivity;

/**
 * description:提现详情界面
 */
@Route(path = "/commission/withdraw/list/index")
public class ForwardDetailedActivity extends BaseActivity {

    @Override
    protected void initView() {
        // Uses replace rather than add, so the container holds exactly this one fragment.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, ForwardDetailedFragment.newInstance())
                .commit();
    }

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    protected int attachLayoutId() {
        return R.layout.container;
    }
}
