// Stand-in for PictureSelector 2.x's SubsamplingScaleImageView (not served in an android.support form): an image to show.
package com.luck.picture.lib.widget.longimage;

import android.graphics.Bitmap;

public final class ImageSource {
    final int resource;
    final Bitmap bitmap;

    private ImageSource(int resource, Bitmap bitmap) {
        this.resource = resource;
        this.bitmap = bitmap;
    }

    public static ImageSource resource(int resId) {
        return new ImageSource(resId, null);
    }

    public static ImageSource bitmap(Bitmap bitmap) {
        return new ImageSource(0, bitmap);
    }
}
