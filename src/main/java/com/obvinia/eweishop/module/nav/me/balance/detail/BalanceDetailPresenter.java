/*
 * Loads the balance list for BalanceDetailFragment. doLoadData runs
 * BalanceScoreApi.getBalanceOrScore("0") on the io scheduler, delivers the result on the main
 * thread and ties the subscription to the view's lifecycle through bindAutoDispose. The rows then
 * go through doSetAdapter to the view's onSetAdapter. doRefresh is the same load with isRefresh
 * true; doLoadMoreData, doShowNoMore and doShowNetError do nothing here.
 */
package com.obvinia.eweishop.module.nav.me.balance.detail;

import com.obvinia.eweishop.api.nav.member.BalanceScoreApi;
import com.obvinia.eweishop.bean.me.balance.BalanceOrScoreEntity;
import com.obvinia.eweishop.module.base.SimpleNetObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class BalanceDetailPresenter implements IBalanceDetailContract.Presenter {

    private IBalanceDetailContract.View view;

    public BalanceDetailPresenter(IBalanceDetailContract.View view) {
        this.view = view;
    }

    @Override
    public void doRefresh() {
        doLoadData(true);
    }

    @Override
    public void doLoadData(boolean isRefresh) {
        // The request is the same for refresh and non-refresh loads; isRefresh only decides
        // whether the view replaces or appends rows and whether an empty list means no more data.
        BalanceScoreApi.getBalanceOrScore("0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindAutoDispose())
                .subscribe(new SimpleNetObserver<BalanceOrScoreEntity>() {
                    @Override
                    public void onSuccess(BalanceOrScoreEntity entity) {
                        List<BalanceOrScoreEntity.ListBean> listData = entity.getList();
                        if (listData != null) {
                            BalanceDetailPresenter.this.doSetAdapter(listData, isRefresh);
                            BalanceDetailPresenter.this.view.onHideLoading();
                            // An empty list on a refresh still clears the view's rows but shows no
                            // end-of-data state; on a non-refresh load it does.
                            if (listData.size() == 0 && !isRefresh) {
                                BalanceDetailPresenter.this.view.onShowNoMore();
                            }
                        } else {
                            // A null list is treated as no more data: the loading state is not
                            // hidden here and the view's rows are left as they were.
                            BalanceDetailPresenter.this.view.onShowNoMore();
                        }
                    }
                });
    }

    @Override
    public void doLoadMoreData(String offset) {
    }

    @Override
    public void doSetAdapter(List<BalanceOrScoreEntity.ListBean> listData, boolean isRefresh) {
        // Loading is hidden after the rows are handed over, so any caller of doSetAdapter also
        // ends the loading state.
        view.onSetAdapter(listData, isRefresh);
        view.onHideLoading();
    }

    @Override
    public void doShowNoMore() {

    }

    @Override
    public void doShowNetError() {

    }
}
