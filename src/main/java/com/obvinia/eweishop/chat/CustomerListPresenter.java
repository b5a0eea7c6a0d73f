/*
 * Loads the customer list for the fragment and passes it back to the view. doLoadData keeps from
 * so doRefresh can repeat the same request, runs the call on the io scheduler, delivers on the
 * main thread and ties the subscription to the view's lifecycle through bindAutoDispose.
 */
package com.obvinia.eweishop.chat;

import com.obvinia.eweishop.api.chat.ChatApi;
import com.obvinia.eweishop.bean.chat.CustomerListBean;
import com.obvinia.eweishop.module.base.SimpleNetObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CustomerListPresenter implements ICustomerListContract.Presenter {
    private ICustomerListContract.View view;
    /**
     * Holds the from value of the last doLoadData call, which doRefresh reuses.
     */
    private String orderId;

    public CustomerListPresenter(ICustomerListContract.View view) {
        this.view = view;
    }

    @Override
    public void doRefresh() {
        doLoadData(orderId,true);
    }

    @Override
    public void doShowNetError() {

    }

    @Override
    public void doShowNoMore() {

    }

    @Override
    public void doLoadData(String from, boolean isRefresh) {
        this.orderId = from;
        // The second argument is fixed at 1 here, while JumpChatActivityHelper passes the
        // settings' choose_customer value.
        ChatApi.getCustomerList(from, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindAutoDispose())
                .subscribe(new SimpleNetObserver<CustomerListBean>() {
                    @Override
                    public void onSuccess(CustomerListBean customerListBean) {
                        List<CustomerListBean.ListBean> list = customerListBean.list;
                        // A null list shows the no-more state; an empty list does so only when
                        // appending, and on refresh it just clears the rows.
                        if (list != null) {
                            doSetAdapter(list, isRefresh);
                            view.onHideLoading();
                            if (list.size() == 0 && !isRefresh) {
                                view.onShowNoMore();
                            }
                        } else {
                            view.onShowNoMore();
                        }
                    }
                });
    }

    @Override
    public void doSetAdapter(List<CustomerListBean.ListBean> list, boolean isRefresh) {
        // The view's loading state is hidden here, and onSuccess hides it a second time
        // afterwards.
        view.onSetAdapter(list, isRefresh);
        view.onHideLoading();
    }
}
