/*
 * Pairs the code-entry screen with its presenter: the presenter requests or checks a verification
 * code for a mobile number, and each successful result comes back to the view through getCode or
 * checkCode.
 */
package com.obvinia.eweishop.module.account.verifyinput;

import com.easy.module.net.BaseResponse;
import com.obvinia.eweishop.bean.me.VerifyCodeBean;
import com.obvinia.eweishop.module.base.IBasePresenter;
import com.obvinia.eweishop.module.base.IBaseView;

public interface IVerifyInputContract {
    interface View extends IBaseView<Presenter> {
        void getCode(VerifyCodeBean verifyCodeBean);

        void checkCode(BaseResponse baseResponse);
    }

    interface Presenter extends IBasePresenter {
        void doGetCode(String action, String mobile, String captcha, String sessionId);

        void doCheckCode(String mobile, String code);
    }
}
