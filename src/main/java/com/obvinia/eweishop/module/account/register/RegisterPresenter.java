/*
 * Fetches a verification code for the register screen and reports the result to its view.
 * doGetCode shows a loading state, runs the request on the IO scheduler and delivers the result on
 * the main thread. It also ties the subscription to the view's lifecycle through bindAutoDispose.
 */
package com.obvinia.eweishop.module.account.register;

import com.obvinia.eweishop.api.nav.member.AccountServiceApi;
import com.obvinia.eweishop.bean.me.VerifyCodeBean;
import com.obvinia.eweishop.module.base.SimpleNetObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RegisterPresenter implements IRegisterContract.Presenter{

    private IRegisterContract.View view;
    public RegisterPresenter(IRegisterContract.View view){
        this.view=view;
    }

    @Override
    public void doShowNetError() {
        view.onShowNetError();
    }

    @Override
    public void doRefresh() {
    }


    @Override
    public void doGetCode(String type, String account, String captcha, String isSms, boolean isLookAccount, boolean isRegister) {
        view.onShowLoading();
        AccountServiceApi.getCode(type,account,captcha,isSms,isLookAccount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindAutoDispose())
                .subscribe(new SimpleNetObserver<VerifyCodeBean>() {
                	@Override
                	public void onSuccess(VerifyCodeBean bean) {
                        // Hides loading before handing the result over, and passes isRegister
                        // through unchanged so the view can tell requests made from the dialog
                        // apart.
                        view.onHideLoading();
                		view.getCode(bean,isRegister);
                	}
                	@Override
                	public void onFail(VerifyCodeBean bean) {
                		// Runs SimpleNetObserver's default failure handling before the view checks
                		// the error code.
                		super.onFail(bean);
                        view.getCodeFailed(bean);
                	}
                });
    }

}
