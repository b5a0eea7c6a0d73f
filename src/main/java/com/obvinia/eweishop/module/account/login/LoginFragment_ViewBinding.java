/*
 * Connects LoginFragment's view fields and click handlers to views in an inflated layout, and
 * undoes this on unbind. The constructor looks up each required view by id, stores it in the
 * fragment's field, and attaches debouncing listeners that call the fragment's login, register,
 * WeChat and code-login methods. The four clickable views are kept so unbind can detach their
 * listeners. unbind clears the target reference first, so calling it a second time throws.
 */
package com.obvinia.eweishop.module.account.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.weight.TransHeader;
import com.obvinia.eweishop.weight.UnderLineEditText;

public class LoginFragment_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind; that null state is what detects a repeated unbind.
     */
    private LoginFragment target;
    private View loginView;
    private View registerView;
    private View wechatLoginView;
    private View verifyLoginView;

    @UiThread
    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails, naming the quoted field, when the id is missing from the
        // layout or has another type, so layout ids and types must match these.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", UnderLineEditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", UnderLineEditText.class);
        target.mTransHeader = Utils.findRequiredViewAsType(source, R.id.transheader, "field 'mTransHeader'", TransHeader.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivLogo'", ImageView.class);
        target.llLoginOther = Utils.findRequiredViewAsType(source, R.id.ll_login_other, "field 'llLoginOther'", LinearLayout.class);
        target.linProtocol = Utils.findRequiredViewAsType(source, R.id.lin_protocol, "field 'linProtocol'", LinearLayout.class);
        target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
        target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.tv_login, "method 'login'");
        loginView = view;
        // DebouncingOnClickListener ignores clicks arriving right after another one, in addition
        // to the fragment's own @SingleClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.login(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register, "method 'toRegister'");
        registerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toRegister(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_login_wechat, "method 'toWxLogin'");
        wechatLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toWxLogin(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login_verify, "method 'toVerifyLogin'");
        verifyLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toVerifyLogin(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        LoginFragment target = this.target;
        // A repeated unbind throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPhone = null;
        target.etPwd = null;
        target.mTransHeader = null;
        target.ivLogo = null;
        target.llLoginOther = null;
        target.linProtocol = null;
        target.cbAgree = null;
        target.tvAgreement = null;

        // Listeners are removed so the views stop referring to the fragment through these
        // callbacks after unbinding.
        loginView.setOnClickListener(null);
        loginView = null;
        registerView.setOnClickListener(null);
        registerView = null;
        wechatLoginView.setOnClickListener(null);
        wechatLoginView = null;
        verifyLoginView.setOnClickListener(null);
        verifyLoginView = null;
    }

}
