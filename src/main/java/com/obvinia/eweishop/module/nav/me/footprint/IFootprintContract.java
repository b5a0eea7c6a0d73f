/*
 * Defines the footprint screen's view and presenter pair. The view adds onLoadData to the base
 * list view, and the presenter loads pages by string number, with isRefresh choosing replace or
 * append.
 */
package com.obvinia.eweishop.module.nav.me.footprint;

import com.obvinia.eweishop.bean.me.FootprintListEntity;
import com.obvinia.eweishop.module.base.IBaseListView;
import com.obvinia.eweishop.module.base.IBasePresenter;

import java.util.List;

public interface IFootprintContract {

    interface View extends IBaseListView<Presenter> {
        void onLoadData();
    }

    interface Presenter extends IBasePresenter {
        void doLoadData(String page, boolean isRefresh);

        void doLoadMoreData(String page);

        void doSetAdapter(List<FootprintListEntity.ListBean> data, boolean isRefresh);

        void doShowNoMore();
    }
}
