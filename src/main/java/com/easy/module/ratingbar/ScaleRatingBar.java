/*
 * Clickable rating bar with larger stars that starts at the full rating and briefly enlarges each
 * star that becomes lit.
 */
package com.easy.module.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 可点击的评分条，默认 5 分；新点亮的星星有一个放大回弹的动画。
 */
public class ScaleRatingBar extends BaseRatingBar {

    public ScaleRatingBar(Context context) {
        this(context, null);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        // Raising the rating from 0 to 5 runs onRatingChanged, so all five stars play the
        // animation when the view is created.
        setRating(NUM_STARS);
    }

    @Override
    protected float getStarSizeSp() {
        return 26;
    }

    @Override
    protected void onRatingChanged(float oldRating, float newRating) {
        // Only newly lit indexes animate: going from 2 to 4 stars animates indexes 2 and 3, and a
        // lower rating runs no loop.
        for (int i = Math.round(oldRating); i < Math.round(newRating); i++) {
            TextView star = getStar(i);
            star.setScaleX(1.3f);
            star.setScaleY(1.3f);
            star.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        }
    }
}
