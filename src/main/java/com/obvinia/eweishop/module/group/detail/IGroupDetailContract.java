/*
 * Declares the group detail presenter and view roles: the presenter loads an order by id and the
 * view shows its data.
 */
package com.obvinia.eweishop.module.group.detail;

import com.obvinia.eweishop.bean.group.GroupOrderBean;
import com.obvinia.eweishop.module.base.IBasePresenter;
import com.obvinia.eweishop.module.base.IBaseView;

public interface IGroupDetailContract {

    interface Presenter extends IBasePresenter{

        void doLoadData(String orderId);

    }


    interface View extends IBaseView<Presenter>{
        /**
         * Receives the order's data section as the presenter passes it.
         */
        void doShowData(GroupOrderBean.DataBean data);
    }
}
