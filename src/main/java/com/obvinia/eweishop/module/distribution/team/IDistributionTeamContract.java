/*
 * Contract between the downline team list view and its presenter. The view receives totals through
 * loadEnd and can restart loading. The presenter loads the first and later pages, reports when
 * there is no more data and delivers rows.
 */
package com.obvinia.eweishop.module.distribution.team;

import com.obvinia.eweishop.bean.distribution.DistributionTeamBean;
import com.obvinia.eweishop.module.base.IBaseListView;
import com.obvinia.eweishop.module.base.IBasePresenter;

import java.util.List;

public interface IDistributionTeamContract {

    interface View extends IBaseListView<Presenter> {
        void loadEnd(DistributionTeamBean bean);

        void onLoadData();
    }


    interface Presenter extends IBasePresenter {

        void doLoadData(String page, String level, boolean refresh);

        void doLoadMoreData(String page);

        void doShowNoMore();

        void doSetAdapter(List<DistributionTeamBean.ListBean> list, boolean isRefresh);
    }

}
