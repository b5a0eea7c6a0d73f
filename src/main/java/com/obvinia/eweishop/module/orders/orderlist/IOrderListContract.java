/*
 * Declares the MVP contract for the order list screen. The Presenter loads order pages filtered by
 * order type and status, hands each result to the adapter as a refresh or an append, and reports
 * when nothing more is available. It also looks up payment methods for one order and gives them
 * back to View.getPayType along with that order.
 */
package com.obvinia.eweishop.module.orders.orderlist;

import com.obvinia.eweishop.bean.me.order.OrderListEntity;
import com.obvinia.eweishop.bean.pay.PayTypeBean;
import com.obvinia.eweishop.module.base.IBaseListView;
import com.obvinia.eweishop.module.base.IBasePresenter;

import java.util.List;

public interface IOrderListContract {

    interface View extends IBaseListView<Presenter> {
        /**
         * 加载数据
         */
        void onLoadData();

        /**
         * 获取支付方式
         *
         * @param bean
         */
        void getPayType(PayTypeBean bean, OrderListEntity.ListBean listBean);

    }

    interface Presenter extends IBasePresenter {
        /**
         * @param page      页码
         * @param status    订单状态
         * @param isRefresh 是否是刷新
         */
        void doLoadData(String order_type, int page, String status, boolean isRefresh);

        /**
         * 加载更多
         */
        void doLoadMoreData(String status);

        /**
         * 设置数据
         *
         * @param list
         * @param isRefresh
         */
        void doSetAdapter(List<OrderListEntity.ListBean> list, boolean isRefresh);

        /**
         * 加载更多，无数据时
         */
        void doShowNoMore();

        /**
         * 获取支付方式
         *
         * @param bean
         */
        void getPayType(OrderListEntity.ListBean bean);
    }
}
