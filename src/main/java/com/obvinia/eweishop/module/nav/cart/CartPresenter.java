/*
 * Fetches the cart list from NavServiceApi and passes it to the view, hiding the loading state on
 * success, completion and error. The subscription is tied to the view's lifecycle through
 * bindAutoDispose. Of the other contract methods, doRefresh and doShowNetError forward elsewhere,
 * while doShowNoMore and doLoadMoreData do nothing.
 */
package com.obvinia.eweishop.module.nav.cart;

import com.obvinia.eweishop.api.nav.NavServiceApi;
import com.obvinia.eweishop.bean.cart.CartEntity;
import com.obvinia.eweishop.module.base.SimpleNetObserver;

/**
 * 购物车 相关 逻辑处理
 */
public class CartPresenter implements ICartContract.Presenter {

    private ICartContract.View view;

    public CartPresenter(ICartContract.View view) {
        this.view = view;
    }

    @Override
    public void doRefresh() {
        doLoadData(true);
    }

    @Override
    public void doShowNoMore() {

    }

    @Override
    public void doShowNetError() {
        view.onShowNetError();
    }

    @Override
    public void doLoadData(final boolean isRefresh) {
        // No schedulers are set here.
        NavServiceApi.getCartList()
                .as(view.bindAutoDispose())
                .subscribe(new SimpleNetObserver<CartEntity>() {
                    @Override
                    public void onSuccess(CartEntity entity) {
                        // A null entity shows the no-more state without calling onSetAdapter. An
                        // empty list with isRefresh true still goes to the adapter, where the
                        // fragment shows its empty view.
                        if (entity != null) {
                            doSetAdapter(entity, isRefresh);
                            //第一次加载时没有数据显示的页面 不是加载更多时没数据显示到底了
                            if (entity.getList() != null && entity.getList().size() == 0 && !isRefresh) {
                                view.onShowNoMore();
                            }
                        } else {
                            view.onShowNoMore();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Hiding again after doSetAdapter has hidden it keeps the loading state
                        // off whichever way the request ends.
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
    public void doLoadMoreData(String lastCommentId) {

    }

    @Override
    public void doSetAdapter(CartEntity entity, boolean isRefresh) {
        // The second argument reaches the fragment's onSetAdapter parameter named isLoadMore.
        view.onSetAdapter(entity, isRefresh);
        view.onHideLoading();
    }
}
