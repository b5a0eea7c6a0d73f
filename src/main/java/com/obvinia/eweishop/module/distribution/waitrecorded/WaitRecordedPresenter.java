/*
 * Fetches pages of pending-commission data for the list view. doLoadData runs the request on an IO
 * thread, delivers results on the main thread, and ties the subscription to the view's lifecycle
 * through bindAutoDispose. Load more and refresh both go through doLoadData; they differ only in
 * the page value and the isRefresh flag.
 */
package com.obvinia.eweishop.module.distribution.waitrecorded;

import com.obvinia.eweishop.api.distribution.DistributionApi;
import com.obvinia.eweishop.bean.distribution.WaitRecordedBean;
import com.obvinia.eweishop.module.base.SimpleNetObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 待入账
 *
 */

public class WaitRecordedPresenter implements IWaitRecordedContract.Presenter {

    private IWaitRecordedContract.View view;

    public WaitRecordedPresenter(IWaitRecordedContract.View view) {
        this.view = view;
    }

    @Override
    public void doLoadData(String page, final boolean isRefresh) {

        DistributionApi.getWaitRecorded(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindAutoDispose())
                .subscribe(new SimpleNetObserver<WaitRecordedBean>() {
                    @Override
                    public void onSuccess(WaitRecordedBean result) {
                        // loadEnd runs before the rows are checked, so the header total updates
                        // even when the list is null.
                        WaitRecordedPresenter.this.view.loadEnd(result);
                        List<WaitRecordedBean.ListBean> list = result.getList();
                        if (list != null) {
                            doSetAdapter(list, isRefresh);
                            WaitRecordedPresenter.this.view.onHideLoading();
                            // An empty page triggers the no-more state only for a later page. An
                            // empty refresh only hides loading.
                            if (list.size() == 0 && !isRefresh) {
                                WaitRecordedPresenter.this.view.onShowNoMore();
                            }
                        } else {
                            // A null list shows the no-more state whether the request was a
                            // refresh or a later page.
                            WaitRecordedPresenter.this.view.onShowNoMore();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Both the error path and the fail path stop the loading indicator after
                        // the base handling has run.
                        WaitRecordedPresenter.this.view.onHideLoading();
                    }

                    @Override
                    public void onFail(WaitRecordedBean data) {
                        super.onFail(data);
                        WaitRecordedPresenter.this.view.onHideLoading();
                    }
                });
    }

    @Override
    public void doLoadMoreData(String page) {
        doLoadData(page, false);
    }

    @Override
    public void doRefresh() {
        doLoadData("1", true);
    }

    @Override
    public void doShowNoMore() {

    }

    @Override
    public void doShowNetError() {

    }

    @Override
    public void doSetAdapter(List<WaitRecordedBean.ListBean> list, boolean isLoadMore) {
        // The flag passed here is the caller's isRefresh, so true means the view replaces its
        // rows.
        view.onSetAdapter(list, isLoadMore);
        view.onHideLoading();
    }
}
