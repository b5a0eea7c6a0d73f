/*
 * Drives the order confirmation screen by loading the confirmation data and submitting the order
 * through ItemServiceApi, then passing each successful result back to the view. Both requests are
 * bound to the view through bindAutoDispose. Load calls share the isFirstConfirm flag, so only
 * failures that happen before the first successful load show the failure screen.
 */
package com.obvinia.eweishop.module.orders.confirm;

import com.obvinia.eweishop.api.item.ItemServiceApi;
import com.obvinia.eweishop.bean.item.OrderConfirmBean;
import com.obvinia.eweishop.bean.item.OrderCreateBean;
import com.obvinia.eweishop.module.base.SimpleNetObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:确认订单的逻辑处理
 */

public class OrderConfirmPresenter implements IOrderConfirmContract.Presenter {

    /**
     * 用于判断当前数据加载是第一次加载还是后续的再次加载
     * 因为第一次失败之后需要显示提示界面，但是后续刷新或者切换就不需要了
     */
    private boolean isFirstConfirm = true;

    /**
     * Receives every result and the loading state. It is set once in the constructor and used by
     * both requests.
     */
    private IOrderConfirmContract.View mView;

    public OrderConfirmPresenter(IOrderConfirmContract.View view) {
        this.mView = view;
    }

    /**
     * A null params map is replaced by an empty one, so the request is still sent. isPart is not
     * read here and is only forwarded to doShowOrderCreateData.
     */
    @Override
    public void doLoadData(Map<String, String> params, final boolean isPart) {
        // 获取数据
        ItemServiceApi.orderConfirm(params == null ? new HashMap<String, String>() : params)
                .as(mView.bindAutoDispose())
                .subscribe(new SimpleNetObserver<OrderConfirmBean>() {
                    @Override
                    public void onSuccess(OrderConfirmBean entity) {
                        // 只要一次成功，就将isFirstConfirm设置为false
                        isFirstConfirm = false;
                        // 设置数据并显示视图
                        mView.doShowOrderCreateData(entity, isPart);
                    }

                    @Override
                    public void onFail(OrderConfirmBean entity) {
                        // The base observer's default failure handling always runs. After one
                        // success has cleared isFirstConfirm, a later failure gets only that
                        // handling and the view keeps its current content.
                        super.onFail(entity);
                        if (isFirstConfirm) {
                            mView.doLoadOrderCreateDataFailed();
                        }
                    }
                });
    }


    /**
     * The loading state is shown before the request. On success, isOnLine picks the result: true
     * opens the pay window, false shows the success view. No onFail override exists, so a failure
     * gets only SimpleNetObserver's default handling.
     */
    @Override
    public void doCreateOrder(Map<String, String> params, final boolean isOnLine) {
        mView.onShowLoading();
        ItemServiceApi.orderCreate(params)
                .as(mView.bindAutoDispose())
                .subscribe(new SimpleNetObserver<OrderCreateBean>() {
                    @Override
                    public void onSuccess(OrderCreateBean entity) {
                        if (isOnLine) {
                            mView.doShowPayWindow(entity);
                        } else {
                            mView.doShowPaySuccess(entity);
                        }
                    }
                });

    }

    @Override
    public void doShowNetError() {
    }

    @Override
    public void doRefresh() {

    }
}
