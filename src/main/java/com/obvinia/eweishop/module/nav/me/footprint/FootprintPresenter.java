/*
 * Fetches pages of footprint records for an IFootprintContract.View and hands each result back to
 * it. Every load goes through doLoadData, which requests the page on an IO thread and observes it
 * on the main thread. It ties the subscription to the view via AutoDispose, then passes the list
 * to the view through doSetAdapter. A refresh always asks for page "1", and a load-more passes the
 * caller's page with isRefresh false.
 */
package com.obvinia.eweishop.module.nav.me.footprint;

import com.obvinia.eweishop.api.nav.member.FootprintServiceApi;
import com.obvinia.eweishop.bean.me.FootprintListEntity;
import com.obvinia.eweishop.module.base.SimpleNetObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class FootprintPresenter implements IFootprintContract.Presenter {
    private IFootprintContract.View view;

    public FootprintPresenter(IFootprintContract.View view) {
        this.view = view;
    }

    @Override
    public void doRefresh() {
        doLoadData("1", true);
    }

    @Override
    public void doShowNetError() {
        view.onShowNetError();
    }

    /**
     * The no-more state is signalled by doLoadData calling view.onShowNoMore directly, not through
     * this method.
     */
    @Override
    public void doShowNoMore() {

    }

    @Override
    public void doLoadData(String page, boolean isRefresh) {
        // The bindAutoDispose conversion disposes the subscription when the view's lifecycle ends,
        // so no callback reaches a destroyed view.
        FootprintServiceApi.getFootprintList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindAutoDispose())
                .subscribe(new SimpleNetObserver<FootprintListEntity>() {
                    @Override
                    public void onSuccess(FootprintListEntity footprintListEntity) {
                        List<FootprintListEntity.ListBean> list = footprintListEntity.getList();
                        if (list != null) {
                            doSetAdapter(list, isRefresh);
                            view.onHideLoading();
                            // An empty page means the end only when appending; an empty refresh
                            // just shows an empty list.
                            if (list.size() == 0 && !isRefresh) {
                                view.onShowNoMore();
                            }
                        } else {
                            // A missing list signals no-more even on a refresh, and the loading
                            // indicator is not hidden on this branch.
                            view.onShowNoMore();
                        }
                    }
                });
    }

    @Override
    public void doLoadMoreData(String page) {
        doLoadData(page, false);
    }

    @Override
    public void doSetAdapter(List<FootprintListEntity.ListBean> data, boolean isRefresh) {
        view.onSetAdapter(data, isRefresh);
        // The loading indicator is hidden after every hand-off, including empty pages.
        view.onHideLoading();
    }

}
