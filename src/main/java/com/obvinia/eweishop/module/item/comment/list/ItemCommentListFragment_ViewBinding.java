/*
 * Binds the comment list fragment's three views by id in the constructor and clears them in
 * unbind, which throws if called again after the bindings are gone.
 */
package com.obvinia.eweishop.module.item.comment.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvinia.eweishop.R;

public class ItemCommentListFragment_ViewBinding implements Unbinder {
    private ItemCommentListFragment target;

    @UiThread
    public ItemCommentListFragment_ViewBinding(ItemCommentListFragment target, View source) {
        this.target = target;

        // These lookups are required: a missing id or wrong view class fails binding here, and the
        // quoted field is named in the error.
        target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_all_comment, "field 'rvComment'", RecyclerView.class);
        target.tvItemCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_itemcomment_count, "field 'tvItemCommentCount'", TextView.class);
        target.tvRadio = Utils.findRequiredViewAsType(source, R.id.tv_all_comment_radio, "field 'tvRadio'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ItemCommentListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call throw.
        this.target = null;

        target.rvComment = null;
        target.tvItemCommentCount = null;
        target.tvRadio = null;
    }
}
