/*
 * Runs the splash screen's login check and session fetch, and reports each outcome to the view
 * passed to the constructor. checkLogin runs the account request on an IO thread and delivers
 * results on the main thread. It keeps the raw JSON from onNext and parses it only in onComplete,
 * where the numeric error code decides between success, failure or a shop-closed dialog.
 * doGetSession hands the work to GetSessionIdHelper and forwards its success or failure to the
 * view.
 */
package com.obvinia.eweishop.module.splash;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.easy.module.net.BaseResponse;
import com.obvinia.eweishop.api.nav.member.AccountServiceApi;
import com.obvinia.eweishop.bean.me.SessionBean;
import com.obvinia.eweishop.module.base.GetSessionIdHelper;
import com.obvinia.eweishop.utils.PromptManager;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SplashPresenter implements ISplashContract.Presenter {
    private ISplashContract.View mView;

    SplashPresenter(ISplashContract.View view) {
        mView = view;
    }

    @Override
    public void doRefresh() {
    }

    @Override
    public void doShowNetError() {
        mView.onShowNetError();
    }

    @Override
    public void checkLogin(String sessionId) {
        // The as(...) step hands the stream to a converter supplied by the view, so the view
        // decides how the subscription is bound before subscribe runs.
        AccountServiceApi.checkLogin(sessionId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .as(mView.<String>bindAutoDispose())
        .subscribe(new Observer<String>() {
            // Holds the last value from onNext. If the stream completes without emitting, it stays
            // null, Gson returns null for it, and the null branch below reports a failure.
            private String resultJson;
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String json) {
                // 对数据进行预处理，先获取到基本类型数据，进行再判断，
                resultJson = json;
            }

            @Override
            public void onError(Throwable e) {
                // Transport errors end here. Under the RxJava contract onComplete never follows
                // onError, so the JSON is not parsed on this path.
                PromptManager.closeLoadingDialog();
                PromptManager.toastError("服务器睡着啦");
                mView.checkLoginFailed(e.getMessage());
            }

            @Override
            public void onComplete() {
                // If more than one value arrived, only the last one is parsed.
                BaseResponse response = new Gson().fromJson(resultJson, BaseResponse.class);
                if (response == null) {
                    mView.checkLoginFailed(null);
                    return;
                }

                // Only code 0 counts as success. The codes -1, -10000 and -10001, and any code not
                // listed, report failure with the server message. Codes 10004 to 10006 show a
                // dialog and send no callback to the view.
                switch (response.error) {
                    // 接口请求错误
                    case -1:
                    case -10000:
                    case -10001:
                        mView.checkLoginFailed(response.message);
                        break;

                    // 店铺不可用，提示关闭信息
                    case 10004:
                    case 10005:
                    case 10006:
                        // If showing the dialog throws ClassCastException, the same message is
                        // shown as an error toast instead.
                        try {
                            Activity activity = ActivityUtils.getTopActivity();
                            PromptManager.showShopCloseDialog(activity,
                                    response.start_time, response.end_time, response.message);
                        } catch (ClassCastException e) {
                            PromptManager.toastError(response.message);
                        }
                        break;

                    // 正常响应
                    case 0:
                        mView.checkLoginSuccess(response);
                        break;

                    // 其他情况
                    default:
                        mView.checkLoginFailed(response.message);
                        break;
                }
            }
        });
    }

    @Override
    public void doGetSession() {
        GetSessionIdHelper.getSessionId(new GetSessionIdHelper.GetSessionIdListener() {
            @Override
            public void success(SessionBean sessionBean) {
                mView.getSession(sessionBean);
            }

            @Override
            public void failed(String msg) {
                mView.getSessionFailed(msg);
            }
        });
    }
}
