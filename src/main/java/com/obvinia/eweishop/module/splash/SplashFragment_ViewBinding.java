/*
 * Connects SplashFragment to its inflated layout. The constructor looks up the empty panel into
 * llEmpty and wires the refresh button to refreshData through a debouncing listener. unbind clears
 * these references and the listener, and can succeed only once.
 */
package com.obvinia.eweishop.module.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvinia.eweishop.R;

/**
 * 启动页
 */

public class SplashFragment_ViewBinding implements Unbinder {
    private SplashFragment target;

    /**
     * Kept so unbind can remove the click listener from the refresh button.
     */
    private View view2131297690;

    @UiThread
    public SplashFragment_ViewBinding(final SplashFragment target, View source) {
        this.target = target;

        View view;
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_refresh, "method 'refreshData'");
        view2131297690 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.refreshData(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashFragment target = this.target;
        // A second unbind call throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llEmpty = null;

        view2131297690.setOnClickListener(null);
        view2131297690 = null;
    }
}
