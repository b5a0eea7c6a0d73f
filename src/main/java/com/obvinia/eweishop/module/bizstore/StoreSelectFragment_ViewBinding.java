/*
 * Binds the fragment's store RecyclerView field from the inflated view and clears it again on
 * unbind. Construction throws if the layout lacks that view, and unbind may run only once, since a
 * second call finds the target cleared and throws.
 */
package com.obvinia.eweishop.module.bizstore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvinia.eweishop.R;

public class StoreSelectFragment_ViewBinding implements Unbinder {
    private StoreSelectFragment target;

    @UiThread
    public StoreSelectFragment_ViewBinding(StoreSelectFragment target, View source) {
        this.target = target;

        target.rvStore = Utils.findRequiredViewAsType(source, R.id.rv_storeselect, "field 'rvStore'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StoreSelectFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvStore = null;
    }
}
