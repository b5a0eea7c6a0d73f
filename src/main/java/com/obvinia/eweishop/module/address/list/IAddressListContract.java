/*
 * Pairs the address list view and presenter. The view adds onLoadData to the base list view, and
 * the presenter adds page loading, load-more and handing rows to the view.
 */
package com.obvinia.eweishop.module.address.list;

import com.obvinia.eweishop.bean.me.AddressBean;
import com.obvinia.eweishop.module.base.IBaseListView;
import com.obvinia.eweishop.module.base.IBasePresenter;

import java.util.List;

public interface IAddressListContract {
    interface View extends IBaseListView<Presenter> {
        void onLoadData();
    }

    interface Presenter extends IBasePresenter {
        void doLoadData(String curPage, boolean isRefresh);

        void doLoadMoreData(String curPage);

        void doSetAdapter(List<AddressBean.AddressDataBean> addressList, boolean isRefresh);

        void doShowNoMore();

    }
}
