package com.obvinia.eweishop.module.orders.detail;

import com.obvinia.eweishop.bean.me.order.OrderDetailEntity;
import com.obvinia.eweishop.bean.pay.PayTypeBean;
import com.obvinia.eweishop.module.base.IBasePresenter;
import com.obvinia.eweishop.module.base.IBaseView;

/**
 * Pairs the order detail screen with its presenter. The presenter loads the order and its pay
 * types; the results come back through the View callbacks.
 */
public interface IOrderDetailContract {

    interface View extends IBaseView<Presenter> {
        /**
         * 显示订单详情
         */
        void doShowIndexData(OrderDetailEntity orderDetailEntity);

        /**
         * 获取支付方式，用于待付款订单的支付弹窗
         */
        void getPayType(PayTypeBean bean, OrderDetailEntity orderDetailEntity);
    }

    interface Presenter extends IBasePresenter {
        /**
         * 加载订单详情
         *
         * @param orderId 订单id
         */
        void doLoadData(String orderId);

        /**
         * 获取支付方式
         */
        void doGetPayType(OrderDetailEntity orderDetailEntity);
    }
}
