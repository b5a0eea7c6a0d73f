/*
 * Loads one order's details and its payment options on background threads and hands each result to
 * the view on the main thread. doLoadData records the order id before asking, so doRefresh can
 * repeat the same request later. doGetPayType takes a detail entity that is already loaded, asks
 * for pay types by its order id, and returns both to the view together. Each request is bound to
 * the view's lifecycle through bindAutoDispose. Only success is handled here, and doShowNetError
 * just forwards to the view.
 */
package com.obvinia.eweishop.module.orders.detail;

import com.obvinia.eweishop.api.order.OrderServiceApi;
import com.obvinia.eweishop.bean.me.order.OrderDetailEntity;
import com.obvinia.eweishop.bean.pay.PayTypeBean;
import com.obvinia.eweishop.module.base.SimpleNetObserver;
import com.obvinia.eweishop.utils.PromptManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Description：订单详情
 **/
public class OrderDetailPresenter implements IOrderDetailContract.Presenter {

    private IOrderDetailContract.View view;
    /**
     * The last order loaded, so doRefresh reloads the same one.
     */
    private String orderId;

    public OrderDetailPresenter(IOrderDetailContract.View view) {
        this.view = view;
    }

    @Override
    public void doLoadData(String orderId) {
        // Stored before the request is sent, so doRefresh repeats this order even if the load
        // fails.
        this.orderId = orderId;
        view.onShowLoading();
        Map<String, String> params = new HashMap<>();
        // The request carries the id under the key order_id.
        params.put("order_id", orderId);
        OrderServiceApi.getOrderDetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindAutoDispose())
                .subscribe(new SimpleNetObserver<OrderDetailEntity>() {
                    @Override
                    public void onSuccess(OrderDetailEntity entity) {
                        view.doShowIndexData(entity);
                    }
                });
    }

    @Override
    public void doGetPayType(final OrderDetailEntity orderDetailEntity) {
        OrderServiceApi.getPayType(orderDetailEntity.getOrder().getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindAutoDispose())
                .subscribe(new SimpleNetObserver<PayTypeBean>() {
                    @Override
                    public void onSuccess(PayTypeBean bean) {
                        // Nothing here opens a loading dialog, so this closes one the caller may
                        // have shown before asking for pay types.
                        PromptManager.closeLoadingDialog();
                        // The entity goes back with the pay types, so the view knows which order
                        // to pay for without keeping it itself.
                        view.getPayType(bean, orderDetailEntity);
                    }
                });
    }

    @Override
    public void doRefresh() {
        doLoadData(orderId);
    }

    @Override
    public void doShowNetError() {
        view.onShowNetError();
    }
}
