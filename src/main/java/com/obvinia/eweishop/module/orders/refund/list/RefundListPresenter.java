/*
 * Fetches refund list pages from OrderServiceApi on the IO scheduler and delivers them to the view
 * on the main thread, tied to the view's lifecycle through bindAutoDispose. Refresh and load-more
 * both go through doLoadData and differ only in the page and in the isRefresh flag passed on to
 * the view.
 */
package com.obvinia.eweishop.module.orders.refund.list;

import com.obvinia.eweishop.api.order.OrderServiceApi;
import com.obvinia.eweishop.bean.me.order.OrderRefundListEntity;
import com.obvinia.eweishop.module.base.SimpleNetObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class RefundListPresenter implements IRefundListContract.Presenter {

    private IRefundListContract.View view;

    public RefundListPresenter(IRefundListContract.View view) {
        this.view = view;
    }

    @Override
    public void doRefresh() {
        // A refresh always requests page "1".
        doLoadData("1", true);
    }

    @Override
    public void doLoadData(String page, boolean isRefresh) {
        OrderServiceApi.getOrderRefundList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindAutoDispose())
                .subscribe(new SimpleNetObserver<OrderRefundListEntity>() {
                    @Override
                    public void onSuccess(OrderRefundListEntity result) {
                        // Rows sit two levels down in the response; a null inner list is treated
                        // as the end of the data.
                        List<OrderRefundListEntity.ListBeanX.ListBean> list = result.getList().getList();
                        if (list != null) {
                            // An empty page still reaches the view, so a refresh with no rows
                            // clears the list; only an empty load-more page also shows the no-more
                            // hint.
                            doSetAdapter(list, isRefresh);
                            // 关闭正在加载
                            view.onHideLoading();
                            // 已经是最后一页，显示提示没有更多了
                            if (list.size() == 0 && !isRefresh) {
                                view.onShowNoMore();
                            }
                        } else {
                            view.onShowNoMore();
                        }
                    }

                    @Override
                    public void onFail(OrderRefundListEntity result) {
                        super.onFail(result);
                        // Failures and errors only hide the loading indicator and leave the
                        // current rows unchanged.
                        view.onHideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onHideLoading();
                    }
                });
    }

    @Override
    public void doLoadMoreData(String page) {
        doLoadData(page, false);
    }

    @Override
    public void doShowNetError() {

    }

    @Override
    public void doShowNoMore() {


    }

    @Override
    public void doSetAdapter(List<OrderRefundListEntity.ListBeanX.ListBean> List, boolean isRefresh) {
        view.onSetAdapter(List, isRefresh);
        // 关闭正在加载
        view.onHideLoading();
    }
}
