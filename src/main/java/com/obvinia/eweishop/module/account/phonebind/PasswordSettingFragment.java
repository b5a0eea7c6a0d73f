/*
 * Collects the password for the final bind step. The arguments carry the mobile number and
 * account-state flags from PhoneBindFragment. The confirm button sends them with the password
 * through the presenter. phoneBindSuccess stores the returned token, then either completes a
 * WeChat login, or marks the user logged in, opens the main navigation and posts BindPhoneEvent so
 * PhoneBindActivity closes.
 */
package com.obvinia.eweishop.module.account.phonebind;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.easy.module.net.BaseResponse;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.me.PhoneBindBean;
import com.obvinia.eweishop.bean.me.VerifyCodeBean;
import com.obvinia.eweishop.event.BindPhoneEvent;
import com.obvinia.eweishop.module.account.login.LoginManager;
import com.obvinia.eweishop.module.base.BaseFragment;
import com.obvinia.eweishop.module.nav.NavActivity;
import com.obvinia.eweishop.utils.PromptManager;
import com.obvinia.eweishop.utils.SpManager;
import com.obvinia.eweishop.weight.UnderLineEditText;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置密码
 */
public class PasswordSettingFragment extends BaseFragment<IPhoneBindContract.Presenter> implements IPhoneBindContract.View {

    /**
     * Filled from the arguments in initView; mobile_exsit and member_exist stay strings and go to
     * the server without being parsed.
     */
    String mobile_exsit = null;
    String member_exist = null;
    String verifyImg = null;
    String verifyMsg = null;
    String mobile = null;

    @BindView(R.id.et_password)
    UnderLineEditText etPwd;

    private String password;
    private boolean isFromWxLogin = false;
    private int mainFragPos = 0;

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_phonebind_pwd;
    }

    /**
     * The bundle keys must match those read in initView; mobile_exsit arrives as the string form
     * of the int flag kept by PhoneBindFragment.
     */
    public static PasswordSettingFragment newInstance(String mobile_exsit, String member_exist, String verifyImg, String verify_msg, String mobile, int fragCode, boolean isFromWxLogin) {
        Bundle args = new Bundle();
        PasswordSettingFragment fragment = new PasswordSettingFragment();
        args.putString("mobile_exsit", mobile_exsit);
        args.putString("member_exist", member_exist);
        args.putString("verify_img", verifyImg);
        args.putString("verify_msg", verify_msg);
        args.putString("mobile", mobile);
        args.putInt("main_frag_pos", fragCode);
        args.putBoolean("is_from_wx_login", isFromWxLogin);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        if (getArguments() != null) {
            mobile_exsit = getArguments().getString("mobile_exsit");
            member_exist = getArguments().getString("member_exist");
            verifyImg = getArguments().getString("verify_img");
            verifyMsg = getArguments().getString("verify_msg");
            mobile = getArguments().getString("mobile");
            mainFragPos = getArguments().getInt("main_frag_pos", 0);
            // getBoolean without a default gives false when the key is missing, so a missing flag
            // takes the non-WeChat path.
            isFromWxLogin = getArguments().getBoolean("is_from_wx_login");
        }
    }

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    protected String getTitle() {
        return "绑定手机号";
    }

    @OnClick(R.id.tv_confirm)
    void toBindPhone() {
        // The single entered value is sent as both password and confirmation, so no local match
        // check is made; no empty check happens here either.
        password = etPwd.getText();
        presenter.doPhoneBind(mobile_exsit, member_exist, mobile, password, password);
    }

    @Override
    public void phoneBindSuccess(PhoneBindBean phoneBindBean) {
        PromptManager.toastInfo("绑定成功");
        // The token is saved before either branch, so the login or navigation that follows already
        // has it.
        SpManager.setToken(phoneBindBean.getToken());
        if (isFromWxLogin) {
            Bundle bundle = new Bundle();
            bundle.putInt("index_frag_pos", mainFragPos);
            // The tab position travels to LoginManager under index_frag_pos; the "2" and false
            // arguments are passed as they stand.
            LoginManager.getInstance().loginSuccess(mContext, "2", "微信登录成功", false, bundle);
        } else {
            SpManager.setIsLogined(true);
            NavActivity.start(mContext, mainFragPos);
            // PhoneBindActivity subscribes to this event and finishes, so the first bind screen is
            // closed once the bind succeeds; this is posted only outside the WeChat path.
            EventBus.getDefault().post(new BindPhoneEvent());
        }
    }

    @Override
    public void checkCode(BaseResponse baseResponse) {

    }

    @Override
    public void getVerifyMsg(VerifyCodeBean bean) {

    }

    /**
     * A PhoneBindPresenter is created only when the argument is null; a non-null argument is not
     * stored by this method.
     */
    @Override
    public void setPresenter(IPhoneBindContract.Presenter presenter) {
        if (presenter == null) {
            this.presenter = new PhoneBindPresenter(this);
        }
    }
}
