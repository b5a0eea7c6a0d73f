/*
 * Loads one order's pending-commission detail and passes it to the view. The request is tied to
 * the view's lifecycle through bindAutoDispose.
 */
package com.obvinia.eweishop.module.distribution.waitrecorded.detail;

import com.obvinia.eweishop.api.distribution.DistributionApi;
import com.obvinia.eweishop.bean.distribution.WaitRecordedDetailBean;
import com.obvinia.eweishop.module.base.SimpleNetObserver;

public class WaitRecordedDetailPresenter implements IWaitRecordedDetailContract.Presenter {

    private IWaitRecordedDetailContract.View view;

    public WaitRecordedDetailPresenter(IWaitRecordedDetailContract.View view) {
        this.view = view;
    }

    @Override
    public void doLoadData(String orderId) {

        DistributionApi.getWaitRecordedDetail(orderId)
                .as(view.bindAutoDispose())
                .subscribe(new SimpleNetObserver<WaitRecordedDetailBean>() {
                    @Override
                    public void onSuccess(WaitRecordedDetailBean result) {
                        // Only the success path is overridden here. Errors and failures are left
                        // to the base observer's handling.
                        WaitRecordedDetailPresenter.this.view.doShowWaitRecordedData(result);
                    }
                });
    }

    @Override
    public void doRefresh() {

    }

    @Override
    public void doShowNetError() {

    }
}
