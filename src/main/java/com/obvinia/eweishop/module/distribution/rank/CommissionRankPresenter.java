/*
 * Loads the commission ranking and hands it to the view. doLoadData fetches on an IO thread,
 * delivers on the main thread and ties the subscription to the view's lifecycle through
 * bindAutoDispose. On success the header data goes to the view before the list rows. The refresh
 * flag only decides whether rows replace or extend the list, and whether an empty answer reports
 * no more data.
 */
package com.obvinia.eweishop.module.distribution.rank;

import com.obvinia.eweishop.api.distribution.DistributionApi;
import com.obvinia.eweishop.bean.distribution.CommissionRankBean;
import com.obvinia.eweishop.module.base.SimpleNetObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CommissionRankPresenter implements ICommissionRankContract.Presenter {

    private ICommissionRankContract.View view;

    public CommissionRankPresenter(ICommissionRankContract.View view) {
        this.view = view;
    }

    @Override
    public void doRefresh() {
        doLoadData(true);
    }

    @Override
    public void doShowNetError() {

    }

    @Override
    public void doShowNoMore() {

    }

    @Override
    public void doLoadData(final boolean refresh) {
        DistributionApi.getCommissionRank()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindAutoDispose())
                .subscribe(new SimpleNetObserver<CommissionRankBean>() {
                    @Override
                    public void onSuccess(CommissionRankBean t) {
                        // Called before the list check, so the header updates even when the
                        // response carries no rows.
                        view.loadDataEnd(t);

                        List<CommissionRankBean.ListBean> list = t.getList();
                        if (list != null) {
                            doSetAdapter(list, refresh);
                            view.onHideLoading();
                            // An empty or missing list reports no more data only on a non-refresh
                            // load; on a refresh, an empty list just clears the rows and a missing
                            // one changes nothing.
                            if (list.size() == 0 && !refresh) {
                                view.onShowNoMore();
                            }
                        } else {
                            if (!refresh) {
                                view.onShowNoMore();
                            }
                        }
                    }
                });
    }

    @Override
    public void doSetAdapter(List<CommissionRankBean.ListBean> list, boolean refresh) {
        view.onSetAdapter(list, refresh);
        view.onHideLoading();
    }
}
