/*
 * Defines the credit-detail screen's view and presenter pair. Unlike the footprint contract,
 * doLoadData takes no page number, only whether the result replaces the current list.
 */
package com.obvinia.eweishop.module.nav.me.score;

import com.obvinia.eweishop.bean.me.balance.BalanceOrScoreEntity;
import com.obvinia.eweishop.module.base.IBaseListView;
import com.obvinia.eweishop.module.base.IBasePresenter;

import java.util.List;

public interface IScoreContract {

    interface View extends IBaseListView<Presenter> {
        void onLoadData();
    }

    interface Presenter extends IBasePresenter {
        void doLoadData(boolean isRefresh);

        void doLoadMoreData(String page);

        void doSetAdapter(List<BalanceOrScoreEntity.ListBean> data, boolean isRefresh);

        void doShowNoMore();
    }
}
