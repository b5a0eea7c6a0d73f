/*
 * Declares the pairing between the refund-list screen and its loader: the view side adds a trigger
 * for the initial load, and the presenter side fetches a page, hands the results to the list and
 * reports when no more pages remain.
 */
package com.obvinia.eweishop.module.orders.refund.list;

import com.obvinia.eweishop.bean.me.order.OrderRefundListEntity;
import com.obvinia.eweishop.module.base.IBaseListView;
import com.obvinia.eweishop.module.base.IBasePresenter;

import java.util.List;

/**
 * 维权列表的的接口
 */
public interface IRefundListContract {
    interface View extends IBaseListView<Presenter> {

        void onLoadData();
    }

    interface Presenter extends IBasePresenter {
        void doLoadData(String page, boolean isRefresh);

        void doLoadMoreData(String page);

        void doSetAdapter(List<OrderRefundListEntity.ListBeanX.ListBean> data, boolean isRefresh);

        void doShowNoMore();

    }
}
