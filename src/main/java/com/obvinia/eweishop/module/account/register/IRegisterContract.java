/*
 * Pairs the phone-entry screen with its presenter: doGetCode requests a verification code, and the
 * view receives the result through getCode or getCodeFailed, with isRegister handed back
 * unchanged.
 */
package com.obvinia.eweishop.module.account.register;

import com.obvinia.eweishop.bean.me.VerifyCodeBean;
import com.obvinia.eweishop.module.base.IBasePresenter;
import com.obvinia.eweishop.module.base.IBaseView;

public interface IRegisterContract {

    interface View extends IBaseView<Presenter> {
         void getCode(VerifyCodeBean bean,boolean isRegister);

        void getCodeFailed(VerifyCodeBean bean);
    }

    interface Presenter extends IBasePresenter {
        void doGetCode(String type, String account, String captcha, String isSms, boolean isLookAccount, boolean isRegister);
    }
}
