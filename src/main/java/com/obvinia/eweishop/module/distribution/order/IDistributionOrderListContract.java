/*
 * MVP contract for the distribution order list: the presenter loads pages by status and page
 * number, and the view is a base list view that can also start a fresh first-page load.
 */
package com.obvinia.eweishop.module.distribution.order;

import com.obvinia.eweishop.bean.distribution.DistributionOrderListBean;
import com.obvinia.eweishop.module.base.IBaseListView;
import com.obvinia.eweishop.module.base.IBasePresenter;

import java.util.List;

public interface IDistributionOrderListContract {
    interface Presenter extends IBasePresenter {

        void doLoadData(String status, String page, boolean isRefresh);

        void doLoadMoreData(String page);

        void doSetAdapter(List<DistributionOrderListBean.ListBean> list, boolean isRefresh);

        void doShowNoMore();
    }

    interface View extends IBaseListView<Presenter> {
        /**
         * Starts a reload from the first page; the tab fragment calls it for its lazy first load
         * and on refresh events.
         */
        void onLoadData();
    }
}
