/*
 * Presenter for one status tab of the distribution order list. doLoadData calls
 * DistributionApi.getOrderList on the io scheduler, delivers results on the main thread, and ties
 * the subscription to the view's lifetime through bindAutoDispose. It keeps the last status
 * requested, so doRefresh and doLoadMoreData need only a page and reuse that status.
 */
package com.obvinia.eweishop.module.distribution.order;

import com.obvinia.eweishop.api.distribution.DistributionApi;
import com.obvinia.eweishop.bean.distribution.DistributionOrderListBean;
import com.obvinia.eweishop.module.base.SimpleNetObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class DistributionOrderListPresenter implements IDistributionOrderListContract.Presenter {
    private IDistributionOrderListContract.View view;
    /**
     * Last status sent to doLoadData; it stays null until the first load, which refresh and load
     * more rely on having run.
     */
    private String status;

    public DistributionOrderListPresenter(IDistributionOrderListContract.View view) {
        this.view = view;
    }

    @Override
    public void doLoadData(final String status, String page, final boolean isRefresh) {
        // Saved before the request so that later page requests query the same tab.
        this.status = status;
        DistributionApi.getOrderList(page, status)
                .subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .as(view.bindAutoDispose())
                .subscribe(new SimpleNetObserver<DistributionOrderListBean>() {
                    @Override
                    public void onSuccess(DistributionOrderListBean data) {
                        List<DistributionOrderListBean.ListBean> list = data.getList();
                        // A null list from the server ends paging; an empty list still goes to the
                        // adapter, so a refresh with no orders clears the old rows.
                        if (list != null) {
                            doSetAdapter(list, isRefresh);
                            view.onHideLoading();
                            // Only an empty later page means no more data; an empty first page
                            // just leaves an empty list.
                            if (list.size() == 0 && !isRefresh) {
                                view.onShowNoMore();
                            }
                        } else {
                            view.onShowNoMore();
                        }
                    }
                });
    }

    @Override
    public void doLoadMoreData(String page) {
        doLoadData(status, page, false);
    }

    @Override
    public void doSetAdapter(List<DistributionOrderListBean.ListBean> list, boolean isRefresh) {
        view.onSetAdapter(list, isRefresh);
        view.onHideLoading();
    }

    @Override
    public void doRefresh() {
        // Refresh always restarts at page "1" and asks the view to replace its rows rather than
        // append.
        doLoadData(status, "1", true);
    }

    @Override
    public void doShowNetError() {
        view.onShowNetError();
    }

    @Override
    public void doShowNoMore() {

    }
}
