/*
 * Binds IndexFragment's container, refresh layout and floating list fields to their views by ID,
 * and clears them again on unbind.
 */
package com.obvinia.eweishop.module.nav.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.weight.IndexLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IndexFragment_ViewBinding implements Unbinder {
    private IndexFragment target;

    @UiThread
    public IndexFragment_ViewBinding(IndexFragment target, View source) {
        this.target = target;

        // Each lookup throws if the view is missing or has another type, naming the field in the
        // message.
        target.llViewContaner = Utils.findRequiredViewAsType(source, R.id.ll_index_view_container, "field 'llViewContaner'", IndexLinearLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rvFloating = Utils.findRequiredViewAsType(source, R.id.rv_floating, "field 'rvFloating'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IndexFragment target = this.target;
        // A second unbind throws, since the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llViewContaner = null;
        target.refreshLayout = null;
        target.rvFloating = null;
    }
}
