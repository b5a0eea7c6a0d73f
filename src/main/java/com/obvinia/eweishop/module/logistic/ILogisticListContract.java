/*
 * Pairs the logistics list screen with its presenter. The view starts a load through onLoadData.
 * The presenter fetches by order id and returns each list through doSetAdapter, with a flag saying
 * whether it replaces or extends the shown items.
 */
package com.obvinia.eweishop.module.logistic;

import com.obvinia.eweishop.bean.logistic.LogisticListEntity;
import com.obvinia.eweishop.module.base.IBaseListView;
import com.obvinia.eweishop.module.base.IBasePresenter;

import java.util.List;

public interface ILogisticListContract {

    interface View extends IBaseListView<Presenter> {

        void onLoadData();
    }

    interface Presenter extends IBasePresenter {

        void doLoadData(String orderId, boolean isRefresh);

        void doLoadMoreData(String orderId);

        /**
         * isRefresh true means the list replaces what is shown; false means it is appended.
         */
        void doSetAdapter(List<LogisticListEntity.ListBean> list, boolean isRefresh);

        void doShowNoMore();
    }
}
