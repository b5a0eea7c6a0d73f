/*
 * Keeps its own list of every TextWatcher registered on the field so they can all be dropped at
 * once. Adding and removing update the list first and then the TextView's own watchers.
 * clearTextChangedListeners walks the list, removing each watcher through the superclass, and then
 * empties the list.
 */
package com.obvinia.eweishop.weight;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextWatcher;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 可一次移除全部文本监听的输入框
 */
public class ClearWatcherEditText extends AppCompatEditText {

    /**
     * Watchers added through addTextChangedListener, so clearTextChangedListeners can remove them.
     * It is created lazily because the super constructor may add watchers before this field is set.
     */
    private List<TextWatcher> mWatchers;

    public ClearWatcherEditText(Context context) {
        super(context);
    }

    public ClearWatcherEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearWatcherEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        // The list may still be null here when the call comes from the super constructor.
        if (mWatchers == null) {
            mWatchers = new ArrayList<>();
        }
        mWatchers.add(watcher);
        super.addTextChangedListener(watcher);
    }

    @Override
    public void removeTextChangedListener(TextWatcher watcher) {
        if (mWatchers != null) {
            // List.remove drops only the first equal entry, matching the single removal done by
            // the superclass.
            mWatchers.remove(watcher);
        }
        super.removeTextChangedListener(watcher);
    }

    // 移除所有文本监听
    public void clearTextChangedListeners() {
        if (mWatchers == null) {
            return;
        }
        for (TextWatcher watcher : mWatchers) {
            // The superclass method is called directly: the override would also remove from
            // mWatchers during this for-each and throw ConcurrentModificationException.
            super.removeTextChangedListener(watcher);
        }
        // The list is emptied only after the loop, so the loop's iterator stays valid.
        mWatchers.clear();
    }
}
