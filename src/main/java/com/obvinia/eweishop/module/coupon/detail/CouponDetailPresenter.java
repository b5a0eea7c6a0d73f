/*
 * Loads one coupon's details for the detail view, choosing between the receive-detail and the
 * plain detail endpoint by the isGet flag. Both requests run on the io scheduler, deliver on the
 * Android main thread, pass through the view's bindAutoDispose converter, hand the result to
 * doShowIndexData, then call doRefreshEnd on completion.
 */
package com.obvinia.eweishop.module.coupon.detail;

import com.obvinia.eweishop.api.nav.member.CouponServiceApi;
import com.obvinia.eweishop.bean.coupon.CouponDetailBean;
import com.obvinia.eweishop.bean.coupon.CouponReceiveBean;
import com.obvinia.eweishop.module.base.SimpleNetObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CouponDetailPresenter implements ICouponDetailContract.Presenter {

    /**
     * Held for the presenter's lifetime; every callback here reports back through it.
     */
    private ICouponDetailContract.View view;

    public CouponDetailPresenter(ICouponDetailContract.View view) {
        this.view = view;
    }

    @Override
    public void doLoadData(boolean isGet, String couponId) {
        // The bean type sent to the view follows isGet, matching the cast in the fragment's
        // doShowIndexData.
        if (isGet) {
            CouponServiceApi.getReceiveCouponDetail(couponId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(view.bindAutoDispose())
                    .subscribe(new SimpleNetObserver<CouponReceiveBean>() {
                        @Override
                        public void onSuccess(CouponReceiveBean couponDetailBean) {
                            view.doShowIndexData(couponDetailBean);
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            view.doRefreshEnd();
                        }
                    });
        } else {
            // Same pipeline as above, differing only in endpoint and result type.
            CouponServiceApi.getCouponDetail(couponId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(view.bindAutoDispose())
                    .subscribe(new SimpleNetObserver<CouponDetailBean>() {
                        @Override
                        public void onSuccess(CouponDetailBean couponDetailBean) {
                            view.doShowIndexData(couponDetailBean);
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            view.doRefreshEnd();
                        }
                    });
        }
    }

    @Override
    public void doRefresh() {

    }

    @Override
    public void doShowNetError() {
        // Leaves net-error display entirely to the view.
        view.onShowNetError();
    }
}
