/*
 * Requests a session from AccountServiceApi on the io scheduler and delivers the result on the
 * main thread. A non-empty session_id is stored through SpManager before success is called, and
 * every other outcome goes to failed.
 */
package com.obvinia.eweishop.module.base;

import com.obvinia.eweishop.api.nav.member.AccountServiceApi;
import com.obvinia.eweishop.bean.me.SessionBean;
import com.obvinia.eweishop.utils.MyStringUtils;
import com.obvinia.eweishop.utils.PromptManager;
import com.obvinia.eweishop.utils.SpManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class GetSessionIdHelper {
    public interface GetSessionIdListener {
        void success(SessionBean bean);

        void failed(String msg);
    }

    /**
     * 获取session id
     */
    public static void getSessionId(GetSessionIdListener listener) {
        AccountServiceApi.getSession().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleNetObserver<SessionBean>() {
            @Override
            public void onSuccess(SessionBean bean) {
                // An empty session_id counts as failure: a toast is shown and nothing is stored.
                if (MyStringUtils.isTextNull(bean.getSession_id())) {
                    PromptManager.toastError("获取sessionId失败");
                    listener.failed("获取sessionId失败");
                    return;
                }
                SpManager.setSessionId(bean.getSession_id());
                listener.success(bean);
            }

            @Override
            public void onFail(SessionBean bean) {
                super.onFail(bean);
                // Passes the response's message, while onError passes the throwable's message,
                // which may be null.
                listener.failed(bean.message);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                listener.failed(throwable.getMessage());
            }
        });
    }
}
