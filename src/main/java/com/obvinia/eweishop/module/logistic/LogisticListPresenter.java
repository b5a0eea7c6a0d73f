/*
 * Fetches the shipments of an order from LogisticListApi and pushes them to the view. doLoadData
 * stores the order id so doRefresh can repeat the same request. The request runs on the io
 * scheduler and is delivered on the main thread. bindAutoDispose ties the subscription to the
 * view's lifecycle.
 */
package com.obvinia.eweishop.module.logistic;

import com.obvinia.eweishop.api.goods.LogisticListApi;
import com.obvinia.eweishop.bean.logistic.LogisticListEntity;
import com.obvinia.eweishop.module.base.SimpleNetObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class LogisticListPresenter implements ILogisticListContract.Presenter {

    private String orderId;
    private ILogisticListContract.View view;

    public LogisticListPresenter(ILogisticListContract.View view) {
        this.view = view;
    }

    @Override
    public void doRefresh() {
        // Before the first doLoadData, orderId is still null and is passed as such.
        doLoadData(orderId, true);
    }

    @Override
    public void doShowNetError() {

    }

    @Override
    public void doShowNoMore() {

    }

    @Override
    public void doLoadData(String orderId, boolean isRefresh) {
        this.orderId = orderId;
        LogisticListApi.getLogisticList(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindAutoDispose())
                .subscribe(new SimpleNetObserver<LogisticListEntity>() {
                    @Override
                    public void onSuccess(LogisticListEntity data) {
                        List<LogisticListEntity.ListBean> list = data.getList();
                        if (list != null) {
                            // A non-null list is delivered even when empty. On a refresh, an empty
                            // list simply empties the screen. On a load-more, an empty list also
                            // shows the no-more state.
                            doSetAdapter(list, isRefresh);
                            view.onHideLoading();
                            if (list.size() == 0 && !isRefresh)
                                view.onShowNoMore();
                        } else {
                            // A null list shows no-more without touching the adapter.
                            view.onShowNoMore();
                        }
                    }
                });

    }

    @Override
    public void doLoadMoreData(String orderId) {

    }

    @Override
    public void doSetAdapter(List<LogisticListEntity.ListBean> list, boolean isRefresh) {
        view.onSetAdapter(list, isRefresh);
        view.onHideLoading();
    }
}
