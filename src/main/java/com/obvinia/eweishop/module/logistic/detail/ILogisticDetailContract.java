/*
 * Pairs the logistics detail screen's presenter and view: the presenter loads one package of an
 * order by its ids, and the view renders the returned entity.
 */
package com.obvinia.eweishop.module.logistic.detail;

import com.obvinia.eweishop.bean.logistic.LogisticDetailEntity;
import com.obvinia.eweishop.module.base.IBasePresenter;
import com.obvinia.eweishop.module.base.IBaseView;

public interface ILogisticDetailContract {

    interface Presenter extends IBasePresenter {
        void doLoadData(String orderId, String packageId);
    }

    interface View extends IBaseView<Presenter> {
        void doShowIndexData(LogisticDetailEntity expressEntity);
    }

}
