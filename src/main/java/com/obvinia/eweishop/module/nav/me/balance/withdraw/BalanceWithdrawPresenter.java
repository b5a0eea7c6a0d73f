/*
 * Presenter for the balance withdraw form, reusing the distribution module's withdraw contract.
 * doLoadData fetches the withdraw settings and hands them to the view's doShowIndexData;
 * doWithdraw submits a withdrawal and hands the raw response to withdrawEnd. Both requests run on
 * an io thread, deliver on the main thread and are tied to the view's lifecycle through
 * bindAutoDispose.
 */
package com.obvinia.eweishop.module.nav.me.balance.withdraw;

import com.easy.module.net.BaseResponse;
import com.obvinia.eweishop.api.nav.member.BalanceScoreApi;
import com.obvinia.eweishop.bean.me.balance.WithdrawConfig;
import com.obvinia.eweishop.module.base.SimpleNetObserver;
import com.obvinia.eweishop.module.distribution.withdraw.WithdrawContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class BalanceWithdrawPresenter implements WithdrawContract.Presenter {
  private WithdrawContract.View<WithdrawConfig> view;

  /**
   * The raw View parameter is stored in a field typed for WithdrawConfig, an unchecked assignment,
   * so the view passed in must accept a WithdrawConfig in doShowIndexData.
   */
  public BalanceWithdrawPresenter(WithdrawContract.View view) {
    this.view = view;
  }

  @Override public void doLoadData() {
    view.onShowLoading();
    BalanceScoreApi.getWithdrawSetting()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .as(view.bindAutoDispose())
        .subscribe(new SimpleNetObserver<WithdrawConfig>() {
          @Override public void onSuccess(WithdrawConfig resultBean) {
            view.onHideLoading();
            view.doShowIndexData(resultBean);
          }
        });
  }

  @Override public void doGetBankList() {

  }

  @Override public void doWithdraw(String type, String realName, String account, String name,
      String symbol, float money) {
    // Shows no loading indicator itself, but hides one on success before calling withdrawEnd.
    BalanceScoreApi.withdraw(type, realName, account, name, symbol, money)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .as(view.bindAutoDispose())
        .subscribe(new SimpleNetObserver<BaseResponse>() {
          @Override public void onSuccess(BaseResponse resultBean) {
            view.onHideLoading();
            view.withdrawEnd(resultBean);
          }
        });
  }

  @Override public void doRefresh() {

  }

  @Override public void doShowNetError() {

  }
}
