/*
 * Toggles the frame animation of a left-side ImageView on each run. A running animation is reset
 * to frame 0 and stopped; a stopped one is started. renderer.lastPlayAnimLeft holds the view it
 * started and is set to null when it stops.
 */
package com.obvinia.eweishop.module.nav.index.utils;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

//是否正在播放动画
class LeftAnimRunnable implements Runnable {
    private final DecorateRenderer renderer;
    final ImageView ivAnimLeft;

    LeftAnimRunnable(DecorateRenderer renderer, ImageView ivAnimLeft) {
        this.renderer = renderer;
        this.ivAnimLeft = ivAnimLeft;
    }

    @Override
    public void run() {
        // The view's drawable must be an AnimationDrawable, or this cast throws.
        AnimationDrawable aniDrawableLeft = (AnimationDrawable) ivAnimLeft.getDrawable();
        if (aniDrawableLeft.isRunning()) {
            aniDrawableLeft.selectDrawable(0);
            aniDrawableLeft.stop();
            renderer.lastPlayAnimLeft = null;
        } else {
            renderer.lastPlayAnimLeft = ivAnimLeft;
            aniDrawableLeft.start();
        }
    }
}
