/*
 * Toggles the frame animation of a right-side ImageView on each run. A running animation is
 * rewound to frame 0 and stopped; a stopped one is started. renderer.lastPlayAnimRight holds the
 * started view and is cleared to null on stop.
 */
package com.obvinia.eweishop.module.nav.index.utils;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

//是否正在播放动画
class RightAnimRunnable implements Runnable {
    final DecorateRenderer renderer;
    final ImageView ivAnimRight;

    RightAnimRunnable(DecorateRenderer renderer, ImageView ivAnimRight) {
        this.renderer = renderer;
        this.ivAnimRight = ivAnimRight;
    }

    @Override
    public void run() {
        // The view's drawable must be an AnimationDrawable, or this cast throws.
        AnimationDrawable aniDrawableRight = (AnimationDrawable) ivAnimRight.getDrawable();
        if (aniDrawableRight.isRunning()) {
            aniDrawableRight.selectDrawable(0);
            aniDrawableRight.stop();
            renderer.lastPlayAnimRight = null;
        } else {
            renderer.lastPlayAnimRight = ivAnimRight;
            aniDrawableRight.start();
        }
    }
}
