/*
 * Runs the withdrawal screen's three network calls through DistributionApi: the withdrawal info,
 * the bank list and the withdrawal request. Each call subscribes on the io scheduler, delivers on
 * the Android main thread and is tied to the view's lifecycle by bindAutoDispose. Only onSuccess
 * is overridden; it hides the loading indicator and passes the result to the matching view
 * callback.
 */
package com.obvinia.eweishop.module.distribution.withdraw;

import com.easy.module.net.BaseResponse;
import com.obvinia.eweishop.api.distribution.DistributionApi;
import com.obvinia.eweishop.bean.distribution.BankListBean;
import com.obvinia.eweishop.bean.distribution.CommissionWithdrawInfoBean;
import com.obvinia.eweishop.module.base.SimpleNetObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CommissionWithdrawPresenter implements WithdrawContract.Presenter {

    /**
     * The constructor takes a raw View and assigns it here unchecked, so the element type is not
     * checked at compile time.
     */
    private WithdrawContract.View<CommissionWithdrawInfoBean> view;

    public CommissionWithdrawPresenter(WithdrawContract.View view) {
        this.view = view;
    }

    @Override
    public void doLoadData() {
        // Only this request shows the indicator; for doWithdraw the fragment shows it itself
        // before calling.
        view.onShowLoading();
        DistributionApi.getWithdrawInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindAutoDispose())
                .subscribe(new SimpleNetObserver<CommissionWithdrawInfoBean>() {
                    @Override
                    public void onSuccess(CommissionWithdrawInfoBean result) {
                        view.onHideLoading();
                        view.doShowIndexData(result);
                    }
                });
    }

    @Override
    public void doWithdraw(String type, String account, String bankName, String bankCode, String bankRealName, float
            canWithdraw) {
        // canWithdraw goes to the server unchanged as the amount.
        DistributionApi.withdraw(type, account, bankName, bankCode, bankRealName, canWithdraw)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindAutoDispose())
                .subscribe(new SimpleNetObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        view.onHideLoading();
                        view.withdrawEnd(response);
                    }
                });
    }

    @Override
    public void doGetBankList() {
        DistributionApi.getBankList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindAutoDispose())
                .subscribe(new SimpleNetObserver<BankListBean>() {
                    @Override
                    public void onSuccess(BankListBean bankListBean) {
                        // Hides the indicator too, so whichever of the two start-up responses
                        // arrives first hides it.
                        view.onHideLoading();
                        view.getBankList(bankListBean);
                    }
                });
    }

    @Override
    public void doRefresh() {

    }

    @Override
    public void doShowNetError() {

    }
}
