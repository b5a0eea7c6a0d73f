/*
 * Pairs the cart presenter with its view: the view starts loading through onLoadData, and the
 * presenter answers by passing the whole CartEntity to onSetAdapter, which fills both the list and
 * the footer.
 */
package com.obvinia.eweishop.module.nav.cart;

import com.obvinia.eweishop.bean.cart.CartEntity;
import com.obvinia.eweishop.module.base.IBaseListView;
import com.obvinia.eweishop.module.base.IBasePresenter;

/**
 * 购物车
 */
public interface ICartContract {

    interface Presenter extends IBasePresenter {

        void doLoadData(boolean isRefresh);

        /**
         * CartPresenter implements this with an empty body.
         */
        void doLoadMoreData(String lastId);

        void doSetAdapter(CartEntity entity, boolean isRefresh);

        void doShowNoMore();
    }

    interface View extends IBaseListView<Presenter> {

        void onLoadData();

        void onSetAdapter(CartEntity entity, boolean isRefresh);

    }
}
