/*
 * Contract between the phone-binding screens and their presenter. The presenter issues three
 * requests: send an SMS code, check a code, and bind the phone. The view receives each successful
 * result through the matching callback.
 */
package com.obvinia.eweishop.module.account.phonebind;

import com.easy.module.net.BaseResponse;
import com.obvinia.eweishop.bean.me.PhoneBindBean;
import com.obvinia.eweishop.bean.me.VerifyCodeBean;
import com.obvinia.eweishop.module.base.IBasePresenter;
import com.obvinia.eweishop.module.base.IBaseView;

/**
 * 绑定手机
 */
public interface IPhoneBindContract {

    interface View extends IBaseView<Presenter> {

        void checkCode(BaseResponse baseResponse);

        void phoneBindSuccess(PhoneBindBean phoneBindBean);

        void getVerifyMsg(VerifyCodeBean bean);

    }

    interface Presenter extends IBasePresenter {

        /**
         * The password is sent twice, as the password and as its confirmation; mobile_exsit and
         * member_exist are passed as the strings the caller holds.
         */
        void doPhoneBind(String mobile_exsit, String member_exist, String mobile, String password, String confirm);

        void doGetVerifyMsg(String type, String mobile, String verifyImg);

        void doCheckCode(String mobile, String verifyMsg);

    }

}
