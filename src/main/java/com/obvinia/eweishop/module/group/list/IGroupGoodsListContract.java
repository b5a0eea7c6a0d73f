/*
 * Contract between the group goods list view and its presenter: the view adds onLoadData to the
 * base list view, and the presenter adds paged loading, loading more, setting the adapter and a
 * no-more hook.
 */
package com.obvinia.eweishop.module.group.list;

import com.obvinia.eweishop.module.base.IBaseListView;
import com.obvinia.eweishop.module.base.IBasePresenter;

import java.util.List;

public interface IGroupGoodsListContract {

    /**
     * View
     */
    interface View extends IBaseListView<Presenter> {
        void onLoadData();
    }

    /**
     * Presenter
     */
    interface Presenter extends IBasePresenter{
        void doLoadData(String page, boolean isRefresh);

        void doLoadMoreData(String page);

        void doSetAdapter(List<?> list, boolean isRefresh);

        void doShowNoMore();
    }
}
