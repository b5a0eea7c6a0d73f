/*
 * Loads pages of withdraw history for the history list view and pushes the results into it. Each
 * request runs on an io thread, delivers on the main thread and is disposed with the view's
 * lifecycle through bindAutoDispose. doRefresh always asks for page "1" as a refresh, while
 * doLoadMoreData passes on the page the view supplies.
 */
package com.obvinia.eweishop.module.nav.me.balance.withdraw;

import com.obvinia.eweishop.api.nav.member.BalanceScoreApi;
import com.obvinia.eweishop.bean.me.balance.WithdrawHistoryBean;
import com.obvinia.eweishop.module.base.SimpleNetObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class BalanceWithdrawHistoryPresenter implements IBalanceWithdrawHistoryContract.Presenter {
  private IBalanceWithdrawHistoryContract.View view;

  public BalanceWithdrawHistoryPresenter(IBalanceWithdrawHistoryContract.View view) {
    this.view = view;
  }

  @Override public void doLoadData(String page, boolean isRefresh) {
    BalanceScoreApi.getWithdrawHistory(page)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .as(view.bindAutoDispose())
        .subscribe(new SimpleNetObserver<WithdrawHistoryBean>() {
          @Override public void onSuccess(WithdrawHistoryBean beans) {
            List<WithdrawHistoryBean.ListBean> list = beans.getList();
            // A null list shows the no-more state without setting the adapter or hiding loading. A
            // non-null list goes to the adapter, and an empty one shows no-more only on load-more,
            // so an empty refresh leaves an empty list in the view.
            if (list != null) {
              doSetAdapter(list, isRefresh);
              view.onHideLoading();
              if (list.size() == 0 && !isRefresh) {
                view.onShowNoMore();
              }
            } else {
              view.onShowNoMore();
            }
          }
        });
  }

  @Override public void doLoadMoreData(String page) {
    doLoadData(page, false);
  }

  @Override public void doSetAdapter(List<WithdrawHistoryBean.ListBean> list, boolean isRefresh) {
    view.onSetAdapter(list, isRefresh);
    view.onHideLoading();
  }

  @Override public void doShowNoMore() {

  }

  @Override public void doRefresh() {
    doLoadData("1", true);
  }

  @Override public void doShowNetError() {
    view.onShowNetError();
  }
}
