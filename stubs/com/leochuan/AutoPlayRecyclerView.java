// Stand-in for leochuan's ViewPagerLayoutManager AutoPlayRecyclerView (not served in an android.support form): only the members this app calls.
package com.leochuan;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Between start() and pause(), smooth-scrolls every 3 seconds to the item after the one nearest
 * the centre (after the last, back to the first). Its LayoutManager must support
 * smoothScrollToPosition.
 */
public class AutoPlayRecyclerView extends RecyclerView {
    private static final long INTERVAL = 3000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean playing;

    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            Adapter adapter = getAdapter();
            if (!playing || adapter == null || adapter.getItemCount() < 2 || getLayoutManager() == null) {
                return;
            }
            int next = centerPosition() + 1;
            smoothScrollToPosition(next < adapter.getItemCount() ? next : 0);
            handler.postDelayed(this, INTERVAL);
        }
    };

    public AutoPlayRecyclerView(Context context) {
        this(context, null);
    }

    public AutoPlayRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        pause();
        playing = true;
        handler.postDelayed(playTask, INTERVAL);
    }

    public void pause() {
        playing = false;
        handler.removeCallbacks(playTask);
    }

    private int centerPosition() {
        int best = 0;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float dx = (child.getLeft() + child.getRight()) / 2f - getWidth() / 2f;
            float dy = (child.getTop() + child.getBottom()) / 2f - getHeight() / 2f;
            float distance = dx * dx + dy * dy;
            int position = getChildAdapterPosition(child);
            if (distance < bestDistance && position != NO_POSITION) {
                bestDistance = distance;
                best = position;
            }
        }
        return best;
    }
}
