/*
 * Pairs the account info view and presenter: the presenter loads data for an id, and the view
 * receives the resulting entity through doShowIndexData.
 */
package com.obvinia.eweishop.module.account.info;

import com.obvinia.eweishop.bean.me.AccountInfoEntity;
import com.obvinia.eweishop.module.base.IBasePresenter;
import com.obvinia.eweishop.module.base.IBaseView;

public interface IAccountInfoContract {
  interface View extends IBaseView<Presenter> {

    void doShowIndexData(AccountInfoEntity entity);
  }

  interface Presenter extends IBasePresenter {

    void doLoadData(String id);
  }
}
