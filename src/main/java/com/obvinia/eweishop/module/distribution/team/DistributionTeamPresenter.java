/*
 * Loads one level of the user's team page by page and passes the results to the view. The level of
 * the latest doLoadData call is kept so doRefresh and doLoadMoreData can reuse it: a refresh goes
 * back to page 1, and load-more asks for the given page. Requests run on an IO thread, report on
 * the main thread and are bound to the view's lifecycle.
 */
package com.obvinia.eweishop.module.distribution.team;

import com.obvinia.eweishop.api.distribution.DistributionApi;
import com.obvinia.eweishop.bean.distribution.DistributionTeamBean;
import com.obvinia.eweishop.module.base.SimpleNetObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 我的团队
 */

public class DistributionTeamPresenter implements IDistributionTeamContract.Presenter {

    private IDistributionTeamContract.View view;
    private String level;

    public DistributionTeamPresenter(IDistributionTeamContract.View view) {
        this.view = view;
    }

    @Override
    public void doRefresh() {
        doLoadData("1", level, true);
    }

    @Override
    public void doShowNetError() {

    }

    @Override
    public void doShowNoMore() {

    }

    @Override
    public void doLoadData(final String page, final String level, final boolean refresh) {

        // Stored before the request, so a later refresh or load-more reuses this level even if
        // this load fails.
        this.level = level;

        DistributionApi.getTeam(page, level)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindAutoDispose())
                .subscribe(new SimpleNetObserver<DistributionTeamBean>() {
                    @Override
                    public void onSuccess(DistributionTeamBean bean) {
                        view.loadEnd(bean);

                        List<DistributionTeamBean.ListBean> list = bean.getList();
                        if (list != null) {
                            doSetAdapter(list, refresh);
                            view.onHideLoading();
                            // An empty page reports no more data only when appending; a null list
                            // always does.
                            if (list.size() == 0 && !refresh) {
                                view.onShowNoMore();
                            }
                        } else {
                            view.onShowNoMore();
                        }
                    }

                    @Override public void onError(Throwable e) {
                        super.onError(e);
                        // Hides the loading state on a network error so the view does not stay in
                        // loading.
                        view.onHideLoading();
                    }

                    @Override public void onFail(DistributionTeamBean bean) {
                        super.onFail(bean);
                        view.onShowNoMore();
                    }
                });
    }

    @Override
    public void doLoadMoreData(String page) {
        // Example: after doLoadData("1", "2", true), doLoadMoreData("3") requests page 3 of level
        // 2 and appends the rows.
        doLoadData(page, level, false);
    }

    @Override
    public void doSetAdapter(List<DistributionTeamBean.ListBean> list, boolean refresh) {
        view.onSetAdapter(list, refresh);
        view.onHideLoading();
    }
}
