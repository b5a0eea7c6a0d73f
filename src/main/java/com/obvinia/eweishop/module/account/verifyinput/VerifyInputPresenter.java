/*
 * Makes the two network calls behind the code screen: requesting a code and checking a typed one.
 * Each call shows loading on the view, runs the request on an io thread and delivers the result on
 * the main thread. bindAutoDispose ties each subscription to the view's lifecycle. On success the
 * presenter hides loading and passes the result to the matching view callback.
 */
package com.obvinia.eweishop.module.account.verifyinput;

import com.easy.module.net.BaseResponse;
import com.obvinia.eweishop.api.nav.member.AccountServiceApi;
import com.obvinia.eweishop.bean.me.VerifyCodeBean;
import com.obvinia.eweishop.module.base.SimpleNetObserver;
import com.obvinia.eweishop.utils.PromptManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class VerifyInputPresenter implements IVerifyInputContract.Presenter {
    private IVerifyInputContract.View view;

    /**
     * Holds the view it reports to; VerifyInputFragment creates it with itself as the view.
     */
    public VerifyInputPresenter(IVerifyInputContract.View view) {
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
    public void doGetCode(String action, String mobile, String captcha, String sessionId) {
        view.onShowLoading();
        // The last argument, true, is passed to getCode unchanged. On failure only an error toast
        // is shown, and the view gets no callback.
        AccountServiceApi.getCode(action, mobile, captcha, sessionId, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindAutoDispose())
                .subscribe(new SimpleNetObserver<VerifyCodeBean>() {
                    @Override
                    public void onSuccess(VerifyCodeBean verifyCodeBean) {
                        view.onHideLoading();
                        view.getCode(verifyCodeBean);
                    }

                    @Override
                    public void onFail(VerifyCodeBean verifyCodeBean) {
                        PromptManager.toastError("手机号不存在");
                    }
                });
    }

    @Override
    public void doCheckCode(String mobile, String code) {
        view.onShowLoading();
        // The argument order is reversed here: the code comes before the mobile number, the
        // opposite of doCheckCode's parameters.
        AccountServiceApi.checkCode(code, mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindAutoDispose())
                .subscribe(new SimpleNetObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        view.onHideLoading();
                        view.checkCode(baseResponse);
                    }
                });
    }
}
