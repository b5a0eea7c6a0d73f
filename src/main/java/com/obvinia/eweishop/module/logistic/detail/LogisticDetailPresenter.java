/*
 * Loads the tracking details for one order package and hands them to the view. doLoadData
 * remembers the ids so that doRefresh can repeat the same request. It ties the subscription to the
 * view through bindAutoDispose and passes a successful entity to doShowIndexData.
 */
package com.obvinia.eweishop.module.logistic.detail;

import com.obvinia.eweishop.api.goods.LogisticListApi;
import com.obvinia.eweishop.bean.logistic.LogisticDetailEntity;
import com.obvinia.eweishop.module.base.SimpleNetObserver;

public class LogisticDetailPresenter implements ILogisticDetailContract.Presenter {

    private ILogisticDetailContract.View view;
    private String orderId;
    private String packageId;

    public LogisticDetailPresenter(ILogisticDetailContract.View view) {
        this.view = view;
    }

    @Override
    public void doLoadData(String orderId, String packageId) {
        this.orderId = orderId;
        this.packageId = packageId;
        LogisticListApi
                .getLogisticDetail(orderId, packageId)
                .as(view.bindAutoDispose())
                .subscribe(new SimpleNetObserver<LogisticDetailEntity>() {

                    @Override
                    public void onSuccess(LogisticDetailEntity expressEntity) {
                        view.doShowIndexData(expressEntity);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Runs after both completion and error, so the view's loading and refresh
                        // indicators stop either way.
                        view.onHideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onHideLoading();
                    }
                });
    }

    @Override
    public void doRefresh() {
        // Reuses the last ids; before any doLoadData call, both are null.
        doLoadData(orderId, packageId);
    }

    @Override
    public void doShowNetError() {
        view.onShowNetError();
    }
}
