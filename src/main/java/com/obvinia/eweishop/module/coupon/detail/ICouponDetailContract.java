/*
 * Pairs the coupon detail view, which renders an untyped result and a refresh-end signal, with a
 * presenter that loads by claim flag and id.
 */
package com.obvinia.eweishop.module.coupon.detail;

import com.obvinia.eweishop.module.base.IBasePresenter;
import com.obvinia.eweishop.module.base.IBaseView;

public interface ICouponDetailContract {
    interface View extends IBaseView<Presenter> {
        void doShowIndexData(Object o);

        void doRefreshEnd();
    }

    interface Presenter extends IBasePresenter {
        void doLoadData(boolean isGet, String couponId);
    }
}
