/*
 * Pairs the withdrawal screen's view with its presenter. The presenter starts the info load, the
 * bank-list fetch and the withdrawal request, and the view receives each successful result through
 * its matching callback.
 */
package com.obvinia.eweishop.module.distribution.withdraw;

import com.easy.module.net.BaseResponse;
import com.obvinia.eweishop.bean.distribution.BankListBean;
import com.obvinia.eweishop.bean.distribution.CommissionWithdrawInfoBean;
import com.obvinia.eweishop.module.base.IBasePresenter;
import com.obvinia.eweishop.module.base.IBaseView;

/**
 * 佣金提现管理类
 *
 */
public interface WithdrawContract {

    /**
     * T is bounded by CommissionWithdrawInfoBean, so doShowIndexData always gets that bean or a
     * subclass.
     */
    interface View<T extends CommissionWithdrawInfoBean> extends IBaseView<WithdrawContract.Presenter> {

        //显示提现信息
        void doShowIndexData(T data);

        //显示提交提现的结果
        void withdrawEnd(BaseResponse response);

        /**
         * 获取银行列表
         */
        void getBankList(BankListBean bean);
    }

    /**
     * In doWithdraw, canWithdraw is the amount to be sent, and fields a method does not use may be
     * null.
     */
    interface Presenter extends IBasePresenter {

        //加载数据
        void doLoadData();

        //执行提现的操作
        void doWithdraw(String type, String account, String bankName, String bankCode, String bankRealName,
                        float canWithdraw);

        /**
         * 获取银行列表
         */
        void doGetBankList();
    }
}
