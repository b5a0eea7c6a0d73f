/*
 * Hosts product search. BaseActivity inflates the container layout chosen by attachLayoutId, and
 * initView adds a new SearchFragment into R.id.container, which does all the work.
 */
package com.obvinia.eweishop.module.search;

import com.blankj.utilcode.util.FragmentUtils;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.module.base.BaseActivity;

/**
 * 商品搜索。DecorateRenderer 的搜索框以 ActivityUtils.startActivity(SearchActivity.class) 打开，不带参数。
 */
public class SearchActivity extends BaseActivity {

    @Override
    protected int attachLayoutId() {
        return R.layout.container;
    }

    @Override
    protected void initView() {
        FragmentUtils.add(getSupportFragmentManager(), SearchFragment.newInstance(), R.id.container);
    }

    @Override
    protected void initData() throws NullPointerException {

    }
}
