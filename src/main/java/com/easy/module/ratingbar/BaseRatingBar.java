/*
 * Horizontal row of five star characters whose colors show a rating. setRating clamps the value,
 * recolors the stars and notifies subclasses through onRatingChanged. When the bar is clickable,
 * touches map an x position to a star count and feed it back into setRating.
 */
package com.easy.module.ratingbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 五星评分条：按整星显示评分（四舍五入）。可点击（setClickable(true)）时，按下或滑动到第 n 颗星即评 n 分，最少 1 分。
 */
public class BaseRatingBar extends LinearLayout {

    protected static final int NUM_STARS = 5;
    private static final int COLOR_FILLED = Color.parseColor("#FFB400");
    private static final int COLOR_EMPTY = Color.parseColor("#DDDDDD");

    private float mRating;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < NUM_STARS; i++) {
            TextView star = new TextView(context);
            star.setText("★");
            // getStarSizeSp is called from this constructor, so an override runs before the
            // subclass's own fields are set and should return a constant.
            star.setTextSize(TypedValue.COMPLEX_UNIT_SP, getStarSizeSp());
            star.setIncludeFontPadding(false);
            star.setPadding(0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()), 0);
            addView(star, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        updateStars();
    }

    /** 星星字号（sp） */
    protected float getStarSizeSp() {
        return 14;
    }

    public void setRating(float rating) {
        // Clamps to 0..5, so setRating(7) stores 5 and setRating(-1) stores 0.
        float newRating = Math.max(0, Math.min(NUM_STARS, rating));
        // Setting the current value again does nothing, so onRatingChanged fires only on real
        // changes.
        if (newRating != mRating) {
            float old = mRating;
            mRating = newRating;
            updateStars();
            onRatingChanged(old, newRating);
        }
    }

    public float getRating() {
        return mRating;
    }

    /** 评分改变后调用，子类用来做动画 */
    protected void onRatingChanged(float oldRating, float newRating) {
    }

    protected TextView getStar(int index) {
        return (TextView) getChildAt(index);
    }

    private void updateStars() {
        // Rounds half up to whole stars: 3.5 lights four stars and 2.4 lights two.
        int filled = Math.round(mRating);
        for (int i = 0; i < NUM_STARS; i++) {
            getStar(i).setTextColor(i < filled ? COLOR_FILLED : COLOR_EMPTY);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Handling DOWN, MOVE and UP and returning true keeps the gesture coming to this
                // view, so dragging across the stars updates the rating live.
                setRating(starAt(event.getX()));
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** x 位置落在第几颗星（1..5） */
    private int starAt(float x) {
        for (int i = 0; i < NUM_STARS; i++) {
            // Compares x against each star's right edge in this view's coordinates. Any x left of
            // the first edge gives 1 and any x past the last gives 5, so a touch never yields 0.
            if (x < getStar(i).getRight()) {
                return i + 1;
            }
        }
        return NUM_STARS;
    }
}
