/*
 * Routed screen at "/material/list/index" that only hosts MomentListFragment in a single container
 * layout; all loading and interaction happen inside the fragment.
 */
package com.obvinia.eweishop.module.moments;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.module.base.BaseActivity;

/**
 * 描述 素材列表
 */

@Route(path = "/material/list/index")
public class WXMomentListActivity extends BaseActivity {


    @Override
    protected void initView() {
        // Replaces whatever fragment the container already holds with a new list fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, MomentListFragment.newInstance()).commit();
    }

    @Override
    protected int attachLayoutId() {
        // This layout must contain the R.id.container view used by initView.
        return R.layout.container;
    }


    @Override
    protected void initData() throws NullPointerException {

    }



}
