/*
 * Collects a phone number and an image captcha, asks RegisterPresenter for an SMS code, and opens
 * VerifyInputActivity when the request succeeds. The verify_login argument picks one of two modes,
 * code login or registration, which sets the title, the button text and the captcha action sent to
 * the server. An agreement request made in initView decides isNeedPwd and whether the protocol
 * line is shown, and with what wording. If a login request fails with one of two error codes, a
 * dialog lets the user request the code again in registration form. A VerifyLoginEvent closes the
 * host activity.
 */
package com.obvinia.eweishop.module.account.register;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.method.LinkMovementMethod;
import android.view.View;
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
import com.obvinia.eweishop.event.VerifyLoginEvent;
import com.obvinia.eweishop.module.account.verifyinput.VerifyInputActivity;
import com.obvinia.eweishop.module.base.BaseFragment;
import com.obvinia.eweishop.module.base.SimpleNetObserver;
import com.obvinia.eweishop.module.protocol.ProtocolSpanUtil;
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
 * 手机号输入的Fragment
 */
public class RegisterFragment extends BaseFragment<IRegisterContract.Presenter> implements IRegisterContract.View {


    @BindView(R.id.transheader)
    TransHeader mTransHeader;
    @BindView(R.id.et_phone)
    UnderLineEditText etPhone;
    @BindView(R.id.et_verify_img)
    UnderLineEditText etVerifyImg;
    @BindView(R.id.iv_verify_img)
    ImageView ivVerifyImg;

    @BindView(R.id.iv_avatar)
    ImageView ivLogo;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.lin_protocol)
    LinearLayout linProtocol;//协议的最外层

    /**
     * Forwarded to VerifyInputActivity; only a register_password of 1 in the agreement response
     * keeps it true.
     */
    private boolean isNeedPwd = true;
    private boolean isVerifyLogin;//是否是验证码登陆

    /**
     * Forwarded to VerifyInputActivity; it stays 0 when there are no arguments and becomes -1 when
     * the arguments lack the key.
     */
    private int indexFragPos = 0;

    private String mAccount, mCaptcha, code;
    /**
     * Used for the captcha image requests and the normal getCode path; initView switches it to
     * "login" in verify-login mode.
     */
    private String imageAction = "register";//或者为login

    private boolean isRegisterAgree;// 是否是注册协议(true表示注册协议;false表示隐私协议)
    /**
     * Read once when the fragment is built; a null value leaves the logo unloaded.
     */
    private ShopSetBean mShopSetBean = SpManager.getShopSet();

    /**
     * True only when the agreement status is 1; it selects the label of the unregistered-account
     * dialog's button.
     */
    private boolean isAgreementOpen = false;

    private AgreementBean mAgreementBean;

    public static RegisterFragment newInstance(Bundle bundle) {
        RegisterFragment fragment = new RegisterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_register;
    }


    @Override
    protected void initView(View view) {
        //订阅
        EventBus.getDefault().register(this);

        // With no arguments the fragment acts as registration with no prefilled number.
        if (getArguments() != null) {
            isVerifyLogin = getArguments().getBoolean("verify_login");
            indexFragPos = getArguments().getInt("index_frag_pos", -1);
            mAccount = getArguments().getString("mobile");
        }

        mTransHeader.setTitle(isVerifyLogin ? "登录" : "注册");
        tvRegister.setText(isVerifyLogin ? "获取短信验证码" : "注册");

        if (!MyStringUtils.isTextNull(mAccount)) {
            etPhone.setText(mAccount);
        }


        // 验证码登录函数
        if (isVerifyLogin) {
            // Verify-login hides the agreement text and uses the login captcha action.
            tvAgreement.setVisibility(View.GONE);
            imageAction = "login";
        }

        if (mShopSetBean != null) {
            ImageLoader.getInstance().
                    load(mShopSetBean.data.shop.logo).context(mContext).into(ivLogo);
        }

        //清除输入的手机号
        etPhone.setRightDrawableHideListener();

        //从服务端获取是否开启密码注册的开关
        AccountServiceApi.getAgreement()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<AgreementBean>() {
                    @Override
                    public void onSuccess(AgreementBean bean) {
                        mAgreementBean = bean;
                        isNeedPwd = bean.member_register_login_setting.register_password == 1;
                        if (bean.data != null){
                            // Status 0 leaves linProtocol and isAgreementOpen untouched. Any other
                            // status shows the protocol line, but only status 1 marks the
                            // agreement as open.
                            if (bean.data.status == 0){
                                return;
                            }
                            isAgreementOpen = bean.data.status == 1;
                            // For example, status 1 with isVerifyLogin false relabels the button
                            // to 同意协议并注册.
                            if (!isVerifyLogin && bean.data.status == 1) {
                                tvRegister.setText("同意协议并注册");
                            }
                            linProtocol.setVisibility(View.VISIBLE);

                            // LinkMovementMethod lets the clickable spans built by
                            // ProtocolSpanUtil respond to taps.
                            tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
                            tvAgreement.setHighlightColor(ContextCompat.getColor(mContext,android.R.color.transparent));//不显示背景点击色

                            SpanUtils sp = new SpanUtils();
                            sp.append("用户登录注册表示已同意 ").
                                    setForegroundColor(ContextCompat.getColor(mContext, R.color.text_w1));
                            sp = ProtocolSpanUtil.getProtocolSpan(mContext, sp, bean);
                            tvAgreement.setText(sp.create());
                        }
                    }
                });
    }

    @Override
    protected void initData() throws NullPointerException {
        //获取图形验证码
        ImageLoader.getInstance().load(Config.getVerifyImgUrl("130", "50", imageAction)).fragment(this).into(ivVerifyImg);
    }


    /**
     * 刷新图形验证码
     */
    @OnClick(R.id.iv_verify_img)
    void changeVerifyImg(View view) {
        // Clears the old answer because the reloaded image no longer matches it.
        etVerifyImg.setText("");
        ImageLoader.getInstance().load(Config.getVerifyImgUrl("130", "50", imageAction)).
                fragment(RegisterFragment.this).
                into(ivVerifyImg);
    }

    /**
     * 下一步
     */
    @SingleClick
    @OnClick(R.id.tv_register)
    void toNext(View view) {
        // Re-reads the number from the field, which overrides any mobile argument. It keeps the
        // number and the captcha for getCode, then requests a code with isLookAccount set only in
        // registration mode.
        mAccount = etPhone.getText();
        mCaptcha = etVerifyImg.getText();
        // The phone is checked before the captcha, so only the first empty field is reported.
        if (MyStringUtils.isTextNull(mAccount)) {
            PromptManager.toastWarn("请输入手机号");
            return;
        }
        if (MyStringUtils.isTextNull(mCaptcha)) {
            PromptManager.toastWarn("请输入图形验证码");
            return;
        }

        //获取短信验证码
        presenter.doGetCode(isVerifyLogin ? "login":"register", mAccount, mCaptcha, "0", !isVerifyLogin,false);
    }

    @Override
    public void getCode(VerifyCodeBean bean,boolean isRegister) {
        // True only for requests made from the unregistered-account dialog. In that case the next
        // screen opens in registration form, with mobile_exist false and the "login" action.
        if (isRegister){
            //从未注册提示框中选择了注册
            VerifyInputActivity.start(mContext, mAccount, mCaptcha, false, indexFragPos,isNeedPwd,
                    false,"login",getArguments());
            return;
        }
        // On the normal path, the current mode and captcha action are passed along with
        // mobile_exist == 1 as a flag.
        VerifyInputActivity.start(mContext, mAccount, mCaptcha, isVerifyLogin,indexFragPos, isNeedPwd,bean.getMobile_exist() == 1,imageAction,getArguments());
    }

    @Override
    public void getCodeFailed(VerifyCodeBean bean) {
        // Only these two error codes open the registration prompt; any other failure ends here.
        if (bean.error == 110003 || bean.error == 110004){
            showLoginUnRegistDialog();
        }
    }

    /**
     * 该账号无法登录dialog
     */
    private void showLoginUnRegistDialog() {
        PromptManager.showPromptDialog(mContext,
                null, "该账号没有注册,是否立即注册?",
                isAgreementOpen? "同意协议并注册" : "注册",
                null,
                null, (dialog, action) -> {
                    //跳到注册界面
                    if (action == DialogAction.POSITIVE) {
                        // Requests again with isLookAccount and isRegister both true, so a success
                        // goes through the registration branch of getCode.
                        presenter.doGetCode(isVerifyLogin ? "login":"register", mAccount, mCaptcha, "0", true, true);
                    }
                });
    }


    /***
     * 获取协议
     * @param bean
     */
    public void getAgreement(AgreementBean bean) {
        // A missing bean or missing data does nothing; status 0 shows a toast instead of the
        // dialog.
        if (bean == null || bean.data == null) {
            return;
        }
        if (bean.data.status == 0) {
            PromptManager.toastWarn("协议设置目前为不显示状态");
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.dialog_agreement, null);

        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);

        view.findViewById(R.id.iv_close).setOnClickListener(v -> PromptManager.closeCustomViewDialog());

        String title, content;
        // isRegisterAgree selects the registration text; otherwise the privacy text is shown.
        if (isRegisterAgree) {
            title = bean.data.register_title;
            content = bean.data.register_content;
        } else {
            title = bean.data.privacy_title;
            content = bean.data.privacy_content;
        }
        tvTitle.setText(title);
        tvContent.setText(content);

        PromptManager.showCustomViewDialog(mContext, view);
    }


    @Override
    public void setPresenter(IRegisterContract.Presenter presenter) {
        // When passed null, builds a RegisterPresenter bound to this fragment.
        if (presenter == null) {
            this.presenter = new RegisterPresenter(this);
        }
    }


    /**
     * Delivered on the main thread; it needs the EventBus registration made in initView, and it
     * finishes the host activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleVerifyLogin(VerifyLoginEvent event) {
        //获取到登录成功的事件,直接finish
        mContext.finish();
    }
}
