/*
 * Fetches one page of withdrawal records for a status from DistributionApi on the IO scheduler and
 * delivers the result on the main thread. The subscription is tied to the view's lifetime through
 * bindAutoDispose. The status from the latest doLoadData call is kept, so load-more and refresh
 * repeat the same filter.
 */
package com.obvinia.eweishop.module.distribution.forward;

import com.obvinia.eweishop.api.distribution.DistributionApi;
import com.obvinia.eweishop.bean.distribution.ForwardDetailBean;
import com.obvinia.eweishop.module.base.SimpleNetObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ForwardDetailedPresenter implements IForwardDetailedContract.Presenter {

    private IForwardDetailedContract.View view;

    /**
     * Null until doLoadData first runs, and for the unfiltered tab it stays null.
     */
    private String status;

    public ForwardDetailedPresenter(IForwardDetailedContract.View view) {
        this.view = view;
    }

    @Override
    public void doLoadData(String status, String page, boolean isRefresh) {
        this.status = status;
        DistributionApi.getForwardDetail(page, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindAutoDispose())
                .subscribe(new SimpleNetObserver<ForwardDetailBean>() {
                    @Override
                    public void onSuccess(ForwardDetailBean forwardDetailBean) {
                        // A non-null list, even an empty one, is handed to the view. An empty
                        // later page also signals no more, but an empty first page does not. A
                        // null list only signals no more.
                        List<ForwardDetailBean.ListBean> list = forwardDetailBean.getList();
                        if (list != null) {
                            doSetAdapter(list, isRefresh);
                            view.onHideLoading();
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
        // Reuses the stored status with isRefresh false, so the new page is appended to the rows
        // already shown.
        doLoadData(status, page, false);
    }

    @Override
    public void doSetAdapter(List<ForwardDetailBean.ListBean> list, boolean isRefresh) {
        view.onSetAdapter(list, isRefresh);
        view.onHideLoading();
    }

    @Override
    public void doShowNetError() {
        view.onShowNetError();
    }

    @Override
    public void doShowNoMore() {

    }

    @Override
    public void doRefresh() {
        // Restarts at page "1" with isRefresh true, so the view replaces its rows instead of
        // appending.
        doLoadData(status, "1", true);
    }

}
