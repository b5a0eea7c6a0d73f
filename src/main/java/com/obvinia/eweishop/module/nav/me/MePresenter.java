/*
 * Loads the current member's data for the me screen and passes it to the view. It then tells the
 * view the refresh has ended, whether the request completes or fails. The view given at
 * construction also supplies the lifecycle binding that disposes the request.
 */
package com.obvinia.eweishop.module.nav.me;

import com.obvinia.eweishop.api.nav.member.AccountServiceApi;
import com.obvinia.eweishop.bean.me.MemberEntity;
import com.obvinia.eweishop.module.base.SimpleNetObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MePresenter implements IMeContract.Presenter{
    private IMeContract.View view;

    public MePresenter(IMeContract.View view) {
        this.view = view;
    }


    @Override
    public void doLoadData() {
        // The request runs on an IO thread and its callbacks on the main thread, so the view
        // methods below are called on the UI thread. The autodispose binding drops the
        // subscription when the view's lifecycle ends.
        AccountServiceApi.getMember()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindAutoDispose())
                .subscribe(new SimpleNetObserver<MemberEntity>() {
                    @Override
                    public void onSuccess(MemberEntity data) {
                        MePresenter.this.view.doShowIndexData(data);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        MePresenter.this.view.onRefreshEnd();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        MePresenter.this.view.onRefreshEnd();
                    }
                });

    }

    @Override
    public void doShowNetError() {

    }

    @Override
    public void doRefresh() {

    }
}
