/*
 * Runs the first step of phone binding. The user enters a mobile number and the text from a
 * captcha image, requests an SMS code, then submits that code for checking through the presenter.
 * getVerifyMsg keeps the server's mobile_exist flag from the code response. checkCode combines
 * that flag with the shop's password setting. It either binds at once without a password or passes
 * everything to PasswordSettingActivity. A direct bind ends by completing a WeChat login, or by
 * marking the user logged in and opening the main navigation.
 */
package com.obvinia.eweishop.module.account.phonebind;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.easy.module.image.ImageLoader;
import com.easy.module.net.BaseResponse;
import com.obvinia.eweishop.Config;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.api.nav.member.AccountServiceApi;
import com.obvinia.eweishop.bean.ShopSetBean;
import com.obvinia.eweishop.bean.me.PhoneBindBean;
import com.obvinia.eweishop.bean.me.VerifyCodeBean;
import com.obvinia.eweishop.module.account.login.LoginManager;
import com.obvinia.eweishop.module.base.BaseFragment;
import com.obvinia.eweishop.module.base.SimpleNetObserver;
import com.obvinia.eweishop.module.nav.NavActivity;
import com.obvinia.eweishop.utils.MyStringUtils;
import com.obvinia.eweishop.utils.PromptManager;
import com.obvinia.eweishop.utils.SpManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 绑定手机
 */
public class PhoneBindFragment extends BaseFragment<IPhoneBindContract.Presenter> implements IPhoneBindContract.View {

    @BindView(R.id.et_mobile)
    EditText etMobile;

    @BindView(R.id.et_verify_img)
    EditText etVerifyImg;

    @BindView(R.id.iv_verify_img)
    ImageView ivVerifyImg;

    @BindView(R.id.et_verify_msg)
    EditText etVerifyMsg;
    @BindView(R.id.tv_getverify_msg)
    TextView tvGetVerifyMsg;
    @BindView(R.id.cv_countdown)
    CountdownView mCountdownView;

    /**
     * Set from the SMS-code response; it stays 0 if checkCode runs before any code was sent by
     * this fragment instance.
     */
    private int mobile_exsit = 0;
    private boolean isFromWxLogin = false;
    private String member_exist = null;
    private String verifyImg;
    private String verifyMsg;
    private String mobile;

    private int mainFragPos = 0;
    /**
     * Read once when the fragment is constructed; null means there are no stored shop settings.
     */
    private ShopSetBean mShopSetBean = SpManager.getShopSet();
    private boolean isNeedPwd;

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_phonebind;
    }

    public static PhoneBindFragment newInstance(String member_exist, int fragCode, boolean isFromWxLogin) {
        Bundle args = new Bundle();
        args.putString("member_exist", member_exist);
        args.putInt("main_frag_pos", fragCode);
        args.putBoolean("is_from_wx_login", isFromWxLogin);
        PhoneBindFragment fragment = new PhoneBindFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the argument itself instead of relying on initView having run first; "1" gives the
     * change-number title, while any other value, null included, gives the bind title.
     */
    @Override
    protected String getTitle() {
        if (getArguments() != null) {
            member_exist = getArguments().getString("member_exist");
        }
        return "1".equals(member_exist) ? "更换手机号" : "绑定手机号";
    }

    @Override
    protected void initView(View view) {
        if (getArguments() != null) {
            member_exist = getArguments().getString("member_exist");
            mainFragPos = getArguments().getInt("main_frag_pos", 0);
            isFromWxLogin = getArguments().getBoolean("is_from_wx_login");
        }
        // Without stored shop settings a password is required; otherwise the shop's member setting
        // decides.
        isNeedPwd = mShopSetBean == null || mShopSetBean.data.member.isNeedPwd();

        // The send-code text is hidden while the countdown runs and shown again when it ends.
        mCountdownView.setOnCountdownEndListener(cv -> tvGetVerifyMsg.setVisibility(View.VISIBLE));
    }

    @Override
    protected void initData() throws NullPointerException {
        // Loads the captcha with the same arguments changeVerifyImge uses; the code type
        // "register" matches the one later sent with the SMS request.
        ImageLoader
                .getInstance()
                .load(Config.getVerifyImgUrl("130", "50", "register"))
                .fragment(this)
                .into(ivVerifyImg);
    }

    @OnClick(R.id.tv_phone_bind)
    void toBindPhone() {
        // Kept in fields because checkCode needs the mobile number, captcha text and SMS code
        // later, either for the direct bind or to pass them to the password screen.
        mobile = etMobile.getText().toString().trim();
        verifyImg = etVerifyImg.getText().toString().trim();
        verifyMsg = etVerifyMsg.getText().toString().trim();
        // Mobile number and captcha are checked first, then the SMS code, so only the first
        // missing value is reported.
        if (checkNotNull(mobile, verifyImg)) {
            if (MyStringUtils.isTextNull(verifyMsg)) {
                PromptManager.toastWarn("请输入短信验证码");
                return;
            }

            // Only the mobile number and SMS code are sent for checking; the next step happens in
            // the checkCode callback.
            presenter.doCheckCode(mobile, verifyMsg);
        }
    }

    /**
     * Tapping the captcha image requests the same captcha address again, with the same arguments
     * as initData.
     */
    @OnClick(R.id.iv_verify_img)
    void changeVerifyImge() {
        //给验证码图片ImageView设置一个请求地址
        ImageLoader
                .getInstance()
                .load(Config.getVerifyImgUrl("130", "50", "register"))
                .fragment(this)
                .into(ivVerifyImg);
    }

    @OnClick(R.id.tv_getverify_msg)
    void getVerifyMsg() {
        // These locals shadow the fields, so requesting a code leaves the fields checkCode reads
        // untouched; only toBindPhone sets them.
        String mobile = etMobile.getText().toString().trim();
        String verifyImg = etVerifyImg.getText().toString().trim();
        if (checkNotNull(mobile, verifyImg)) {
            presenter.doGetVerifyMsg("register", mobile, verifyImg);
        }
    }

    /**
     * Checks the mobile number first, then the captcha, and returns at the first failure, so one
     * warning shows; MyStringUtils.isTextNull decides what counts as empty.
     */
    private boolean checkNotNull(String mobile, String verifyImg) {
        if (MyStringUtils.isTextNull(mobile)) {
            PromptManager.toastWarn("请输入手机号");
            return false;
        }
        if (MyStringUtils.isTextNull(verifyImg)) {
            PromptManager.toastWarn("请输入图形验证码");
            return false;
        }
        return true;
    }

    @Override
    public void phoneBindSuccess(PhoneBindBean phoneBindBean) {
    }

    @Override
    public void getVerifyMsg(VerifyCodeBean bean) {
        // 60 * 1000 ms is a 60-second wait before the send-code text reappears.
        mCountdownView.start(60 * 1000);
        tvGetVerifyMsg.setVisibility(View.GONE);
        // Stored as the server sends it; checkCode treats only 1 as an existing mobile number.
        mobile_exsit = bean.getMobile_exist();
        PromptManager.toastInfo("已发送验证码");
    }

    @Override
    public void checkCode(BaseResponse baseResponse) {
        // A direct bind with no password happens when the mobile number already exists or the shop
        // needs no password. Example: mobile_exsit 0 with isNeedPwd true goes to the else branch
        // and opens the password screen. mobile_exsit 1 binds here whatever isNeedPwd is.
        if (mobile_exsit == 1 || !isNeedPwd) {
            onShowLoading();
            // Here the fragment issues the bind request itself, with null password and
            // confirmation; String.valueOf turns the int flag into the string the API takes.
            AccountServiceApi
                    .bindOrCreate(String.valueOf(mobile_exsit), member_exist, mobile, null, null, SpManager.isAuthorization())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleNetObserver<PhoneBindBean>() {
                        @Override
                        public void onSuccess(PhoneBindBean phoneBindBean) {
                            if (isFromWxLogin) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("index_frag_pos", mainFragPos);
                                LoginManager.getInstance().loginSuccess(mContext, "2", "微信登录成功", false, bundle);
                            } else {
                                SpManager.setIsLogined(true);
                                PromptManager.toastInfo("绑定成功");
                                NavActivity.start(mContext, mainFragPos);
                            }
                        }
                    });
        } else {
            // Passes everything collected here, with the navigation position and the WeChat flag,
            // on to the password step, which sends the final bind.
            PasswordSettingActivity.start(mContext, String.valueOf(mobile_exsit), member_exist, verifyImg, verifyMsg, mobile, mainFragPos, isFromWxLogin);
        }
    }

    @Override
    public void setPresenter(IPhoneBindContract.Presenter presenter) {
        // A PhoneBindPresenter is created only when the argument is null; a non-null argument is
        // not stored by this method.
        if (presenter == null) {
            this.presenter = new PhoneBindPresenter(this);
        }
    }
}
