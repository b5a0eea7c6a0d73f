/*
 * Connects `CommentResultFragment`'s list field to the `rv_comment_list` view found in the source
 * view, and clears that field again in `unbind`.
 */
package com.obvinia.eweishop.module.item.comment.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvinia.eweishop.R;

public class CommentResultFragment_ViewBinding implements Unbinder {
  private CommentResultFragment target;

  @UiThread
  public CommentResultFragment_ViewBinding(CommentResultFragment target, View source) {
    this.target = target;

    target.rvCommentList = Utils.findRequiredViewAsType(source, R.id.rv_comment_list, "field 'rvCommentList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentResultFragment target = this.target;
    // `target` is nulled right after this check, so a second `unbind` call throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCommentList = null;
  }
}
