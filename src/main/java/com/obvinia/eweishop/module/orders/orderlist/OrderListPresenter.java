/*
 * Presenter that fetches paged order lists and a single order's pay type through OrderServiceApi
 * and hands the results to the view. Requests run on the io scheduler, results arrive on the
 * Android main thread, and each subscription is tied to the view through bindAutoDispose.
 * doLoadData stores the status and order type it was last called with. doLoadMoreData and
 * doRefresh reuse those stored values, so before any doLoadData call they send a null status and
 * order type 0.
 */
package com.obvinia.eweishop.module.orders.orderlist;

import com.obvinia.eweishop.api.order.OrderServiceApi;
import com.obvinia.eweishop.bean.me.order.OrderListEntity;
import com.obvinia.eweishop.bean.pay.PayTypeBean;
import com.obvinia.eweishop.module.base.SimpleNetObserver;
import com.obvinia.eweishop.utils.PromptManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description：订单列表
 **/
public class OrderListPresenter implements IOrderListContract.Presenter {

    private IOrderListContract.View view;
    /**
     * Last status filter passed to doLoadData. It is reused by paging and refresh, and stays null
     * until the first load.
     */
    private String status;
    private int orderType = 0;

    public OrderListPresenter(IOrderListContract.View view) {
        this.view = view;
    }

    @Override
    public void getPayType(final OrderListEntity.ListBean listBean) {
        OrderServiceApi.getPayType(listBean.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindAutoDispose())
                .subscribe(new SimpleNetObserver<PayTypeBean>() {
                    @Override
                    public void onSuccess(PayTypeBean bean) {
                        // The original listBean is passed back with the result, so the view knows
                        // which order the pay type belongs to.
                        view.getPayType(bean, listBean);
                        PromptManager.closeLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The loading dialog is closed on both the success and error paths, so it
                        // does not stay open after a failed request.
                        PromptManager.closeLoadingDialog();
                    }
                });
    }

    @Override
    public void doLoadData(String type, int orderType, String pager, final boolean isRefresh) {
        this.status = type;
        this.orderType = orderType;
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pager));
        // An orderType of 0 stores a null value instead of "0"; HashMap accepts null values.
        params.put("order_type", orderType == 0 ? null : String.valueOf(orderType));
        params.put("status", type);
        OrderServiceApi.getOrderList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindAutoDispose())
                .subscribe(new SimpleNetObserver<OrderListEntity>() {
                    @Override
                    public void onSuccess(OrderListEntity entity) {
                        List<OrderListEntity.ListBean> list = entity.getList();
                        if (list != null) {
                            doSetAdapter(list, isRefresh);
                            view.onHideLoading();
                            // An empty page on load-more shows "no more". An empty refresh only
                            // hands the empty list to the adapter.
                            if (list.size() == 0) {
                                if (!isRefresh) {
                                    view.onShowNoMore();
                                }
                            }
                        } else {
                            // A null list shows "no more" whether this is a refresh or not, and
                            // skips the adapter and onHideLoading.
                            view.onShowNoMore();
                        }
                    }
                });
    }

    @Override
    public void doLoadMoreData(String pager) {
        // For example, after doLoadData("x", 2, "1", true), calling doLoadMoreData("2") requests
        // page 2 with status "x" and type 2, and isRefresh is false.
        doLoadData(status, orderType, pager, false);
    }

    @Override
    public void doSetAdapter(List<OrderListEntity.ListBean> list, boolean isRefresh) {
        view.onSetAdapter(list, isRefresh);
        view.onHideLoading();
    }

    @Override
    public void doShowNoMore() {

    }

    @Override
    public void doRefresh() {
        doLoadData(status, orderType, "1", true);
    }

    @Override
    public void doShowNetError() {
        view.onShowNetError();
    }

}
