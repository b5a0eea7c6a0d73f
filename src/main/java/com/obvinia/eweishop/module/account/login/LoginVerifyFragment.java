/*
 * Phone-number login screen that takes a mobile number and an image captcha, asks the register
 * presenter for an SMS code, and opens VerifyInputActivity once the code is sent. View setup fills
 * the phone field from the arguments, loads the shop logo, wires the header back action and
 * fetches the agreement settings. Those settings decide whether the consent checkbox appears and
 * what password flag is passed on later. initData loads the captcha image and shows or hides the
 * other-login row. EventBus events close the host activity after verification, or forward a WeChat
 * authorization code to LoginManager.
 */
package com.obvinia.eweishop.module.account.login;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.blankj.utilcode.util.SpanUtils;
import com.easy.module.image.ImageLoader;
import com.obvinia.eweishop.Config;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.aop.singleclick.SingleClick;
import com.obvinia.eweishop.api.nav.member.AccountServiceApi;
import com.obvinia.eweishop.bean.ShopSetBean;
import com.obvinia.eweishop.bean.me.AgreementBean;
import com.obvinia.eweishop.bean.me.VerifyCodeBean;
import com.obvinia.eweishop.bean.wxlogin.WxLoginInfoBean;
import com.obvinia.eweishop.event.LoginEvent;
import com.obvinia.eweishop.event.VerifyLoginEvent;
import com.obvinia.eweishop.event.WXLoginEvent;
import com.obvinia.eweishop.module.account.register.IRegisterContract;
import com.obvinia.eweishop.module.account.register.RegisterActivity;
import com.obvinia.eweishop.module.account.register.RegisterPresenter;
import com.obvinia.eweishop.module.account.verifyinput.VerifyInputActivity;
import com.obvinia.eweishop.module.base.BaseFragment;
import com.obvinia.eweishop.module.base.SimpleNetObserver;
import com.obvinia.eweishop.module.nav.NavActivity;
import com.obvinia.eweishop.module.protocol.ProtocolSpanUtil;
import com.obvinia.eweishop.utils.LoginUtils;
import com.obvinia.eweishop.utils.MyStringUtils;
import com.obvinia.eweishop.utils.PromptManager;
import com.obvinia.eweishop.utils.SpManager;
import com.obvinia.eweishop.weight.TransHeader;
import com.obvinia.eweishop.weight.UnderLineEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the register contract's View, so the presenter's getCode and getCodeFailed callbacks
 * serve this login flow.
 */
public class LoginVerifyFragment extends BaseFragment<IRegisterContract.Presenter>
        implements IRegisterContract.View {

    @BindView(R.id.et_phone)
    UnderLineEditText etPhone;
    @BindView(R.id.et_verify_img)
    UnderLineEditText etVerifyImg;
    @BindView(R.id.iv_verify_img)
    ImageView ivVerifyImg;
    @BindView(R.id.iv_avatar)
    ImageView ivLogo;
    @BindView(R.id.transheader)
    TransHeader mTransHeader;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.ll_other)
    LinearLayout llOther;

    @BindView(R.id.lin_protocol)
    LinearLayout linProtocol;
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;

    @BindView(R.id.ll_login_other)
    LinearLayout llLoginOther;

    private String code;
    /**
     * Phone number taken from the mobile argument or read from etPhone at tap time; sent with
     * doGetCode and forwarded to VerifyInputActivity.
     */
    private String mAccount;
    /**
     * Captcha text read in toNext and reused by the retry in showLoginUnRegistDialog.
     */
    private String mCaptcha;
    /**
     * Stays true until getAgreement answers, so a request made before that response forwards true.
     */
    private boolean isNeedPwd = true;
    /**
     * Stays 0 when there are no arguments at all, and becomes -1 when arguments exist but lack
     * index_frag_pos.
     */
    private int indexFragPos = 0;

    /**
     * initView switches this to "login" before initData and changeVerifyImg build the captcha URL
     * from it.
     */
    private String imageAction = "register";
    /**
     * Read once when the fragment object is built, not on later view creation.
     */
    private ShopSetBean mShopSetBean = SpManager.getShopSet();

    /**
     * Set from the agreement response; it also picks the confirm label of the registration prompt.
     */
    private boolean isAgreementOpen = false;


    /**
     * Stores the values under index_frag_pos and mobile, the keys initView reads back.
     */
    public static LoginVerifyFragment newInstance(int pos, String mobile) {
        Bundle bundle = new Bundle();
        bundle.putInt("index_frag_pos", pos);
        bundle.putString("mobile", mobile);

        LoginVerifyFragment fragment = new LoginVerifyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The caller's bundle is what getArguments later returns, and it is forwarded to
     * VerifyInputActivity and LoginActivity.
     */
    public static LoginVerifyFragment newInstance(Bundle bundle) {
        LoginVerifyFragment fragment = new LoginVerifyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    protected void initView(View view) {
        if (getArguments() != null) {
            indexFragPos = getArguments().getInt("index_frag_pos", -1);
            mAccount = getArguments().getString("mobile");
        }

        // Skips an empty or missing number, so the field is left as the layout set it.
        if (!MyStringUtils.isTextNull(mAccount)) {
            etPhone.setText(mAccount);
        }
        if (mShopSetBean != null) {
            ImageLoader.getInstance().load(mShopSetBean.data.shop.logo).context(mContext).into(ivLogo);
        }
        // The custom back action is installed only when a position is known; it posts
        // LoginEvent(false) and then starts NavActivity with 0.
        if (indexFragPos != -1) {
            mTransHeader.setOnHeaderListener(new TransHeader.OnHeaderListener() {
                @Override
                public void back() {
                    EventBus.getDefault().post(new LoginEvent(false));
                    if (indexFragPos == -1) {
                        mContext.finish();
                    } else {
                        NavActivity.start(mContext, 0);
                    }
                }

                @Override
                public void rightImg() {

                }

                @Override
                public void rightText() {

                }
            });
        }
        // The register layout is reused, so the title, button text, other-login section and
        // captcha action are switched to login here.
        mTransHeader.setTitle("登录");
        tvRegister.setText("获取短信验证码");
        llOther.setVisibility(View.VISIBLE);
        imageAction = "login";
        etPhone.setRightDrawableHideListener();
        setAgreement();

        // Registered after the views are ready so handleVerifyLogin and handleWxLogin can touch
        // them.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs the request on an IO thread and applies it on the main thread; register_password == 1
     * sets isNeedPwd, and a non-null data with status 1 turns the agreement on.
     */
    private void setAgreement() {
        AccountServiceApi.getAgreement()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<AgreementBean>() {
                    @Override
                    public void onSuccess(AgreementBean bean) {
                        isNeedPwd = bean.member_register_login_setting.register_password == 1;
                        isAgreementOpen = bean.data != null && bean.data.status == 1;
                        // With the agreement off, the consent row is not made visible here.
                        if (!isAgreementOpen) {
                            return;
                        }
                        linProtocol.setVisibility(View.VISIBLE);
                        cbAgree.setVisibility(View.VISIBLE);
                        // Restores the consent choice stored under is_agree_protocol.
                        cbAgree.setChecked(SpManager.getBoolean("is_agree_protocol"));
                        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
                        // A transparent highlight keeps a colored box from showing when a link in
                        // the span is tapped.
                        tvAgreement.setHighlightColor(ContextCompat.getColor(mContext, android.R.color.transparent));
                        SpanUtils utils = new SpanUtils();
                        utils.append("我已阅读并同意 ")
                                .setForegroundColor(ContextCompat.getColor(mContext, R.color.text_w1));
                        // ProtocolSpanUtil adds the protocol links built from the bean after the
                        // lead text.
                        utils = ProtocolSpanUtil.getProtocolSpan(mContext, utils, bean);
                        tvAgreement.setText(utils.create());
                    }
                });
    }


    @Override
    protected void initData() throws NullPointerException {
        onShowLoading();

        // Captcha image is requested at 130 by 50 for the current action, the same URL
        // changeVerifyImg reloads.
        ImageLoader.getInstance()
                .load(Config.getVerifyImgUrl("130", "50", imageAction))
                .fragment(this)
                .into(ivVerifyImg);
        AccountServiceApi.getLoginTypeInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<WxLoginInfoBean>() {
                    @Override
                    public void onSuccess(WxLoginInfoBean bean) {
                        // isOpen() alone decides whether the other-login row is shown.
                        llLoginOther.setVisibility(bean.isOpen() ? View.VISIBLE : View.GONE);

                    }
                });

    }

    /**
     * With isLogin true, VerifyInputActivity gets false for both flags and the action "login";
     * otherwise it gets true, whether getMobile_exist() equals 1, and imageAction.
     */
    @Override
    public void getCode(VerifyCodeBean bean, boolean isLogin) {
        // 获取验证码成功
        if (isLogin) {
            VerifyInputActivity.start(mContext, mAccount, mCaptcha, false, indexFragPos, isNeedPwd,
                    false, "login", getArguments());
        } else {
            VerifyInputActivity.start(mContext, mAccount, mCaptcha, true, indexFragPos, isNeedPwd,
                    bean.getMobile_exist() == 1, imageAction, getArguments());
        }

    }

    @Override
    public void getCodeFailed(VerifyCodeBean bean) {
        // Only error codes 110003 and 110004 open the registration prompt; other failures get no
        // reaction here.
        if (bean.error == 110003 || bean.error == 110004) {
            showLoginUnRegistDialog();
        }
    }

    private void showLoginUnRegistDialog() {
        PromptManager.showPromptDialog(mContext,
                null,
                "该账号没有注册,是否立即注册?",
                isAgreementOpen ? "同意协议并注册" : "注册",
                null,
                null,
                (dialog, which) -> {
                    if (which == DialogAction.POSITIVE) {
                        // Repeats the code request with the stored account and captcha, but with
                        // the last two flags set to true.
                        presenter.doGetCode("login", mAccount, mCaptcha, "0", true, true);
                    }
                });
    }

    @Override
    public void setPresenter(IRegisterContract.Presenter presenter) {
        // Builds a RegisterPresenter bound to this view when handed null.
        if (presenter == null) this.presenter = new RegisterPresenter(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleVerifyLogin(VerifyLoginEvent event) {
        // Runs on the main thread and closes the host activity once the verification login event
        // arrives.
        mContext.finish();
    }


    @OnClick(R.id.iv_verify_img)
    void changeVerifyImg(View view) {
        // Clears the typed answer because it belonged to the previous image.
        etVerifyImg.setText("");
        ImageLoader.getInstance()
                .load(Config.getVerifyImgUrl("130", "50", imageAction))
                .fragment(this)
                .into(ivVerifyImg);
    }

    /**
     * Checks the phone, then the captcha, then consent; each failure shows a toast and returns
     * before doGetCode is called.
     */
    @SingleClick
    @OnClick(R.id.tv_register)
    void toNext(View view) {
        mAccount = etPhone.getText();
        mCaptcha = etVerifyImg.getText();
        if (MyStringUtils.isTextNull(mAccount)) {
            PromptManager.toastWarn("请输入手机号");
            return;
        }
        if (MyStringUtils.isTextNull(mCaptcha)) {
            PromptManager.toastWarn("请输入图形验证码");
            return;
        }
        // isShown() is true only if the checkbox and all its ancestors are visible, so consent is
        // enforced only when the agreement row was revealed.
        if (cbAgree.isShown() && !cbAgree.isChecked()) {
            PromptManager.toastWarn("请阅读并同意用户协议和隐私政策");
            return;
        }

        presenter.doGetCode("login", mAccount, mCaptcha, "0", false, false);
    }

    @OnClick(R.id.tv_login_account)
    void toAccountLogin(View view) {
        mAccount = etPhone.getText();
        // Passes the current field text so account login receives the number typed here.
        LoginActivity.verifyStart(mContext, indexFragPos, mAccount, getArguments());
    }

    @SingleClick
    @OnClick(R.id.iv_login_wechat)
    void toWxLogin(View view) {
        // The loading dialog opens before the WeChat request; the result comes back through
        // handleWxLogin.
        PromptManager.showLoadingDialog(mContext);
        LoginUtils.wxLogin(mContext);
    }


    @OnClick(R.id.tv_register_new)
    void toRegister(View view) {
        mAccount = etPhone.getText();
        // Hands the current position and typed number to registration, with false as the first
        // flag.
        RegisterActivity.start(mContext, false, indexFragPos, mAccount);
    }


    /**
     * Runs on whichever thread posts the event; only a successful event passes its code to
     * LoginManager.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void handleWxLogin(WXLoginEvent event) {
        if (event.isSuccess) {
            LoginManager.getInstance().getWxUserInfo(mContext, event.code);
        }
    }


}
