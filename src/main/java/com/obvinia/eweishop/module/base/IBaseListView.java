/*
 * View contract for paged lists, adding end-of-list and adapter-refresh callbacks to IBaseView;
 * BaseListFragment implements it.
 */
package com.obvinia.eweishop.module.base;

import java.util.List;

public interface IBaseListView<T> extends IBaseView<T> {

    /**
     * 当列表加载到底部,设置是否要显示没有更多加载布局
     */
    void onShowNoMore();

    /**
     * 数据刷新后设置
     *
     * @param data      数据
     * @param isRefresh 是否是第一页
     */
    void onSetAdapter(List<?> data, boolean isRefresh);

    void onShowLoading();

    void onHideLoading();

    void setPresenter(T presenter);

    void onShowNetError();
}
