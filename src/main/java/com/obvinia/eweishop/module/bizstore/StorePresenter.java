/*
 * Fetches the store list for the view it was built with and passes each successful result's list
 * to that view; refresh and network-error hooks do nothing.
 */
package com.obvinia.eweishop.module.bizstore;

import com.obvinia.eweishop.api.item.ItemServiceApi;
import com.obvinia.eweishop.bean.item.StoreBean;
import com.obvinia.eweishop.module.base.SimpleNetObserver;

import java.util.Map;

public class StorePresenter implements IStoreContract.Presenter {

    private IStoreContract.View view;

    public StorePresenter(IStoreContract.View view) {
        this.view = view;
    }

    @Override
    public void doLoadData(Map<String, String> paramsMap) {
        // The subscription is scoped with the view's bindAutoDispose; only onSuccess is
        // overridden, so failures are left to SimpleNetObserver's own handling.
        ItemServiceApi.getOrderCreateStoreList(paramsMap)
                .as(view.bindAutoDispose())
                .subscribe(new SimpleNetObserver<StoreBean>() {
                    @Override
                    public void onSuccess(StoreBean storeBean) {
                        view.doShowStoreList(storeBean.getList());
                    }
                });
    }

    @Override
    public void doRefresh() {

    }

    @Override
    public void doShowNetError() {

    }
}
