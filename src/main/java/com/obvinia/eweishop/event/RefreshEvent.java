/*
 * Signals a refresh, with a flag that says when true that none is needed. The no-argument
 * constructor leaves the flag false by default.
 */
package com.obvinia.eweishop.event;

public class RefreshEvent {
    /**
     * 是否不需要进行刷新
     */
    private boolean isNoneNeedRefresh;

    public RefreshEvent() {
    }

    public RefreshEvent(boolean isNoneNeedRefresh) {
        this.isNoneNeedRefresh = isNoneNeedRefresh;
    }


    public boolean isNoneNeedRefresh() {
        return isNoneNeedRefresh;
    }

    public void setNoneNeedRefresh(boolean noneNeedRefresh) {
        isNoneNeedRefresh = noneNeedRefresh;
    }
}
