/*
 * Looks up each view of RetrievePwdFragment by id, stores it in the matching field and wires the
 * captcha image, tv_getcode and tv_next clicks to changeVerifyImge, getCode(View) and toNext.
 * unbind nulls those fields and detaches the three listeners, and it may run only once. Every
 * lookup uses the findRequired helpers, which throw when the id is missing from the layout or has
 * the wrong type.
 */
package com.obvinia.eweishop.module.account.retrieve;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.weight.UnderLineEditText;

/**
 * 找回密码
 */
public class RetrievePwdFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind uses null to detect a second call.
     */
    private RetrievePwdFragment target;

    /**
     * The three clickable views are kept only so unbind can remove their listeners.
     */
    private View view2131296756;
    private View view2131297467;
    private View view2131297607;

    @UiThread
    public RetrievePwdFragment_ViewBinding(final RetrievePwdFragment target, View source) {
        this.target = target;

        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", UnderLineEditText.class);
        target.etVerify = Utils.findRequiredViewAsType(source, R.id.et_verify, "field 'etVerify'", UnderLineEditText.class);
        target.cvCountDown = Utils.findRequiredViewAsType(source, R.id.cv_countdown, "field 'cvCountDown'", CountdownView.class);
        target.etVerifyImg = Utils.findRequiredViewAsType(source, R.id.et_verify_img, "field 'etVerifyImg'", UnderLineEditText.class);
        // A single lookup serves both the field and the click listener; the same local is reused
        // for the later clickable views.
        View view = Utils.findRequiredView(source, R.id.iv_verify_img, "field 'ivVerifyImg' and method 'changeVerifyImge'");
        target.ivVerifyImg = Utils.castView(view, R.id.iv_verify_img, "field 'ivVerifyImg'", ImageView.class);
        view2131296756 = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks before calling the handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeVerifyImge();
            }
        });

        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivLogo'", ImageView.class);

        target.llSendPrompt = Utils.findRequiredViewAsType(source, R.id.ll_send_prompt, "field 'llSendPrompt'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.tv_getcode, "field 'tvGetCode' and method 'getCode'");
        target.tvGetCode = Utils.castView(view, R.id.tv_getcode, "field 'tvGetCode'", TextView.class);
        view2131297467 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passing the clicked view selects the click overload getCode(View) and not the
                // presenter callback getCode(VerifyCodeBean).
                target.getCode(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'toNext'");
        target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
        view2131297607 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toNext(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RetrievePwdFragment target = this.target;
        // Calling unbind twice fails here instead of dereferencing the cleared views.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any later call takes the exception path above.
        this.target = null;

        target.etPhone = null;
        target.etVerify = null;
        target.cvCountDown = null;
        target.etVerifyImg = null;
        target.ivVerifyImg = null;
        target.ivLogo = null;
        target.llSendPrompt = null;
        target.tvGetCode = null;
        target.tvNext = null;

        // Detaching each listener drops the listener's reference to the fragment along with the
        // view reference.
        view2131296756.setOnClickListener(null);
        view2131296756 = null;
        view2131297467.setOnClickListener(null);
        view2131297467 = null;
        view2131297607.setOnClickListener(null);
        view2131297607 = null;
    }
}
