/*
 * Contract for the pending-comment list: the presenter loads pages and sends item lists or a
 * no-more signal to the view, and the view supplies the order id that chooses the request.
 */
package com.obvinia.eweishop.module.orders.comment;

import com.obvinia.eweishop.bean.me.order.OrderUserCommentBean;
import com.obvinia.eweishop.module.base.IBaseListView;
import com.obvinia.eweishop.module.base.IBasePresenter;

import java.util.List;

public interface IOrderUserCommentContract {
    interface Presenter extends IBasePresenter {
        /**
         * With a non-empty order id, isRefresh false makes the presenter skip the request and
         * report no more data.
         */
        void doLoadData(String page, boolean isRefresh);

        void doLoadMoreData(String page);

        void doSetAdapter(List<OrderUserCommentBean.ListBean> list, boolean isRefresh);

        void doShowNoMore();
    }

    interface View extends IBaseListView<Presenter> {
        void onLoadData();

        /** 获取订单id */
        String getOrderId();
    }
}
