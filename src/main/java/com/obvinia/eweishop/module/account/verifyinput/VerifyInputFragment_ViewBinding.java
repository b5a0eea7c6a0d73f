/*
 * Connects the fragment's annotated fields and click handlers to the inflated layout. The
 * constructor looks up each view by id, assigns it to the target fragment, and wires the resend
 * and confirm clicks through debouncing listeners. unbind undoes all of this.
 */
package com.obvinia.eweishop.module.account.verifyinput;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.weight.VerifyInputView;

public class VerifyInputFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind and used as the marker that the bindings are still live.
     */
    private VerifyInputFragment target;

    private android.view.View view2131297467;
    private android.view.View view2131297419;

    @UiThread
    public VerifyInputFragment_ViewBinding(final VerifyInputFragment target, android.view.View source) {
        this.target = target;

        View view;
        // A required lookup fails at once if the layout lacks the id or holds a different view
        // type, so layout ids and field types must change together.
        target.cvCountDown = Utils.findRequiredViewAsType(source, R.id.cv_countdown, "field 'cvCountDown'", CountdownView.class);
        view = Utils.findRequiredView(source, R.id.tv_getcode, "field 'tvGetCode' and method 'getCodeAgain'");
        target.tvGetCode = Utils.castView(view, R.id.tv_getcode, "field 'tvGetCode'", TextView.class);
        // The clicked view is kept in view2131297467 so unbind can remove its listener later;
        // view2131297419 plays the same role for the confirm button.
        view2131297467 = view;
        // DebouncingOnClickListener holds back rapid repeat clicks before calling getCodeAgain.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.getCodeAgain(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'toNext'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        view2131297419 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.toNext(p0);
            }
        });
        target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
        target.mVerifyInputView = Utils.findRequiredViewAsType(source, R.id.verify_input, "field 'mVerifyInputView'", VerifyInputView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call throws IllegalStateException because the first call sets target to null
        // here. The view fields and listeners are then released, so nothing holds the fragment's
        // views after unbind.
        VerifyInputFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cvCountDown = null;
        target.tvGetCode = null;
        target.tvConfirm = null;
        target.tvMobile = null;
        target.mVerifyInputView = null;

        view2131297467.setOnClickListener(null);
        view2131297467 = null;
        view2131297419.setOnClickListener(null);
        view2131297419 = null;
    }
}
