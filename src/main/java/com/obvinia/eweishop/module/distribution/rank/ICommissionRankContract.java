/*
 * Declares the calls between the ranking screen and its presenter. The view adds loadDataEnd for
 * the full response and onLoadData to start loading; the presenter adds loading with a refresh
 * flag and list delivery.
 */
package com.obvinia.eweishop.module.distribution.rank;

import com.obvinia.eweishop.bean.distribution.CommissionRankBean;
import com.obvinia.eweishop.module.base.IBaseListView;
import com.obvinia.eweishop.module.base.IBasePresenter;

import java.util.List;

public interface ICommissionRankContract {
    interface View extends IBaseListView<Presenter> {

        void loadDataEnd(CommissionRankBean data);

        void onLoadData();
    }

    interface Presenter extends IBasePresenter {

        void doLoadData(boolean refresh);

        void doSetAdapter(List<CommissionRankBean.ListBean> list, boolean refresh);

        void doShowNoMore();
    }
}
