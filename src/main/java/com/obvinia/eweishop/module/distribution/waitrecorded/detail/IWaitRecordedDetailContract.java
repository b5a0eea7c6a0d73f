/*
 * Pairs the detail screen's view and presenter. The view shows one detail bean, and the presenter
 * loads that bean by order id.
 */
package com.obvinia.eweishop.module.distribution.waitrecorded.detail;

import com.obvinia.eweishop.bean.distribution.WaitRecordedDetailBean;
import com.obvinia.eweishop.module.base.IBasePresenter;
import com.obvinia.eweishop.module.base.IBaseView;

/**
 * 待入账详情 接口
 */
public interface IWaitRecordedDetailContract {

    interface View extends IBaseView<Presenter> {

        void doShowWaitRecordedData(WaitRecordedDetailBean detailBean);
    }

    interface Presenter extends IBasePresenter {

        void doLoadData(String orderId);
    }
}
