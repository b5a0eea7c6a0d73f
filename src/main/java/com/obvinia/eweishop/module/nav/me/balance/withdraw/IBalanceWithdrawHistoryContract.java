/*
 * Defines the two roles for the withdraw history list: a list view that can start its first load,
 * and a presenter that loads a page given as a string. isRefresh tells whether the results replace
 * the list or extend it.
 */
package com.obvinia.eweishop.module.nav.me.balance.withdraw;

import com.obvinia.eweishop.bean.me.balance.WithdrawHistoryBean;
import com.obvinia.eweishop.module.base.IBaseListView;
import com.obvinia.eweishop.module.base.IBasePresenter;

import java.util.List;

public interface IBalanceWithdrawHistoryContract {

  interface View extends IBaseListView<Presenter> {

    void onLoadData();
  }

  interface Presenter extends IBasePresenter {

    void doLoadData(String page, boolean isRefresh);

    void doLoadMoreData(String page);

    void doSetAdapter(List<WithdrawHistoryBean.ListBean> list, boolean isRefresh);

    void doShowNoMore();
  }
}
