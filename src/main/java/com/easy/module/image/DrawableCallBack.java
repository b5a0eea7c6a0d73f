/*
 * Receives the result of an image load: a drawable or a failure.
 */
package com.easy.module.image;

import android.graphics.drawable.Drawable;

public interface DrawableCallBack {

    void onBitmapLoaded(Drawable drawable);

    void onBitmapFailed(Exception e);
}
