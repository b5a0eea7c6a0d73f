/*
 * Binds ScaleImageActivity's views: the constructor looks up iv_image in the source view, stores
 * it in mImageView and routes its clicks to imageClick through a debouncing listener. unbind later
 * clears both. The one-argument constructor uses the window's decor view as the source.
 */
package com.obvinia.eweishop.module.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvinia.eweishop.R;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

public class ScaleImageActivity_ViewBinding implements Unbinder {
  private ScaleImageActivity target;

  private View imageView;

  @UiThread
  public ScaleImageActivity_ViewBinding(ScaleImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScaleImageActivity_ViewBinding(final ScaleImageActivity target, View source) {
    this.target = target;

    View view;
    // Throws if iv_image is absent from the layout; the message names the field and method that
    // need it.
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'mImageView' and method 'imageClick'");
    target.mImageView = Utils.castView(view, R.id.iv_image, "field 'mImageView'", SubsamplingScaleImageView.class);
    // Kept so unbind can remove the listener after the target's field is cleared.
    imageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.imageClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScaleImageActivity target = this.target;
    // A second unbind fails here because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;

    imageView.setOnClickListener(null);
    imageView = null;
  }
}
