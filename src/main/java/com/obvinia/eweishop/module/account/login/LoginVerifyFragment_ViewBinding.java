/*
 * Binds LoginVerifyFragment's annotated fields to views found in the source layout and attaches
 * click listeners that call the fragment's handler methods. The constructor fills every field and
 * keeps each clickable view in its own field so unbind can detach its listener later. unbind
 * clears the target reference, nulls the fragment's view fields and removes the five listeners,
 * and a second call throws IllegalStateException.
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

public class LoginVerifyFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null marks the binding as already released.
     */
    private LoginVerifyFragment target;

    /**
     * Each of these holds one clickable view so unbind can remove its listener.
     */
    private View view2131297588;
    private View view2131297715;
    private View view2131297714;
    private View view2131296708;
    private View view2131296756;

    @UiThread
    public LoginVerifyFragment_ViewBinding(final LoginVerifyFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent or the view has another type, so a
        // layout mismatch fails at bind time.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", UnderLineEditText.class);
        target.etVerifyImg = Utils.findRequiredViewAsType(source, R.id.et_verify_img, "field 'etVerifyImg'", UnderLineEditText.class);
        // The captcha image is both a field and a click target, so it is looked up once, cast for
        // the field and kept for unbinding.
        view = Utils.findRequiredView(source, R.id.iv_verify_img, "field 'ivVerifyImg' and method 'changeVerifyImg'");
        target.ivVerifyImg = Utils.castView(view, R.id.iv_verify_img, "field 'ivVerifyImg'", ImageView.class);
        view2131296756 = view;
        // DebouncingOnClickListener filters repeated clicks before forwarding to the handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeVerifyImg(p0);
            }
        });
        target.mTransHeader = Utils.findRequiredViewAsType(source, R.id.transheader, "field 'mTransHeader'", TransHeader.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivLogo'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'toNext'");
        target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
        view2131297714 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toNext(p0);
            }
        });
        target.llOther = Utils.findRequiredViewAsType(source, R.id.ll_other, "field 'llOther'", LinearLayout.class);
        target.linProtocol = Utils.findRequiredViewAsType(source, R.id.lin_protocol, "field 'linProtocol'", LinearLayout.class);
        target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
        target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
        target.llLoginOther = Utils.findRequiredViewAsType(source, R.id.ll_login_other, "field 'llLoginOther'", LinearLayout.class);

        // This view and the next two only carry click handlers, so no fragment field is assigned
        // for them.
        view = Utils.findRequiredView(source, R.id.tv_login_account, "method 'toAccountLogin'");
        view2131297588 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toAccountLogin(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_login_wechat, "method 'toWxLogin'");
        view2131296708 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toWxLogin(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register_new, "method 'toRegister'");
        view2131297715 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toRegister(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Local copy lets the fragment's fields be cleared after this.target is nulled.
        LoginVerifyFragment target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.etPhone = null;
        target.etVerifyImg = null;
        target.ivVerifyImg = null;
        target.mTransHeader = null;
        target.ivLogo = null;
        target.tvRegister = null;
        target.llOther = null;
        target.linProtocol = null;
        target.cbAgree = null;
        target.tvAgreement = null;
        target.llLoginOther = null;


        // Removing the listeners drops the anonymous listeners' references to the fragment.
        view2131296756.setOnClickListener(null);
        view2131296756 = null;
        view2131297714.setOnClickListener(null);
        view2131297714 = null;
        view2131297588.setOnClickListener(null);
        view2131297588 = null;
        view2131296708.setOnClickListener(null);
        view2131296708 = null;
        view2131297715.setOnClickListener(null);
        view2131297715 = null;

    }
}
