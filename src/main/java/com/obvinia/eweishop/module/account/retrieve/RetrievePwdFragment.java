/*
 * Drives a two-code check of a phone number and picks what follows from the change_mobile
 * argument. The user types a phone number and the text of a captcha image, and tv_getcode asks the
 * presenter to send an SMS code; the presenter's getCode callback shows a prompt and hides the
 * button behind a 60-second countdown that brings it back when it ends. tv_next checks the phone
 * and SMS code through the presenter, and the checkCode callback either calls changeMobile
 * directly or opens RetrievePwdNextActivity with the same phone and code. isChangeMobile picks the
 * "register" or "forget" scene for both the captcha image and the SMS request.
 */
package com.obvinia.eweishop.module.account.retrieve;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.easy.module.image.ImageLoader;
import com.easy.module.net.BaseResponse;
import com.obvinia.eweishop.Config;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.aop.singleclick.SingleClick;
import com.obvinia.eweishop.api.nav.member.AccountServiceApi;
import com.obvinia.eweishop.bean.ShopSetBean;
import com.obvinia.eweishop.bean.me.VerifyCodeBean;
import com.obvinia.eweishop.event.RefreshEvent;
import com.obvinia.eweishop.module.account.verifyinput.IVerifyInputContract;
import com.obvinia.eweishop.module.account.verifyinput.VerifyInputPresenter;
import com.obvinia.eweishop.module.base.BaseFragment;
import com.obvinia.eweishop.module.base.SimpleNetObserver;
import com.obvinia.eweishop.utils.MyStringUtils;
import com.obvinia.eweishop.utils.PromptManager;
import com.obvinia.eweishop.utils.SpManager;
import com.obvinia.eweishop.weight.UnderLineEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class RetrievePwdFragment extends BaseFragment<IVerifyInputContract.Presenter>
        implements IVerifyInputContract.View {

    @BindView(R.id.et_phone) UnderLineEditText etPhone;
    @BindView(R.id.et_verify) UnderLineEditText etVerify;
    @BindView(R.id.cv_countdown) CountdownView cvCountDown;
    @BindView(R.id.et_verify_img) UnderLineEditText etVerifyImg;
    @BindView(R.id.iv_verify_img) ImageView ivVerifyImg;
    @BindView(R.id.iv_avatar) ImageView ivLogo;
    @BindView(R.id.ll_send_prompt) LinearLayout llSendPrompt;
    @BindView(R.id.tv_getcode) TextView tvGetCode;
    @BindView(R.id.tv_next) TextView tvNext;
    /**
     * account and code are filled by toNext and read later by checkCode, so checkCode sends the
     * values captured at the last tv_next click.
     */
    private String account;
    private String code;
    /**
     * Read once when the fragment is created; when it is null, no logo is loaded.
     */
    private ShopSetBean mShopSetBean = SpManager.getShopSet();
    /**
     * Set from the arguments in both initView and getTitle.
     */
    private boolean isChangeMobile = false;

    public static RetrievePwdFragment newInstance(boolean isChangeMobile, String mobile) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("change_mobile", isChangeMobile);
        bundle.putString("mobile", mobile);
        RetrievePwdFragment retrievePwdFragment = new RetrievePwdFragment();
        retrievePwdFragment.setArguments(bundle);
        return retrievePwdFragment;
    }

    @Override protected int attachLayoutId() {
        return R.layout.fragment_retrive_pwd;
    }

    @Override protected void initView(View view) {
        String mobile = "";
        if (getArguments() != null) {
            isChangeMobile = getArguments().getBoolean("change_mobile");
            mobile = getArguments().getString("mobile");
        }
        // The button reads "confirm" when changing the mobile and "next step" otherwise, matching
        // the two checkCode branches.
        tvNext.setText(isChangeMobile ? "确定" : "下一步");
        if (!MyStringUtils.isTextNull(mobile)) {
            etPhone.setText(mobile);
        }
        if (mShopSetBean != null) {
            ImageLoader.getInstance()
                    .load(mShopSetBean.data.shop.logo)
                    .context(mContext)
                    .into(ivLogo);
        }

        etPhone.setRightDrawableHideListener();
        // After a countdown ends, tv_getcode reappears so the user can request another code.
        cvCountDown.setOnCountdownEndListener(cd -> tvGetCode.setVisibility(View.VISIBLE));
    }

    @Override protected void initData() throws NullPointerException {
        // Asks for a 130 by 50 captcha image whose scene matches the one sent with the SMS request
        // in getCode.
        ImageLoader.getInstance()
                .load(Config.getVerifyImgUrl("130", "50", isChangeMobile ? "register":"forget"))
                .fragment(RetrievePwdFragment.this)
                .into(ivVerifyImg);
    }

    @Override protected String getTitle() {
        if (getArguments() != null) {
            // Reads the flag straight from the arguments, so the title does not depend on initView
            // having assigned it.
            isChangeMobile = getArguments().getBoolean("change_mobile");
        }
        return isChangeMobile ? "绑定手机号" : "找回密码";
    }

    @OnClick(R.id.iv_verify_img) void changeVerifyImge() {
        // Clears the typed captcha text, because the image loaded next shows a new one.
        etVerifyImg.setText("");
        ImageLoader.getInstance()
                .load(Config.getVerifyImgUrl("130", "50", isChangeMobile ? "register":"forget"))
                .fragment(RetrievePwdFragment.this)
                .into(ivVerifyImg);
    }

    @SingleClick @OnClick(R.id.tv_next) void toNext(View view) {
        // Stored in fields rather than locals so checkCode can reuse them after the presenter
        // answers.
        account = etPhone.getText();
        code = etVerify.getText();
        if (MyStringUtils.isTextNull(account)) {
            PromptManager.toastWarn("请输入手机号");
            return;
        }
        if (MyStringUtils.isTextNull(code)) {
            PromptManager.toastWarn("请输入短信验证码");
            return;
        }
        presenter.doCheckCode(account, code);
    }

    @SingleClick @OnClick(R.id.tv_getcode) void getCode(View view) {
        // This local shadows the field, so requesting a code does not change the account that
        // checkCode later uses.
        String account = etPhone.getText();
        String img =  etVerifyImg.getText();
        if (MyStringUtils.isTextNull(account)) {
            PromptManager.toastWarn("请输入手机号");
            return;
        }
        if (MyStringUtils.isTextNull(img)) {
            PromptManager.toastWarn("请输入图形验证码");
            return;
        }
        // The scene string must match the one used for the captcha image, or the image entry is
        // checked against the other scene.
        presenter.doGetCode(isChangeMobile ? "register":"forget",account, img,"1");
    }

    @Override public void getCode(VerifyCodeBean codeBean) {
        llSendPrompt.setVisibility(View.VISIBLE);
        // 60 * 1000 = 60000 ms, one minute before the end listener shows tv_getcode again.
        cvCountDown.start(60 * 1000);
        tvGetCode.setVisibility(View.GONE);
    }

    @Override public void checkCode(BaseResponse response) {
        // In change-mobile mode the verified phone and code go straight to changeMobile; otherwise
        // both go to the password step.
        if(isChangeMobile) {
            AccountServiceApi.changeMobile(account, code)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleNetObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse baseResponse) {
                            PromptManager.toastInfo("修改成功");
                            // Posts a RefreshEvent so subscribers can reload, then closes the
                            // host.
                            EventBus.getDefault().post(new RefreshEvent());
                            mContext.finish();
                        }
                    });
        }else{
            // isRegister is false here, so the next screen calls forgetPwd rather than register.
            RetrievePwdNextActivity.start(mContext, account ,code, false);
        }
    }

    /**
     * Creates a VerifyInputPresenter bound to this view only when called with null; a non-null
     * argument leaves this.presenter unchanged.
     */
    @Override public void setPresenter(IVerifyInputContract.Presenter presenter) {
        if (presenter == null) {
            this.presenter = new VerifyInputPresenter(this);
        }
    }


}
