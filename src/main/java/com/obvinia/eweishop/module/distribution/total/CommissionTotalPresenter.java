/*
 * Loads the commission summary from the network and hands it to the view. doLoadData runs the
 * request on the IO scheduler and delivers the result on the main thread. It ties the subscription
 * to the view's lifecycle through bindAutoDispose. On success it hides loading and passes the bean
 * to doShowIndexData.
 */
package com.obvinia.eweishop.module.distribution.total;

import com.obvinia.eweishop.api.distribution.DistributionApi;
import com.obvinia.eweishop.bean.distribution.CommissionTotalBean;
import com.obvinia.eweishop.module.base.SimpleNetObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 佣金中心
 */

public class CommissionTotalPresenter implements ICommissionTotalContract.Presenter {

    /**
     * Set once in the constructor; every result goes back through it.
     */
    private ICommissionTotalContract.View view;


    public CommissionTotalPresenter(ICommissionTotalContract.View view) {
        this.view = view;
    }

    @Override
    public void doShowNetError() {

    }

    @Override
    public void doRefresh() {

    }

    @Override
    public void doLoadData() {

        DistributionApi.getCommissionTotal()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindAutoDispose())
                .subscribe(new SimpleNetObserver<CommissionTotalBean>() {

                    @Override
                    public void onSuccess(CommissionTotalBean commissionTotalBean) {
                        view.onHideLoading();
                        view.doShowIndexData(commissionTotalBean);
                    }
                });
    }
}
