/*
 * Declares the view and presenter roles for this screen: the presenter exposes doLoadData, and the
 * view receives a MemberEntity through doShowIndexData and an end-of-refresh signal through
 * onRefreshEnd.
 */
package com.obvinia.eweishop.module.nav.me;

import com.obvinia.eweishop.bean.me.MemberEntity;
import com.obvinia.eweishop.module.base.IBasePresenter;
import com.obvinia.eweishop.module.base.IBaseView;

public interface IMeContract {

    interface View extends IBaseView<Presenter> {


        void onRefreshEnd();

        void doShowIndexData(MemberEntity entity);
    }

    interface Presenter extends IBasePresenter {
        void doLoadData();

    }
}
