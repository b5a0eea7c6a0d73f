/*
 * Contract between the recharge screen and its presenter. The view forwards user input, and the
 * presenter answers through the three view callbacks.
 */
package com.obvinia.eweishop.module.nav.me.balance.recharge;

import com.obvinia.eweishop.bean.me.balance.RechargeActivityRules;
import com.obvinia.eweishop.bean.me.balance.RechargeTypeBean;
import com.obvinia.eweishop.module.base.IBasePresenter;
import com.obvinia.eweishop.module.base.IBaseView;

import java.util.List;

public interface IBalanceRechargeContract {

    interface View extends IBaseView<IBalanceRechargeContract.Presenter> {
        void doShowPayTypeData(RechargeTypeBean data);

        void doShowRuleList(List<RechargeActivityRules.DataBean> list);

        /**
         * The index is -1 and the rule is null when no rule is reached.
         */
        void showMatchedRechargeRule(int index, RechargeActivityRules.DataBean matchedRule);

    }

    interface Presenter extends IBasePresenter {

        void doLoadPayType();

        void loadRechargeRuleList();

        void matchRechargeRule(String amount);
    }

}
