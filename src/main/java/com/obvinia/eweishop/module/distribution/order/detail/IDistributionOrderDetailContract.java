/*
 * Pairs a view that renders a loaded DistributionOrderDetailBean with a presenter that loads it by
 * order id.
 */
package com.obvinia.eweishop.module.distribution.order.detail;

import com.obvinia.eweishop.bean.distribution.DistributionOrderDetailBean;
import com.obvinia.eweishop.module.base.IBasePresenter;
import com.obvinia.eweishop.module.base.IBaseView;

public interface IDistributionOrderDetailContract {
    interface View extends IBaseView<Presenter> {
        void doShowIndexData(DistributionOrderDetailBean bean);
    }


    interface Presenter extends IBasePresenter {
        void doLoadData(String orderId);
    }
}
