/*
 * Pairs a store-list view with its presenter: the presenter takes request parameters, and the view
 * receives the resulting list of stores to show.
 */
package com.obvinia.eweishop.module.bizstore;

import com.obvinia.eweishop.bean.item.StoreBean;
import com.obvinia.eweishop.module.base.IBasePresenter;
import com.obvinia.eweishop.module.base.IBaseView;

import java.util.List;
import java.util.Map;

public interface IStoreContract {

    interface View extends IBaseView<Presenter> {
        void doShowStoreList(List<StoreBean.ListBean> list);
    }

    interface Presenter extends IBasePresenter {
        void doLoadData(Map<String, String> paramsMap);
    }

}
