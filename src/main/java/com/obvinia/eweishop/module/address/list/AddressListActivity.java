/*
 * Hosts the address list screen. start packs the selected address id and the order-confirm flag
 * into the Intent extras. initView reads them back, builds an AddressListFragment from them and
 * places it into R.id.container of the container layout.
 */
package com.obvinia.eweishop.module.address.list;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.module.base.BaseActivity;

/**
 * @desc 我的收货地址页面
 */
@Route(path = "/order/address/list")
public class AddressListActivity extends BaseActivity {

    /**
     * 启动页面
     *
     * @param context
     * @param addressId              当前选中的地址id
     * @param isComeFromOrderConfirm 是否从订单页面跳转，如果是，则点击地址后返回所选地址信息
     */
    public static void start(Context context, String addressId, boolean isComeFromOrderConfirm) {
        // The extras use the fragment's own key constants, so initView reads them under the same
        // names. A missing flag defaults to false there.
        Intent intent = new Intent(context, AddressListActivity.class);
        intent.putExtra(AddressListFragment.IS_COMMING, isComeFromOrderConfirm);
        intent.putExtra(AddressListFragment.ADDRESS_ID, addressId);
        context.startActivity(intent);
    }


    @Override
    protected void initView() {
        AddressListFragment addressListFragment = AddressListFragment.newInstance(getIntent().getStringExtra(AddressListFragment.ADDRESS_ID), getIntent().getBooleanExtra(AddressListFragment.IS_COMMING, false));
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, addressListFragment)
                .commit();
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.container;
    }

    @Override
    protected void initData() throws NullPointerException {

    }
}
