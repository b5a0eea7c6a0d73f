/*
 * Shows the code-entry screen for a mobile number and decides what follows a valid code. initView
 * fills the fields from the arguments. Confirm sends the typed code to the presenter, whose
 * checkCode callback leads to one of four outcomes: code login, a repeat-registration dialog for a
 * number already registered, direct registration, or the set-password screen. The typed code is
 * kept in verify so these later network callbacks reuse it. A 60-second countdown hides the resend
 * link until it ends.
 */
package com.obvinia.eweishop.module.account.verifyinput;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.afollestad.materialdialogs.DialogAction;
import com.easy.module.net.BaseResponse;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.aop.singleclick.SingleClick;
import com.obvinia.eweishop.api.nav.member.AccountServiceApi;
import com.obvinia.eweishop.bean.me.LoginBean;
import com.obvinia.eweishop.bean.me.MobileInfoBean;
import com.obvinia.eweishop.bean.me.VerifyCodeBean;
import com.obvinia.eweishop.module.account.login.LoginManager;
import com.obvinia.eweishop.module.account.retrieve.RetrievePwdNextActivity;
import com.obvinia.eweishop.module.base.BaseFragment;
import com.obvinia.eweishop.module.base.SimpleNetObserver;
import com.obvinia.eweishop.utils.PromptManager;
import com.obvinia.eweishop.utils.SpManager;
import com.obvinia.eweishop.weight.VerifyInputView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class VerifyInputFragment extends BaseFragment<IVerifyInputContract.Presenter> implements IVerifyInputContract.View {
    @BindView(R.id.cv_countdown)
    CountdownView cvCountDown;
    @BindView(R.id.tv_getcode)
    TextView tvGetCode;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.verify_input)
    VerifyInputView mVerifyInputView;

    private String action;
    private String captcha;
    private String mobile;
    /**
     * Set in toNext from the input view, then read again by login, register and the set-password
     * hand-off after the check succeeds.
     */
    private String verify;
    private boolean isVerifyLogin;
    private boolean isNeedPwd;
    private int indexFragPos = 0;
    private boolean isRegited;

    /**
     * Builds an argument bundle with the same keys that start writes to its Intent, so initView
     * reads both ways of building the fragment alike.
     */
    public static VerifyInputFragment newInstance(String mobile, String captcha, boolean verifyLogin,
                                                  int shopId, boolean isNeedPwd, boolean isRegited, String action) {
        Bundle args = new Bundle();
        args.putString("mobile", mobile);
        args.putString("captcha", captcha);
        args.putString("action", action);
        args.putBoolean("verify_login", verifyLogin);
        args.putBoolean("need_pwd", isNeedPwd);
        args.putInt("index_frag_pos", shopId);
        args.putBoolean("is_registed", isRegited);
        VerifyInputFragment fragment = new VerifyInputFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static VerifyInputFragment newInstance(Bundle extras) {
        VerifyInputFragment fragment = new VerifyInputFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    protected void initView(android.view.View view) {
        if (getArguments() != null){
            mobile = getArguments().getString("mobile");
            captcha = getArguments().getString("captcha");
            action = getArguments().getString("action");
            isVerifyLogin = getArguments().getBoolean("verify_login");
            isNeedPwd = getArguments().getBoolean("need_pwd");
            indexFragPos = getArguments().getInt("index_frag_pos", -1);
            isRegited = getArguments().getBoolean("is_registed");
        }

        // The confirm button stays dimmed to 0.4 alpha until the input view reports it is
        // complete. The dimming is only visual; toNext still runs its own four-character check.
        tvConfirm.setAlpha(0.4f);
        mVerifyInputView.setInputCompleteListener((text, complete) -> tvConfirm.setAlpha(complete ? 1f : 0.4f));
        tvMobile.setText(mobile);
        cvCountDown.setOnCountdownEndListener(countdownView -> {
            tvGetCode.setVisibility(android.view.View.VISIBLE);
            cvCountDown.setVisibility(android.view.View.GONE);
        });
        cvCountDown.setVisibility(android.view.View.VISIBLE);
        tvGetCode.setVisibility(android.view.View.GONE);
        // Starts a 60 * 1000 = 60000 ms countdown as soon as the screen opens and hides the resend
        // link, so no new code can be requested in the first minute.
        cvCountDown.start(60 * 1000);
    }

    @Override
    public void setPresenter(IVerifyInputContract.Presenter mPresenter) {
        if (mPresenter == null)
            this.presenter = new VerifyInputPresenter(this);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_verifyinput;
    }

    @Override
    protected void initData() throws NullPointerException{
        this.mTitleBack.setOnClickListener(view -> PromptManager.showPromptDialog(mContext, "返回将中断注册，您确定返回吗?", (dialog, which) -> {
            if (which == DialogAction.POSITIVE)
                mContext.finish();
        }));
    }

    /**
     * Reads verify_login from the arguments itself instead of trusting the field, so the title
     * does not depend on initView having run. true gives the login title; anything else gives the
     * registration title.
     */
    @Override
    protected String getTitle() {
        if (getArguments() != null)
            isVerifyLogin = getArguments().getBoolean("verify_login");
        return isVerifyLogin ? "登录" : "注册";
    }

    /**
     * Logs in with the verified code and a null password. loginSuccess runs only when the response
     * carries data; an empty data payload leaves the screen as it is.
     */
    private void login(String mobile, String code) {
        onShowLoading();
        AccountServiceApi.login(mobile, null, code, SpManager.isAuthorization())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<LoginBean>() {

                    @Override
                    public void onSuccess(LoginBean loginBean) {
                        if (loginBean.getData() != null)
                            LoginManager.getInstance().loginSuccess(mContext, "1", "登录成功", false, getArguments());
                    }
                });
    }

    @SingleClick
    @OnClick(R.id.tv_confirm)
    void toNext(android.view.View view) {
        verify = mVerifyInputView.getVerifyText();
        // A code shorter than four characters, such as three digits, gets a warning toast and
        // nothing is sent.
        if (verify.length() < 4) {
            PromptManager.toastWarn("请输入4位数验证码");
            return;
        }
        presenter.doCheckCode(mobile, verify);
    }

    @SingleClick
    @OnClick(R.id.tv_getcode)
    void getCodeAgain(android.view.View view){
        // The countdown restarts before the request goes out, so the resend link stays hidden even
        // if the request then fails. The session id passed is always "0".
        cvCountDown.setVisibility(android.view.View.VISIBLE);
        tvGetCode.setVisibility(android.view.View.GONE);
        cvCountDown.start(60 * 1000);
        presenter.doGetCode(action, mobile, captcha, "0");
    }

    @Override
    public void getCode(VerifyCodeBean verifyCodeBean) {
        PromptManager.toastInfo("已发送验证码");
    }

    /**
     * Runs after the presenter confirms the code. The order of checks matters: code login wins
     * over every other flag, then an already-registered number, and only then the password choice.
     */
    @Override
    public void checkCode(BaseResponse baseResponse) {
        if (isVerifyLogin) { // 验证码登陆
            login(mobile, verify);
            return;
        }
        // For a number that is already registered, its mobile info is fetched and shown in a
        // repeat-registration dialog. The dialog's button closes it and logs in with the same code
        // instead of registering again.
        if (isRegited){
            AccountServiceApi.getMobileInfo(mobile)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleNetObserver<MobileInfoBean>() {
                        @Override
                        public void onSuccess(MobileInfoBean mobileInfoBean) {
                            PromptManager.showRegisterRepeatDialog(mContext, mobileInfoBean, mobile, indexFragPos, new android.view.View.OnClickListener() {
                                @Override
                                public void onClick(android.view.View view) {
                                    PromptManager.closeRegisterRepeatDialog();
                                    login(mobile, verify);
                                }
                            });
                        }
                    });
            return;
        }
        // 无需设置密码时直接注册，否则进入设置密码页
        if (!isNeedPwd) {
            // With no password step, the account is registered straight away using the verified
            // code.
            register();
        } else {
            // Otherwise the mobile number and the verified code go to the set-password screen,
            // together with the flag true.
            RetrievePwdNextActivity.start(mContext, mobile, verify, true);
        }
    }

    /**
     * 手机验证注册
     */
    private void register() {
        // Registers with the mobile number and the verified code, passing null for the other two
        // credential arguments. Success is then treated as a login, with the registration message
        // and the flag true.
        onShowLoading();
        AccountServiceApi.register(mobile, null, null, verify, SpManager.isAuthorization())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        LoginManager.getInstance().loginSuccess(mContext, "1", "注册成功", true, getArguments());
                    }

                    @Override
                    public void onFail(BaseResponse baseResponse) {
                        super.onFail(baseResponse);
                    }
                });
    }
}
