/*
 * Pairs the forward-details view, which renders a ForwardDetailsBean, with a presenter that
 * fetches that bean for a given forward id.
 */
package com.obvinia.eweishop.module.distribution.forward.details;

import com.obvinia.eweishop.bean.distribution.ForwardDetailsBean;
import com.obvinia.eweishop.module.base.IBasePresenter;
import com.obvinia.eweishop.module.base.IBaseView;

public interface IForwardDetailsContract {

    interface View extends IBaseView<Presenter> {
        void doShowIndexData(ForwardDetailsBean bean);
    }


    interface Presenter extends IBasePresenter {
        void doLoadData(String id);
    }


}
