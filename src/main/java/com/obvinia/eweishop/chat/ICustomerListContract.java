/*
 * Pairs the customer-list view, which adds onLoadData to the base list view, with a presenter that
 * loads the list for a from value and returns rows through doSetAdapter.
 */
package com.obvinia.eweishop.chat;

import com.obvinia.eweishop.bean.chat.CustomerListBean;
import com.obvinia.eweishop.module.base.IBaseListView;
import com.obvinia.eweishop.module.base.IBasePresenter;

import java.util.List;

public interface ICustomerListContract {
    interface View extends IBaseListView<Presenter> {

        void onLoadData();
    }

    interface Presenter extends IBasePresenter {
        /**
         * 获取数据
         *
         * @param isRefresh 是否是下拉刷新
         */
        void doLoadData(String from, boolean isRefresh);

        void doSetAdapter(List<CustomerListBean.ListBean> list, boolean isRefresh);

        void doShowNoMore();
    }

}
