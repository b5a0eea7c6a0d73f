/*
 * Hosts the group-buy goods list: the activity inflates a bare container layout and, in initView,
 * puts a new GroupGoodsListFragment into it, which does all loading and display, so initData has
 * nothing left to do.
 */
package com.obvinia.eweishop.module.group.list;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.module.base.BaseActivity;

/**
 * Description : 拼团商品列表页面
 */
@Route(path = "/groups/goods/list/index")
public class GroupGoodsListActivity extends BaseActivity {

    @Override
    protected int attachLayoutId() {
        return R.layout.container;
    }

    @Override
    protected void initView() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, GroupGoodsListFragment.newInstance())
                .commit();
    }

    @Override
    protected void initData() throws NullPointerException {

    }
}
