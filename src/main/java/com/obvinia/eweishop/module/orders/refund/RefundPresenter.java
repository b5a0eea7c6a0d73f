/*
 * Runs the refund screens' three requests, each on an io thread with results delivered on the main
 * thread through the view's bindAutoDispose converter. On success each request hands its bean back
 * to the IRefundContract.View. Only success is handled here; anything else is left to
 * SimpleNetObserver. doLoadRefundResult keeps the id it was given so that doRefresh can repeat the
 * same request. A successful cancel also posts a RefreshEvent on the default EventBus, so other
 * screens can reload.
 */
package com.obvinia.eweishop.module.orders.refund;

import com.easy.module.net.BaseResponse;
import com.obvinia.eweishop.api.order.OrderServiceApi;
import com.obvinia.eweishop.bean.me.order.RefundCreateBean;
import com.obvinia.eweishop.bean.me.order.RefundResultBean;
import com.obvinia.eweishop.event.RefreshEvent;
import com.obvinia.eweishop.module.base.SimpleNetObserver;
import com.obvinia.eweishop.utils.PromptManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Loads the refundable item, loads one refund and cancels a refund application for the refund
 * screens (RefundFragment, RefundDetailFragment).
 */
public class RefundPresenter implements IRefundContract.Presenter {

    /**
     * Set once in the constructor; every request and callback goes through it.
     */
    private IRefundContract.View view;
    /**
     * The last refund loaded, so doRefresh reloads the same one.
     */
    private String refundId;

    public RefundPresenter(IRefundContract.View view) {
        this.view = view;
    }

    /**
     * params carries order_id and order_goods_id.
     */
    @Override
    public void doLoadRefundInfo(Map<String, String> params) {
        OrderServiceApi.doGetOrderRefundInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindAutoDispose())
                .subscribe(new SimpleNetObserver<RefundCreateBean>() {
                    @Override
                    public void onSuccess(RefundCreateBean refundCreateBean) {
                        // The loading indicator is hidden before the data is drawn, and only on
                        // success.
                        view.onHideLoading();
                        view.doShowRefundInfo(refundCreateBean);
                    }
                });
    }

    @Override
    public void cancelRefundApply(String id) {
        OrderServiceApi.cancelRefundApply(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindAutoDispose())
                .subscribe(new SimpleNetObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        PromptManager.toastInfo("已撤销申请");
                        // The order detail reloads, so the item's refund button shows the new state.
                        EventBus.getDefault().post(new RefreshEvent());
                        // The toast and the RefreshEvent are posted first, so the view reacts
                        // after other listeners have been told.
                        view.doshoRefundCancelResult();
                    }
                });
    }

    @Override
    public void doLoadRefundResult(String id) {
        // The id is stored before the request starts, so a later doRefresh repeats this id even if
        // this load fails.
        this.refundId = id;
        OrderServiceApi.getOrderRefundDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindAutoDispose())
                .subscribe(new SimpleNetObserver<RefundResultBean>() {
                    @Override
                    public void onSuccess(RefundResultBean refundResultBean) {
                        view.onHideLoading();
                        view.doShowRefundResult(refundResultBean);
                    }
                });
    }

    @Override
    public void doRefresh() {
        // Reuses the id from the last doLoadRefundResult call, so it assumes that call has
        // happened.
        doLoadRefundResult(refundId);
    }

    @Override
    public void doShowNetError() {
        // Only forwards to the view; no request is retried here.
        view.onShowNetError();
    }
}
