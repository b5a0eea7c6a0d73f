/*
 * Loads the distribution centre data for an IDistributionContract.View: each request subscribes on
 * the io scheduler, delivers on the Android main thread and is passed through the view's
 * bindAutoDispose. doLoadData shows loading, then on success hides it and hands the index bean to
 * doShowIndexData, while doLoadPoster hands the poster bean to onShowQrCode. Only onSuccess is
 * overridden, so other outcomes are left to SimpleNetObserver.
 */
package com.obvinia.eweishop.module.distribution;

import com.obvinia.eweishop.api.distribution.DistributionApi;
import com.obvinia.eweishop.bean.PosterBean;
import com.obvinia.eweishop.bean.distribution.DistributionIndexBean;
import com.obvinia.eweishop.module.base.SimpleNetObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DistributionPresenter implements IDistributionContract.Presenter {

    /**
     * Supplied once in the constructor; both requests call back into it.
     */
    private IDistributionContract.View view;

    public DistributionPresenter(IDistributionContract.View view) {
        this.view = view;
    }

    @Override
    public void doLoadData() {
        view.onShowLoading();
        DistributionApi.getDistriIndex().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindAutoDispose())
                .subscribe(new SimpleNetObserver<DistributionIndexBean>() {
                    @Override
                    public void onSuccess(DistributionIndexBean distributionIndexBean) {
                        view.onHideLoading();
                        view.doShowIndexData(distributionIndexBean);
                    }
                });
    }

    @Override
    public void doShowNetError() {

    }

    @Override
    public void doRefresh() {

    }

    @Override
    public void doLoadPoster() {
        DistributionApi.getDistributionPoster()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindAutoDispose())
                .subscribe(new SimpleNetObserver<PosterBean>() {
                    @Override
                    public void onSuccess(PosterBean posterBean) {
                        view.onShowQrCode(posterBean);
                    }
                });
    }
}
