/*
 * Loads account information for the view. doLoadData records the id, runs the request on an io
 * thread and delivers the result on the main thread, where the view hides its loading indicator
 * and shows the entity. The subscription is tied to the view's lifecycle through bindAutoDispose,
 * and doRefresh repeats the last request with the stored id.
 */
package com.obvinia.eweishop.module.account.info;

import com.obvinia.eweishop.api.nav.member.AccountServiceApi;
import com.obvinia.eweishop.bean.me.AccountInfoEntity;
import com.obvinia.eweishop.module.base.SimpleNetObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AccountInfoPresenter implements IAccountInfoContract.Presenter {

  private IAccountInfoContract.View view;
  /**
   * Last id passed to doLoadData; it is null until that method has run, so calling doRefresh
   * before any load requests with null.
   */
  private String id;

  public AccountInfoPresenter(IAccountInfoContract.View view) {
    this.view = view;
  }

  @Override
  public void doRefresh() {
    doLoadData(id);
  }

  @Override
  public void doShowNetError() {
    view.onShowNetError();
  }

  @Override
  public void doLoadData(String id) {
    this.id = id;
    AccountServiceApi.getAccountInfo(id)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .as(view.bindAutoDispose())
        .subscribe(new SimpleNetObserver<AccountInfoEntity>() {

          // Only the success path is handled here; hiding the loader and showing the data happen
          // together on the main thread.
          @Override
          public void onSuccess(AccountInfoEntity accountInfoEntity) {
            AccountInfoPresenter.this.view.onHideLoading();
            AccountInfoPresenter.this.view.doShowIndexData(accountInfoEntity);
          }
        });
  }
}
