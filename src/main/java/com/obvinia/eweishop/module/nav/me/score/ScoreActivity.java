/*
 * Hosts the credit-detail screen. It can be opened by its ARouter path, and it places a new
 * ScoreFragment into a plain container layout when its view is set up.
 */
package com.obvinia.eweishop.module.nav.me.score;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.module.base.BaseActivity;

@Route(path = "/member/credit/index")
public class ScoreActivity extends BaseActivity {

    @Override
    protected int attachLayoutId() {
        return R.layout.container;
    }

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    protected void initView() {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, ScoreFragment.newInstance()).commit();
    }
}
