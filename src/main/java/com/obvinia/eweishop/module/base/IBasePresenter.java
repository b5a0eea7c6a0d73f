/*
 * Minimal presenter contract: report a network error and reload data.
 */
package com.obvinia.eweishop.module.base;

public interface IBasePresenter {
    // 显示网络错误
    void doShowNetError();

    /**
     * 刷新
     */
    void doRefresh();
}
