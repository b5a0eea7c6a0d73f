/*
 * Loads address pages for the list view. doLoadData requests one page from AccountServiceApi on
 * the IO scheduler and delivers the result on the main thread. A non-null list goes to
 * doSetAdapter, which hides loading and calls onSetAdapter. Refresh and load-more both go through
 * doLoadData and differ only in the page and the refresh flag.
 */
package com.obvinia.eweishop.module.address.list;

import com.obvinia.eweishop.api.nav.member.AccountServiceApi;
import com.obvinia.eweishop.bean.me.AddressBean;
import com.obvinia.eweishop.module.base.SimpleNetObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressListPresenter implements IAddressListContract.Presenter {
    private IAddressListContract.View view;

    public AddressListPresenter(IAddressListContract.View view) {
        this.view = view;
    }

    @Override
    public void doLoadData(String curPage, boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(curPage));
        AccountServiceApi.getAddressList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindAutoDispose())
                .subscribe(new SimpleNetObserver<AddressBean>() {
                    @Override
                    public void onSuccess(AddressBean result) {
                        List<AddressBean.AddressDataBean> addressList = result.getList();
                        // A null list is reported as no more data instead of reaching
                        // onSetAdapter.
                        if (addressList != null) {
                            doSetAdapter(addressList, isRefresh);
                        } else {
                            view.onShowNoMore();
                        }
                    }
                });
    }

    @Override
    public void doLoadMoreData(String page) {
        // Load-more keeps the current rows, because isRefresh false makes onSetAdapter append.
        doLoadData(page, false);
    }

    @Override
    public void doSetAdapter(List<AddressBean.AddressDataBean> addressList, boolean isRefresh) {
        view.onHideLoading();
        view.onSetAdapter(addressList, isRefresh);
    }

    @Override
    public void doRefresh() {
        // Refresh always restarts at page "1" and replaces the rows on screen.
        doLoadData("1", true);
    }

    @Override
    public void doShowNetError() {
        view.onShowNetError();
    }

    @Override
    public void doShowNoMore() {

    }

}
