/*
 * Contract for order confirmation: the presenter loads confirmation data from request parameters
 * and creates orders. The view receives the loaded data, a created order for payment or success,
 * or a load failure.
 */
package com.obvinia.eweishop.module.orders.confirm;

import com.obvinia.eweishop.bean.item.OrderConfirmBean;
import com.obvinia.eweishop.bean.item.OrderCreateBean;
import com.obvinia.eweishop.module.base.IBasePresenter;
import com.obvinia.eweishop.module.base.IBaseView;

import java.util.Map;

public interface IOrderConfirmContract {
    interface View extends IBaseView<Presenter> {
        void doShowOrderCreateData(OrderConfirmBean data,boolean isRefresh);

        void doShowPayWindow(OrderCreateBean data);

        void doShowPaySuccess(OrderCreateBean data);

        void doLoadOrderCreateDataFailed();
    }
    interface Presenter extends IBasePresenter {
        void doLoadData(Map<String, String> map, boolean isRefresh);

        void doCreateOrder(Map<String, String> createOrderParams,boolean isBuyImmediately);
    }
}
