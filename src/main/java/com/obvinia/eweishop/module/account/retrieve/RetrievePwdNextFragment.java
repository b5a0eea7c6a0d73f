/*
 * Collects a new password and confirmation and submits them together with the phone and SMS code
 * from the earlier step. getTitle copies mobile, code and isRegister from the arguments into
 * fields, and confirm relies on that copy having happened. confirm gets an Observable from
 * getObserver, which shows a warning and returns null when either field is empty, and otherwise
 * picks register or forgetPwd by isRegister. On success it hands over to LoginManager with a
 * bundle holding the saved navigation tab index.
 */
package com.obvinia.eweishop.module.account.retrieve;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.easy.module.image.ImageLoader;
import com.easy.module.net.BaseResponse;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.api.nav.member.AccountServiceApi;
import com.obvinia.eweishop.bean.ShopSetBean;
import com.obvinia.eweishop.module.account.login.LoginManager;
import com.obvinia.eweishop.module.base.BaseFragment;
import com.obvinia.eweishop.module.base.SimpleNetObserver;
import com.obvinia.eweishop.utils.MyStringUtils;
import com.obvinia.eweishop.utils.PromptManager;
import com.obvinia.eweishop.utils.SpManager;
import com.obvinia.eweishop.weight.UnderLineEditText;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RetrievePwdNextFragment extends BaseFragment {
    @BindView(R.id.et_password) UnderLineEditText etPassWord;
    @BindView(R.id.et_password_confirm) UnderLineEditText etPassWordConfirm;
    @BindView(R.id.iv_avatar) ImageView ivLogo;
    /**
     * mobile, code and isRegister are assigned only in getTitle; until then they keep the defaults
     * null, null and false.
     */
    private String mobile;
    private String code;
    private boolean isRegister;
    private String password;
    private ShopSetBean mShopSetBean = SpManager.getShopSet();

    public static RetrievePwdNextFragment newInstance(String mobile, String code, boolean isRegister) {
        Bundle data = new Bundle();
        data.putString("mobile", mobile);
        data.putString("code", code);
        data.putBoolean("is_register", isRegister);
        RetrievePwdNextFragment fragment = new RetrievePwdNextFragment();
        fragment.setArguments(data);
        return fragment;
    }

    @Override protected int attachLayoutId() {
        return R.layout.fragment_retrive_pwd_next;
    }

    @Override protected void initView(View view) {
        if (mShopSetBean != null) {
            ImageLoader.getInstance()
                    .load(mShopSetBean.data.shop.logo)
                    .context(mContext)
                    .into(ivLogo);
        }
    }

    @Override protected void initData() throws NullPointerException {
    }

    /**
     * No presenter is used; confirm calls AccountServiceApi itself.
     */
    @Override public void setPresenter(Object presenter) {

    }

    @Override protected String getTitle() {
        if (getArguments() != null) {
            mobile = getArguments().getString("mobile");
            code = getArguments().getString("code");
            isRegister = getArguments().getBoolean("is_register");
        }
        // Also picks the title: "set password" when registering, "retrieve password" otherwise.
        return isRegister ? "设置密码" : "找回密码";
    }

    @OnClick(R.id.tv_confirm) void confirm() {
        // A null observable means validation already warned the user, so no loading indicator is
        // shown and no request is made.
        if (getObserver() !=null){
            onShowLoading();
            getObserver().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleNetObserver<BaseResponse>() {
                        @Override public void onSuccess(BaseResponse baseResponse) {
                            String tipText = isRegister?"注册成功":"保存成功";
                            Bundle bundle = new Bundle();
                            // Passes the tab index saved under "nav_tab_index", or -1 when none
                            // was saved.
                            bundle.putInt("index_frag_pos", SpManager.getInt("nav_tab_index", -1));
                            LoginManager.getInstance().loginSuccess(mContext,"1",tipText,isRegister,bundle);
                        }
                    });
        }
    }

    private Observable<BaseResponse> getObserver() {
        // Kept in a field but read only within this method.
        password = etPassWord.getText();
        if (MyStringUtils.isTextNull(password)) {
            PromptManager.toastWarn("请输入密码");
            return null;
        }
        String password_confirm = etPassWordConfirm.getText();
        if (MyStringUtils.isTextNull(password_confirm)) {
            PromptManager.toastWarn("请确认密码");
            return null;
        }

        // Both entries are sent to the server as typed; they are not compared here.
        if (isRegister){
            return AccountServiceApi.register(mobile,password, password_confirm,
                    code,SpManager.isAuthorization());
        }else{
           return AccountServiceApi.forgetPwd(mobile,password, password_confirm,
                   code,SpManager.isAuthorization());
        }
    }


}
