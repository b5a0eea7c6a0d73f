/*
 * Contract for the commission center: the presenter loads the summary, and the view shows it
 * through doShowIndexData.
 */
package com.obvinia.eweishop.module.distribution.total;

import com.obvinia.eweishop.bean.distribution.CommissionTotalBean;
import com.obvinia.eweishop.module.base.IBasePresenter;
import com.obvinia.eweishop.module.base.IBaseView;

/**
 * 佣金中心
 */

public interface ICommissionTotalContract {

    interface View extends IBaseView<Presenter> {

        void doShowIndexData(CommissionTotalBean totalBean);
    }


    interface Presenter extends IBasePresenter {

        void doLoadData();

    }
}
