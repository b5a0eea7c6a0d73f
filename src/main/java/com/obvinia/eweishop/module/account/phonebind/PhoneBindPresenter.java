/*
 * Carries out the three phone-binding requests for one view. Each request shows loading, runs its
 * AccountServiceApi call on the io scheduler and delivers on the main thread. Each is disposed
 * with the view's lifecycle through bindAutoDispose. On success it hides loading and hands the
 * result to the matching view callback; only onSuccess is overridden here.
 */
package com.obvinia.eweishop.module.account.phonebind;

import com.easy.module.net.BaseResponse;
import com.obvinia.eweishop.api.nav.member.AccountServiceApi;
import com.obvinia.eweishop.bean.me.PhoneBindBean;
import com.obvinia.eweishop.bean.me.VerifyCodeBean;
import com.obvinia.eweishop.module.base.SimpleNetObserver;
import com.obvinia.eweishop.utils.SpManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 绑定手机
 */
public class PhoneBindPresenter implements IPhoneBindContract.Presenter {

    /**
     * Fixed at construction; it is both the target of every callback and the lifecycle source for
     * bindAutoDispose.
     */
    private IPhoneBindContract.View view;

    public PhoneBindPresenter(IPhoneBindContract.View view) {
        this.view = view;
    }

    @Override
    public void doShowNetError() {
        view.onShowNetError();
    }

    @Override
    public void doRefresh() {

    }

    @Override
    public void doPhoneBind(String mobile_exsit, String member_exist, String mobile, String password, String password_confirm) {
        view.onShowLoading();
        AccountServiceApi
                .bindOrCreate(mobile_exsit, member_exist, mobile, password, password_confirm, SpManager.isAuthorization())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindAutoDispose())
                .subscribe(new SimpleNetObserver<PhoneBindBean>() {
                    @Override
                    public void onSuccess(PhoneBindBean phoneBindBean) {
                        view.onHideLoading();
                        view.phoneBindSuccess(phoneBindBean);
                        SpManager.setAuthorization(false);
                    }
                });
    }

    @Override
    public void doGetVerifyMsg(String type, String mobile, String verifyImg) {
        view.onShowLoading();
        AccountServiceApi
                .getCode(type, mobile, verifyImg, "1", true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindAutoDispose())
                .subscribe(new SimpleNetObserver<VerifyCodeBean>() {
                    @Override
                    public void onSuccess(VerifyCodeBean verifyCodeBean) {
                        view.onHideLoading();
                        view.getVerifyMsg(verifyCodeBean);
                    }

                });
    }

    @Override
    public void doCheckCode(String mobile, String verifyMsg) {
        view.onShowLoading();
        // AccountServiceApi.checkCode takes the SMS code first and the mobile number second, the
        // reverse of this method's parameter order.
        AccountServiceApi
                .checkCode(verifyMsg, mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindAutoDispose())
                .subscribe(new SimpleNetObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        view.onHideLoading();
                        // The view moves on only from this success callback, so
                        // PhoneBindFragment's branch between direct bind and password screen runs
                        // after a successful code check.
                        view.checkCode(baseResponse);
                    }
                });
    }
}
