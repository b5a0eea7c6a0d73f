/*
 * Pairs the view and presenter for the pending-commission list. The view asks the presenter to
 * load pages, and the presenter hands back the summary bean and each page of rows.
 */
package com.obvinia.eweishop.module.distribution.waitrecorded;

import com.obvinia.eweishop.bean.distribution.WaitRecordedBean;
import com.obvinia.eweishop.module.base.IBaseListView;
import com.obvinia.eweishop.module.base.IBasePresenter;

import java.util.List;

public interface IWaitRecordedContract {

    interface View extends IBaseListView<Presenter> {

        void loadEnd(WaitRecordedBean waitRecordedBean);

        void onLoadData();
    }

    interface Presenter extends IBasePresenter {

        void doLoadData(String page, boolean isRefresh);

        void doLoadMoreData(String page);

        void doSetAdapter(List<WaitRecordedBean.ListBean> list, boolean isRefresh);

        void doShowNoMore();

    }

}
