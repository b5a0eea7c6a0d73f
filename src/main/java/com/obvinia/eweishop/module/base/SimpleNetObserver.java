/*
 * Base RxJava observer for network calls whose response carries an error code and message. onNext
 * only stores the latest response, and the outcome is decided in onComplete. That method closes
 * the loading dialog and branches on the code into success, session reset, phone binding,
 * shop-closed or generic failure handling. A stream that errors skips that branch: onError closes
 * the dialog, maps the exception type to an ExceptionReason and toasts through onException.
 * Subclasses supply onSuccess and may override onException and onFail.
 */
package com.obvinia.eweishop.module.base;

import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.easy.module.net.BaseResponse;
import com.obvinia.eweishop.InitApp;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.me.SessionBean;
import com.obvinia.eweishop.module.account.login.LoginActivity;
import com.obvinia.eweishop.module.account.phonebind.PhoneBindActivity;
import com.obvinia.eweishop.module.nav.NavActivity;
import com.obvinia.eweishop.utils.PromptManager;
import com.obvinia.eweishop.utils.SpManager;
import com.google.gson.JsonParseException;
import com.lzy.okgo.exception.HttpException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

/**
 * 请求网络的封装，对返回数据封装
 */

public abstract class SimpleNetObserver<T extends BaseResponse> implements Observer<T> {
    /**
     * Holds the last value from onNext; with several emissions only the final one is handled, and
     * with none onComplete only closes the dialog.
     */
    private T t;

    @Override
    public void onNext(T t) {
        this.t = t;
    }

    @Override
    public void onError(Throwable e) {
        PromptManager.closeLoadingDialog();
        // Checks run in order and the first match wins; a SocketTimeoutException is an
        // InterruptedIOException and gives CONNECT_TIMEOUT, while anything unlisted gives
        // UNKNOWN_ERROR.
        if (e instanceof HttpException) {
            onException(ExceptionReason.BAD_NETWORK);
        } else if (e instanceof ConnectException
                || e instanceof UnknownHostException) {
            onException(ExceptionReason.CONNECT_ERROR);
        } else if (e instanceof InterruptedIOException) {
            onException(ExceptionReason.CONNECT_TIMEOUT);
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            onException(ExceptionReason.PARSE_ERROR);
        } else {
            onException(ExceptionReason.UNKNOWN_ERROR);
        }
        LogUtils.eTag("httperror", e);
    }

    public enum ExceptionReason {
        /**
         * 解析数据失败
         */
        PARSE_ERROR,
        /**
         * 网络问题
         */
        BAD_NETWORK,
        /**
         * 连接错误
         */
        CONNECT_ERROR,
        /**
         * 连接超时
         */
        CONNECT_TIMEOUT,
        /**
         * 未知错误
         */
        UNKNOWN_ERROR,
    }

    /**
     * Shows one toast per reason, reading strings from the application context so no activity is
     * needed.
     */
    public void onException(ExceptionReason reason) {
        switch (reason) {
            case CONNECT_ERROR:
                PromptManager.toastError(InitApp.AppContext.getString(R.string.connect_error));
                break;
            case CONNECT_TIMEOUT:
                PromptManager.toastError(InitApp.AppContext.getString(R.string.connect_timeout));
                break;
            case BAD_NETWORK:
                PromptManager.toastError(InitApp.AppContext.getString(R.string.bad_network));
                break;
            case PARSE_ERROR:
                PromptManager.toastError(InitApp.AppContext.getString(R.string.parse_error));
                break;
            case UNKNOWN_ERROR:
            default:
                PromptManager.toastError(InitApp.AppContext.getString(R.string.unknown_error));
                break;
        }
    }


    public abstract void onSuccess(T t);

    @Override
    public void onComplete() {
        // Under RxJava's rules this runs only when the stream ends without error, so it and
        // onError never both run for one stream.
        PromptManager.closeLoadingDialog();
        if (t != null) {
            T response = t;
            // Example: 0 calls onSuccess, 110001 opens phone binding with "0", and an unlisted
            // code such as 500 goes to onFail.
            switch (response.error) {
                case 0:
                    onSuccess(t);
                    break;

                case -10001:
                    // Both session codes clear everything SpManager stores; -10001 then only shows
                    // the server message, while -10000 also fetches a new session before opening
                    // login.
                    SpManager.clearAll();
                    PromptManager.toastError(response.message);
                    break;

                case -10000:
                    SpManager.clearAll();
                    PromptManager.showLoadingDialog(ActivityUtils.getTopActivity());
                    getSessionId();
                    break;

                //手机绑定
                case 110000:
                    // Phone binding opens from whichever activity is on top, passing
                    // NavActivity.FRAGMENT_INDEX.
                    PhoneBindActivity.start(ActivityUtils.getTopActivity(), "1", NavActivity.FRAGMENT_INDEX);
                    break;
                case 110001:
                    PhoneBindActivity.start(ActivityUtils.getTopActivity(), "0", NavActivity.FRAGMENT_INDEX);
                    break;

                //商店关闭
                case 10004:
                case 10005:
                case 10006:
                    // The dialog gets the response's start_time, end_time and message; if it
                    // throws ClassCastException, only the message is toasted.
                    try {
                        PromptManager.showShopCloseDialog(ActivityUtils.getTopActivity(), response.start_time, response.end_time, response.message);
                    } catch (ClassCastException e) {
                        PromptManager.toastError(response.message);
                    }

                    break;

                default:
                    onFail(t);
                    break;
            }
        }

    }

    /**
     * On success opens LoginActivity with -1 from the current top activity; on failure toasts the
     * helper's message.
     */
    private void getSessionId() {
        GetSessionIdHelper.getSessionId(new GetSessionIdHelper.GetSessionIdListener() {
            @Override
            public void success(SessionBean sessionBean) {
                LoginActivity.start(ActivityUtils.getTopActivity(), -1);
            }

            @Override
            public void failed(String msg) {
                PromptManager.toastError(msg);
            }
        });
    }

    /**
     * An empty or null message falls back to the response_return_error string.
     */
    public void onFail(T response) {
        String message = response.message;
        if (TextUtils.isEmpty(message)) {
            PromptManager.toastError(InitApp.AppContext.getString(R.string.response_return_error));

        } else {
            PromptManager.toastError(message);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {

    }
}
