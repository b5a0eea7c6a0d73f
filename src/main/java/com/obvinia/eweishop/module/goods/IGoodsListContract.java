/*
 * Declares the goods list screen's presenter and view roles. The presenter fetches and pages the
 * filtered list, and the view receives the items and the drawer categories.
 */
package com.obvinia.eweishop.module.goods;

import com.obvinia.eweishop.bean.item.GoodsListEntity;
import com.obvinia.eweishop.module.base.IBaseListView;
import com.obvinia.eweishop.module.base.IBasePresenter;

import java.util.List;

public interface IGoodsListContract {

    interface Presenter extends IBasePresenter {
        /**
         * The page number is passed as text. isRefresh picks whether the result replaces or
         * extends the list.
         */
        void doLoadData(String title, String category_ids, String group_ids, String coupon_id, String page, String pagesize, String sort, String by, boolean isRefresh, String activityId);

        void doLoadMoreData(String page);

        void doSetAdapter(List<GoodsListEntity.ListBean> list, boolean isRefresh);

        void doShowNoMore();
    }

    interface View extends IBaseListView<Presenter> {

        void onLoadData();

        /**
         * template_type is passed through so the view can tell the flattened "1" layout apart from
         * the nested one.
         */
        void onSetDrawerData(List<GoodsListEntity.CategoryBean> list, boolean isRefresh, String template_type);
    }
}
