/*
 * Drives the password login form: it prefills the phone, loads the shop logo, asks the server
 * whether the third-party login row should show, and shows the agreement checkbox only when the
 * cached platform agreement is enabled. The login button validates phone, password and agreement,
 * calls the login API on an IO thread, and hands success to LoginManager together with the
 * fragment arguments so it can route afterwards. Event bus subscriptions, registered in initView,
 * close the host on VerifyLoginEvent and intercept WXLoginEvent to fetch the WeChat user info.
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

import com.blankj.utilcode.util.SpanUtils;
import com.easy.module.image.ImageLoader;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.aop.singleclick.SingleClick;
import com.obvinia.eweishop.api.nav.member.AccountServiceApi;
import com.obvinia.eweishop.bean.ShopSetBean;
import com.obvinia.eweishop.bean.me.AgreementBean;
import com.obvinia.eweishop.bean.me.LoginBean;
import com.obvinia.eweishop.bean.wxlogin.WxLoginInfoBean;
import com.obvinia.eweishop.event.LoginEvent;
import com.obvinia.eweishop.event.VerifyLoginEvent;
import com.obvinia.eweishop.event.WXLoginEvent;
import com.obvinia.eweishop.module.account.register.RegisterActivity;
import com.obvinia.eweishop.module.account.retrieve.RetrievePwdActivity;
import com.obvinia.eweishop.module.base.BaseFragment;
import com.obvinia.eweishop.module.base.SimpleNetObserver;
import com.obvinia.eweishop.module.nav.NavActivity;
import com.obvinia.eweishop.module.protocol.ProtocolSpanUtil;
import com.obvinia.eweishop.utils.AndroidBug5497Workaround;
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

public class LoginFragment extends BaseFragment {

    @BindView(R.id.transheader)
    TransHeader mTransHeader;
    @BindView(R.id.iv_avatar)
    ImageView ivLogo;
    @BindView(R.id.et_phone)
    UnderLineEditText etPhone;
    @BindView(R.id.et_pwd)
    UnderLineEditText etPwd;
    @BindView(R.id.ll_login_other)
    LinearLayout llLoginOther;
    @BindView(R.id.lin_protocol)
    LinearLayout linProtocol;
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    /**
     * Copied from the arguments in initView; -1 when the key is absent, and only a value other
     * than -1 installs the custom header back listener.
     */
    private int indexFragPos = 0;
    /**
     * Read once when the fragment is constructed; null skips loading the logo.
     */
    private ShopSetBean mShopSetBean = SpManager.getShopSet();

    /**
     * Arguments hold only tab position and phone, so unlike the Bundle overload no router path
     * reaches LoginManager.
     */
    public static LoginFragment newInstance(int indexFragPos, String mobile) {
        Bundle bundle = new Bundle();
        bundle.putInt("index_frag_pos", indexFragPos);
        bundle.putString("mobile", mobile);
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Puts the caller's mappings into a fresh Bundle, so later changes to the caller's Bundle do
     * not alter this fragment's arguments.
     */
    public static LoginFragment newInstance(Bundle bundle) {
        Bundle extraBundle = new Bundle();
        extraBundle.putAll(bundle);
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(extraBundle);
        return fragment;
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initView(View view) {
        String mobile = "";
        if (getArguments() != null) {
            // Defaults to -1 when the host passed no tab position, as with the mobile/password
            // launch.
            indexFragPos = getArguments().getInt("index_frag_pos", -1);
            mobile = getArguments().getString("mobile");
        }

        AndroidBug5497Workaround.assistActivity(mContext);
        if (mShopSetBean != null) {
            ImageLoader.getInstance()
                    .load(mShopSetBean.data.shop.logo)
                    .context(mContext)
                    .into(ivLogo);
        }
        if (!MyStringUtils.isTextNull(mobile)) {
            etPhone.setText(mobile);
        }
        // Header back is overridden only when a tab position was given; it reports an abandoned
        // login and then opens nav tab 0.
        if (indexFragPos != -1) {
            mTransHeader.setOnHeaderListener(new TransHeader.OnHeaderListener() {
                @Override
                public void rightText() {

                }

                @Override
                public void rightImg() {

                }

                @Override
                public void back() {
                    EventBus.getDefault().post(new LoginEvent(false));
                    if (indexFragPos == -1) {
                        mContext.finish();
                    } else {
                        NavActivity.start(mContext, 0);
                    }
                }
            });
        }

        etPhone.setRightDrawableHideListener();

        // Each tap toggles the password masking, then picks the icon matching the new state.
        etPwd.setRightImageListener(view1 -> {
            etPwd.setEditTextStrHide();
            etPwd.setRightDrawable(etPwd.isEditTextStrHide() ? R.mipmap.signin_hide : R.mipmap.signin_show);
        });

        // The forgot-password link passes the phone typed so far.
        etPwd.setRightTextListener(v -> RetrievePwdActivity.start(mContext, false, etPhone.getText()));
        // Required for handleVerifyLogin and handleWxLogin to receive events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() throws NullPointerException {
        onShowLoading();
        AccountServiceApi.getLoginTypeInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<WxLoginInfoBean>() {
                    @Override
                    public void onSuccess(WxLoginInfoBean bean) {
                        //是否配置了微信
                        boolean isOpen = bean.isOpen();
                        // The third-party login row shows only when the server reports WeChat
                        // login as configured.
                        llLoginOther.setVisibility(isOpen ? View.VISIBLE : View.GONE);
                    }
                });

        //设置政策文案
        AgreementBean platformAgreement = SpManager.getPlatformAgreement();
        // With no cached agreement or a status other than 1 the protocol row is not made visible,
        // and login then skips the agreement check because it tests isShown.
        if (platformAgreement == null || platformAgreement.data.status != 1) {
            return;
        }
        linProtocol.setVisibility(View.VISIBLE);
        // Needed so the clickable spans built by ProtocolSpanUtil react to taps.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        SpanUtils spanUtils = new SpanUtils();
        spanUtils.append("我已阅读并同意 ").setForegroundColor(ContextCompat.getColor(mContext, R.color.text_w1));
        spanUtils = ProtocolSpanUtil.getProtocolSpan(mContext, spanUtils, platformAgreement);
        tvAgreement.setText(spanUtils.create());
        // Restores the agree choice stored in preferences under "is_agree_protocol".
        cbAgree.setChecked(SpManager.getBoolean("is_agree_protocol"));
    }

    /**
     * Used by LoginActivity.onNewIntent to refill the form while this fragment stays in place.
     */
    public void setPhoneAndPwd(String phone, String password) {
        etPhone.setText(phone);
        etPwd.setText(password);
    }

    @SingleClick
    @OnClick(R.id.tv_login)
    void login(View view) {

        String phone = etPhone.getText();
        String inputPwd = etPwd.getText();

        if (MyStringUtils.isTextNull(phone)) {
            PromptManager.toastWarn("请输入手机号");
            return;
        }

        if (MyStringUtils.isTextNull(inputPwd)) {
            PromptManager.toastWarn("请输入密码");
            return;
        }

        // 政策状态开启时需要判断CheckBox的状态
        if (cbAgree.isShown() && !cbAgree.isChecked()) {
            PromptManager.toastWarn("请阅读并同意用户协议和隐私政策");
            return;
        }
        onShowLoading();
        AccountServiceApi.login(phone, inputPwd, null, SpManager.isAuthorization())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<LoginBean>() {
                    @Override
                    public void onSuccess(LoginBean bean) {
                        if (bean.getData() != null) {
                            // A non-null data payload counts as success; "1" records password
                            // login, and the arguments give LoginManager the tab position and
                            // router path.
                            LoginManager.getInstance().loginSuccess(mContext, "1", "登录成功", false, getArguments());
                        }
                    }
                });
    }

    /**
     * 登录成功后关闭页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleVerifyLogin(VerifyLoginEvent event) {
        // LoginManager posts this event when no tab is to be opened or after routing to a path, so
        // the host activity closes here.
        mContext.finish();
    }

    /**
     * 跳转到注册页面
     */
    @SingleClick
    @OnClick(R.id.tv_register)
    void toRegister(View view) {
        String Mobile = etPhone.getText();
        // Carries the typed phone and the tab position into registration.
        RegisterActivity.start(mContext, false, indexFragPos, Mobile);
    }

    @SingleClick
    @OnClick(R.id.iv_login_wechat)
    void toWxLogin(View view) {
        // LoginManager.getWxUserInfo closes this dialog on its error branches and on request
        // failure.
        PromptManager.showLoadingDialog(mContext);
        LoginUtils.wxLogin(mContext);
    }

    @SingleClick
    @OnClick(R.id.tv_login_verify)
    void toVerifyLogin(View view) {
        String Mobile = etPhone.getText();
        // Forwards the arguments so a router target path survives the switch to code login.
        LoginVerifyActivity.start(mContext, indexFragPos, Mobile, getArguments());
    }

    /**
     * Priority 1 with POSTING makes this handler run before lower-priority subscribers on the
     * posting thread, and EventBus allows cancelling delivery only in POSTING mode, so the same
     * code is not handled twice.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.POSTING)
    public void handleWxLogin(WXLoginEvent event) {
        EventBus.getDefault().cancelEventDelivery(event);
        if (event.isSuccess) {
            // An unsuccessful event is dropped without feedback here.
            LoginManager.getInstance().getWxUserInfo(mContext, event.code);
        }
    }

    @Override
    public void setPresenter(Object o) {

    }
}
