/*
 * Loads credit-change records for an IScoreContract.View. doLoadData requests the list on an IO
 * thread, observes it on the main thread and ties the subscription to the view's lifecycle. It
 * then hands the rows to the view through doSetAdapter and decides whether to show the end-of-list
 * state. doRefresh is the same call with isRefresh true.
 */
package com.obvinia.eweishop.module.nav.me.score;

import com.obvinia.eweishop.api.nav.member.BalanceScoreApi;
import com.obvinia.eweishop.bean.me.balance.BalanceOrScoreEntity;
import com.obvinia.eweishop.module.base.SimpleNetObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ScorePresenter implements IScoreContract.Presenter {

    private IScoreContract.View view;

    public ScorePresenter(IScoreContract.View view) {
        this.view = view;
    }

    @Override
    public void doRefresh() {
        doLoadData(true);
    }

    @Override
    public void doLoadData(boolean isRefresh) {
        // Page "1" is requested whatever isRefresh is, so an append call would add the first page
        // again.
        BalanceScoreApi.getBalanceOrScore("1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindAutoDispose())
                .subscribe(new SimpleNetObserver<BalanceOrScoreEntity>() {
                    @Override
                    public void onSuccess(BalanceOrScoreEntity scoreListEntity) {
                        List<BalanceOrScoreEntity.ListBean> list = scoreListEntity.getList();
                        if (list != null) {
                            doSetAdapter(list, isRefresh);
                            view.onHideLoading();
                            // An empty page counts as the end only when appending; after a refresh
                            // the empty list is simply shown.
                            if (list.size() == 0 && !isRefresh) {
                                view.onShowNoMore();
                            }
                        } else {
                            // A missing list signals no-more only for non-refresh loads. On
                            // refresh only the loading indicator is hidden.
                            view.onHideLoading();
                            if (!isRefresh) {
                                view.onShowNoMore();
                            }
                        }
                    }
                });
    }

    @Override
    public void doLoadMoreData(String page) {

    }

    @Override
    public void doSetAdapter(List<BalanceOrScoreEntity.ListBean> data, boolean isRefresh) {
        // The view receives the rows first, then the loading indicator is hidden, so the indicator
        // stays up until the list is updated.
        view.onSetAdapter(data, isRefresh);
        view.onHideLoading();
    }

    @Override
    public void doShowNetError() {

    }

    @Override
    public void doShowNoMore() {

    }
}
