/*
 * Loads the hot and history search records for the search screen and passes them to its view.
 * doLoadData runs the request on an IO thread, handles the result on the main thread, and ties the
 * subscription to the view's lifecycle through bindAutoDispose.
 */
package com.obvinia.eweishop.module.search;

import com.obvinia.eweishop.api.nav.search.SearchServiceApi;
import com.obvinia.eweishop.bean.search.SearchRecordEntity;
import com.obvinia.eweishop.module.base.SimpleNetObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SearchPresenter implements ISearchContract.Presenter {

    private ISearchContract.View view;

    SearchPresenter(ISearchContract.View view) {
        this.view = view;
    }

    @Override
    public void doRefresh() {

    }

    @Override
    public void doShowNetError() {
        view.onShowNetError();
    }

    @Override
    public void doLoadData() {
        // Because of as(view.bindAutoDispose()), the subscription is disposed with the view's
        // lifecycle, so a late response is not delivered to a view that is already gone.
        SearchServiceApi.getSearchRecord().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).as(view.bindAutoDispose())
                .subscribe(new SimpleNetObserver<SearchRecordEntity>() {
                    @Override
                    public void onSuccess(SearchRecordEntity searchRecordEntity) {
                        // The loading state is hidden before the data is shown; the view then
                        // refills its hot and history lists from the entity.
                        SearchPresenter.this.view.onHideLoading();
                        SearchPresenter.this.view.doShowIndexData(searchRecordEntity);
                    }

                });
    }
}
