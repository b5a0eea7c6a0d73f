/*
 * Loads an order's detail for its view. doLoadData shows loading and fetches the order; on success
 * it hides loading and passes the bean to doShowIndexData. The subscription is tied to the view
 * through bindAutoDispose.
 */
package com.obvinia.eweishop.module.distribution.order.detail;

import com.obvinia.eweishop.api.distribution.DistributionApi;
import com.obvinia.eweishop.bean.distribution.DistributionOrderDetailBean;
import com.obvinia.eweishop.module.base.SimpleNetObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DistributionOrderDetailPresenter implements IDistributionOrderDetailContract.Presenter {
    private IDistributionOrderDetailContract.View view;

    public DistributionOrderDetailPresenter(IDistributionOrderDetailContract.View view) {
        this.view = view;
    }


    @Override
    public void doLoadData(String orderId) {
        view.onShowLoading();
        // The request runs on the IO scheduler and the result arrives on the Android main thread,
        // so onSuccess can update views directly.
        DistributionApi
                .getOrderDetail(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindAutoDispose())
                .subscribe(new SimpleNetObserver<DistributionOrderDetailBean>() {
                    @Override
                    public void onSuccess(DistributionOrderDetailBean bean) {
                        view.onHideLoading();
                        view.doShowIndexData(bean);
                    }
                });
    }

    @Override
    public void doShowNetError() {
        view.onShowNetError();
    }

    @Override
    public void doRefresh() {

    }
}
