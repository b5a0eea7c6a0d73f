/*
 * Loads one forward's details by id for the details view and shows loading and network-error
 * states through that view. Requests run on the io scheduler, results arrive on the main thread,
 * and the subscription is tied to the view through its bindAutoDispose converter.
 */
package com.obvinia.eweishop.module.distribution.forward.details;

import com.obvinia.eweishop.api.distribution.DistributionApi;
import com.obvinia.eweishop.bean.distribution.ForwardDetailsBean;
import com.obvinia.eweishop.module.base.SimpleNetObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ForwardDetailsPresenter implements IForwardDetailsContract.Presenter {
  private IForwardDetailsContract.View view;

  public ForwardDetailsPresenter(IForwardDetailsContract.View view) {
    this.view = view;
  }

  @Override
  public void doLoadData(String id) {
    // onHideLoading is called from onSuccess and from onError.
    view.onShowLoading();

    // Because of observeOn, the callbacks below run on the main thread and can update the view
    // directly.
    DistributionApi.getForwardDetails(id)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .as(view.bindAutoDispose())
        .subscribe(new SimpleNetObserver<ForwardDetailsBean>() {
          @Override
          public void onSuccess(ForwardDetailsBean responseBody) {
            view.onHideLoading();
            view.doShowIndexData(responseBody);
          }

          @Override
          public void onError(Throwable e) {
            // The base observer's error handling runs before the loading state is hidden.
            super.onError(e);
            view.onHideLoading();
          }
        });
  }

  @Override
  public void doRefresh() {

  }

  @Override
  public void doShowNetError() {
    view.onShowNetError();
  }
}
