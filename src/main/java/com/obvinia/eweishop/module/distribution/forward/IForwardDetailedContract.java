/*
 * Pairs the withdrawal list view with its presenter. The view adds onLoadData to the base list
 * view. The presenter loads pages by status string and page number, and isRefresh decides whether
 * the results replace or extend the rows shown.
 */
package com.obvinia.eweishop.module.distribution.forward;

import com.obvinia.eweishop.bean.distribution.ForwardDetailBean;
import com.obvinia.eweishop.module.base.IBaseListView;
import com.obvinia.eweishop.module.base.IBasePresenter;

import java.util.List;

public interface IForwardDetailedContract {

    interface View extends IBaseListView<Presenter> {

        /**
         * 加载数据
         */
        void onLoadData();

    }

    /**
     * doLoadMoreData takes only a page because the presenter reuses the status from the latest
     * doLoadData.
     */
    interface Presenter extends IBasePresenter {

        /**
         * 加载数据
         * @param page
         */
        void doLoadData(String status, String page, boolean isRefresh);

        /**
         * 加载更多数据
         * @param num
         */
        void doLoadMoreData(String num);

        /**
         * 设置数据
         * @param list
         * @param isRefresh
         */
        void doSetAdapter(List<ForwardDetailBean.ListBean> list, boolean isRefresh);


        /**
         * 暂无更多数据
         */
        void doShowNoMore();
    }
}
