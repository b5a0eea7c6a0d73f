// Stand-in for SmartRefreshLayout 1.x (not served in an android.support form): only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Pull-to-refresh on the support SwipeRefreshLayout: a pull or autoRefresh() shows the spinner
 * and calls the OnRefreshListener; finishRefresh() hides the spinner.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    // Qualified: inside this class the simple name is SwipeRefreshLayout.OnRefreshListener.
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener onRefreshListener;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(this::notifyRefresh);
    }

    @Override
    public RefreshLayout setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        onRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        setRefreshing(false);
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        return finishRefresh();
    }

    /** Shows the spinner and calls the listener on the next message loop, as a pull would. */
    @Override
    public boolean autoRefresh() {
        setRefreshing(true);
        post(this::notifyRefresh);
        return true;
    }

    private void notifyRefresh() {
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }
}
