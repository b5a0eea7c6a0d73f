// Stand-in for PictureSelector 2.x's SubsamplingScaleImageView (not served in an android.support form): an ImageView fitting its image.
package com.luck.picture.lib.widget.longimage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SubsamplingScaleImageView extends ImageView {

    public SubsamplingScaleImageView(Context context) {
        this(context, null);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setImage(ImageSource source) {
        if (source.bitmap != null) {
            setImageBitmap(source.bitmap);
        } else {
            setImageResource(source.resource);
        }
    }
}
