/*
 * Declares the launch screen's presenter and view: the presenter either requests a new session or
 * checks an existing one, and the view receives the session, the login check result or a failure
 * message.
 */
package com.obvinia.eweishop.module.splash;

import com.easy.module.net.BaseResponse;
import com.obvinia.eweishop.bean.me.SessionBean;
import com.obvinia.eweishop.module.base.IBasePresenter;
import com.obvinia.eweishop.module.base.IBaseView;

/**
 * 启动页
 */

public interface ISplashContract {

    interface Presenter extends IBasePresenter {

        void doGetSession();

        void checkLogin(String sessionId);
    }

    interface View extends IBaseView<Presenter> {

        void getSession(SessionBean result);

        void getSessionFailed(String message);

        void checkLoginSuccess(BaseResponse result);

        void checkLoginFailed(String message);
    }
}
