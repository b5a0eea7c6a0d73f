/*
 * Looks up the two password fields and the logo of RetrievePwdNextFragment by id and routes
 * tv_confirm clicks to confirm. unbind clears those fields and the listener and throws if it runs
 * a second time.
 */
package com.obvinia.eweishop.module.account.retrieve;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.weight.UnderLineEditText;

public class RetrievePwdNextFragment_ViewBinding implements Unbinder {
    private RetrievePwdNextFragment target;

    /**
     * Kept only so unbind can detach the confirm listener.
     */
    private View view2131297419;

    @UiThread
    public RetrievePwdNextFragment_ViewBinding(final RetrievePwdNextFragment target, View source) {
        this.target = target;

        target.etPassWord = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassWord'", UnderLineEditText.class);
        target.etPassWordConfirm = Utils.findRequiredViewAsType(source, R.id.et_password_confirm, "field 'etPassWordConfirm'", UnderLineEditText.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivLogo'", ImageView.class);

        // tv_confirm has no field in the fragment; only its click handler is bound.
        View view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'confirm'");
        view2131297419 = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not
        // submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirm();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RetrievePwdNextFragment target = this.target;
        // A second unbind fails here, because target was already set to null.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPassWord = null;
        target.etPassWordConfirm = null;
        target.ivLogo = null;

        // Removing the listener releases the listener's reference to the fragment.
        view2131297419.setOnClickListener(null);
        view2131297419 = null;
    }
}
