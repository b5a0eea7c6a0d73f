/*
 * Declares the contract between the balance detail screen and its presenter. The view adds
 * onLoadData to the shared list view contract. The presenter adds loads by refresh flag or by
 * offset, handing rows to the view and signalling the end of data.
 */
package com.obvinia.eweishop.module.nav.me.balance.detail;

import com.obvinia.eweishop.bean.me.balance.BalanceOrScoreEntity;
import com.obvinia.eweishop.module.base.IBaseListView;
import com.obvinia.eweishop.module.base.IBasePresenter;

import java.util.List;

public interface IBalanceDetailContract {

    interface View extends IBaseListView<Presenter> {

        void onLoadData();

    }

    interface Presenter extends IBasePresenter {

        void doLoadData(boolean isRefresh);

        void doLoadMoreData(String offset);

        void doSetAdapter(List<BalanceOrScoreEntity.ListBean> mlist, boolean isRefresh);

        void doShowNoMore();

    }
}
