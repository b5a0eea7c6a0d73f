/*
 * Fetches the level list for the distribution level view and hands the result to its loadEnd. Work
 * runs on the io scheduler, callbacks run on the main thread, and the subscription is bound
 * through the view's bindAutoDispose converter.
 */
package com.obvinia.eweishop.module.distribution.level;

import com.obvinia.eweishop.api.distribution.DistributionApi;
import com.obvinia.eweishop.bean.distribution.DistributionLevelBean;
import com.obvinia.eweishop.module.base.SimpleNetObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DistributionLevelPresenter implements IDistributionLevelContract.Presenter{

  private IDistributionLevelContract.View view;

  public DistributionLevelPresenter(IDistributionLevelContract.View view) {
    this.view = view;
  }

  @Override
  public void doLoadData() {
    view.onShowLoading();

    DistributionApi.getLevelList()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .as(view.bindAutoDispose())
        .subscribe(new SimpleNetObserver<DistributionLevelBean>() {
          // Only success is handled here; errors go to the base observer's own onError.
          @Override
          public void onSuccess(DistributionLevelBean responseBody) {
            view.loadEnd(responseBody);
          }
        });

  }

  @Override
  public void doRefresh() {

  }

  @Override
  public void doShowNetError() {

  }
}
