/*
 * Contract for the level screen: the presenter loads the data on request, and the view receives
 * the result as a DistributionLevelBean through loadEnd.
 */
package com.obvinia.eweishop.module.distribution.level;

import com.obvinia.eweishop.bean.distribution.DistributionLevelBean;
import com.obvinia.eweishop.module.base.IBasePresenter;
import com.obvinia.eweishop.module.base.IBaseView;

/**
 * 等级页面
 */
public interface IDistributionLevelContract {
    interface Presenter extends IBasePresenter {
        void doLoadData();
    }

    interface View extends IBaseView<Presenter> {
        void loadEnd(DistributionLevelBean bean);
    }
}
