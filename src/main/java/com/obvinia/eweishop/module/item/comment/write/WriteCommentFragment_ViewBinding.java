/*
 * Connects `WriteCommentFragment`'s six view fields to views in its layout by id, and routes
 * clicks on the submit button to `submit`. `unbind` clears those fields and removes the click
 * listener. The binding can be released only once.
 */
package com.obvinia.eweishop.module.item.comment.write;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.easy.module.ratingbar.ScaleRatingBar;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.weight.imageselect.ImageSelectRecyclerView;
import com.obvinia.eweishop.weight.progressbar.RoundProgressBarWithProgress;
import com.makeramen.roundedimageview.RoundedImageView;

public class WriteCommentFragment_ViewBinding implements Unbinder {
  private WriteCommentFragment target;

  /**
   * Kept so `unbind` can detach the click listener from the same view.
   */
  private View submitView;

  @UiThread
  public WriteCommentFragment_ViewBinding(final WriteCommentFragment target, View source) {
    this.target = target;

    View view;
    // `findRequiredViewAsType` fails with an exception naming the field if the id is missing or
    // the view has a different type.
    target.rivImages = Utils.findRequiredViewAsType(source, R.id.iv_writecomment_image, "field 'rivImages'", RoundedImageView.class);
    target.rbRating = Utils.findRequiredViewAsType(source, R.id.rb_comment_star, "field 'rbRating'", ScaleRatingBar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_comment_content, "field 'etContent'", EditText.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
    target.progressBarWithProgress = Utils.findRequiredViewAsType(source, R.id.round_progress, "field 'progressBarWithProgress'", RoundProgressBarWithProgress.class);
    target.rvCommentImage = Utils.findRequiredViewAsType(source, R.id.rv_comment_image, "field 'rvCommentImage'", ImageSelectRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_comment_submit, "method 'submit'");
    submitView = view;
    // `DebouncingOnClickListener` drops clicks that arrive in quick succession. Combined with
    // `@SingleClick` on `submit`, a double tap runs the checks and the upload once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteCommentFragment target = this.target;
    // `target` is nulled right after this check, so calling `unbind` twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rivImages = null;
    target.rbRating = null;
    target.etContent = null;
    target.llProgress = null;
    target.progressBarWithProgress = null;
    target.rvCommentImage = null;

    // Removing the listener stops the button from keeping a reference to the fragment after
    // unbinding.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
