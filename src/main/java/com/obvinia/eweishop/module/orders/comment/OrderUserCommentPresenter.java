/*
 * Loads the comment-screen list from one of two endpoints, chosen by whether the view has an order
 * id, and forwards the result to the view. Without an id the list is paged by a page parameter.
 * With an id, the order's items come back in one response, so a load-more only shows the no-more
 * state. Requests are tied to the view's lifecycle through bindAutoDispose.
 */
package com.obvinia.eweishop.module.orders.comment;

import com.obvinia.eweishop.Config;
import android.text.TextUtils;

import com.obvinia.eweishop.api.order.OrderServiceApi;
import com.obvinia.eweishop.bean.me.order.OrderUserCommentBean;
import com.obvinia.eweishop.module.base.SimpleNetObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderUserCommentPresenter implements IOrderUserCommentContract.Presenter {
    private IOrderUserCommentContract.View view;

    public OrderUserCommentPresenter(IOrderUserCommentContract.View orderUserCommentFragment) {
        this.view = orderUserCommentFragment;
    }

    @Override
    public void doLoadData(String page, boolean isRefresh) {
        String orderId = view.getOrderId();
        String url = "";
        Map<String, String> map = new HashMap<>();
        // Example: an empty id with page "2" sends {page=2, type=2} to the list URL. Id "88" on
        // refresh sends {order_id=88} to the order URL.
        if (TextUtils.isEmpty(orderId)) {
            map.put("page", String.valueOf(page));
            map.put("type", "2");
            url = Config.ApiConfig.ORDER_USER_COMMENT_LIST_GET;
        } else {
            if (!isRefresh) {
                doShowNoMore();
                return;
            }
            map.put("order_id", orderId);
            url = Config.ApiConfig.ORDER_COMMENT_LIST_GET;
        }
        OrderServiceApi.getUserCommentList(map, url)
                .as(view.bindAutoDispose())
                .subscribe(new SimpleNetObserver<OrderUserCommentBean>() {
                    @Override
                    public void onSuccess(OrderUserCommentBean data) {

                        // A null list ends paging instead of changing the adapter.
                        List<OrderUserCommentBean.ListBean> list = data.getList();
                        if (list != null) {
                            doSetAdapter(list, isRefresh);
                        } else {
                            doShowNoMore();
                        }
                    }

                    @Override
                    public void onFail(OrderUserCommentBean data) {
                        // The loading indicator is hidden after the base observer has done its own
                        // failure handling.
                        super.onFail(data);
                        view.onHideLoading();
                    }


                });
    }


    @Override
    public void doLoadMoreData(String page) {
        doLoadData(page, false);
    }

    @Override
    public void doSetAdapter(List<OrderUserCommentBean.ListBean> list, boolean isRefresh) {
        view.onHideLoading();
        view.onSetAdapter(list, isRefresh);
    }

    @Override
    public void doShowNoMore() {
        view.onShowNoMore();
    }

    @Override
    public void doRefresh() {
        // Restarts from page one as a refresh, so existing rows are replaced.
        doLoadData("1", true);
    }

    @Override
    public void doShowNetError() {
        view.onShowNetError();
    }
}
