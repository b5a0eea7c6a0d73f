/*
 * Loads the recharge bonus rules and payment types for the view, and finds which rule an entered
 * amount reaches. Network calls run on the io scheduler, and their results are handed to the view
 * on the main thread. The sorted rule list is kept so that matchRechargeRule can answer on every
 * keystroke without another request.
 */
package com.obvinia.eweishop.module.nav.me.balance.recharge;

import android.text.TextUtils;

import com.obvinia.eweishop.api.nav.member.BalanceScoreApi;
import com.obvinia.eweishop.bean.me.balance.RechargeActivityRules;
import com.obvinia.eweishop.bean.me.balance.RechargeTypeBean;
import com.obvinia.eweishop.module.base.SimpleNetObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BalanceRechargePresenter implements IBalanceRechargeContract.Presenter {

    private IBalanceRechargeContract.View view;
    /**
     * Sorted ascending by threshold in loadRechargeRuleList. It stays null until the first load
     * succeeds, and matching is skipped until then.
     */
    private List<RechargeActivityRules.DataBean> rules;

    public BalanceRechargePresenter(IBalanceRechargeContract.View view) {
        this.view = view;
    }

    @Override
    public void doRefresh() {

    }

    @Override
    public void doShowNetError() {
        view.onShowNetError();
    }

    @Override
    public void doLoadPayType() {
        // Loading is hidden in onSuccess; the error path is left to SimpleNetObserver.
        view.onShowLoading();
        BalanceScoreApi.getRechargeType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindAutoDispose())
                .subscribe(new SimpleNetObserver<RechargeTypeBean>() {

                    @Override
                    public void onSuccess(RechargeTypeBean data) {
                        view.doShowPayTypeData(data);
                        view.onHideLoading();
                    }
                });
    }

    @Override
    public void loadRechargeRuleList() {
        BalanceScoreApi.getRechargeActivityRuleList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindAutoDispose())
                .subscribe(new SimpleNetObserver<RechargeActivityRules>() {

                    @Override
                    public void onSuccess(RechargeActivityRules data) {
                        // The matching loop depends on this ascending order by single_rechage.
                        Collections.sort(data.getList(), new Comparator<RechargeActivityRules.DataBean>() {
                            @Override
                            public int compare(RechargeActivityRules.DataBean dataBean, RechargeActivityRules.DataBean t1) {
                                double singleRecharge = dataBean.getSingle_rechage();
                                double otherSR = t1.getSingle_rechage();
                                return Double.compare(singleRecharge, otherSR);
                            }
                        });
                        rules = data.getList();
                        view.doShowRuleList(data.getList());
                    }
                });
    }

    @Override
    public void matchRechargeRule(String amountStr) {
        if(rules == null || rules.size() == 0)
            return;
        double amount = 0;
        // a lone "." is not a number yet, treat it as zero
        if(!TextUtils.isEmpty(amountStr) && !".".equals(amountStr)){
            amount = Double.parseDouble(amountStr);
        }
        // Zero, an empty string and a lone "." all clear the match.
        if (amount == 0) {
            view.showMatchedRechargeRule(-1, null);
            return;
        }

        // Picks the highest threshold the amount reaches. With thresholds 50, 100 and 200, the
        // amount 150 matches index 1, the amount 250 matches index 2 because it is the last rule,
        // and the amount 30 matches nothing.
        for (int i = 0; i < rules.size(); i++) {
            if (amount >= rules.get(i).getSingle_rechage() ) {
                if(rules.size() <= (i + 1)){
                    view.showMatchedRechargeRule(i, rules.get(i));
                    return;
                }
                if(amount < rules.get(i + 1).getSingle_rechage()){
                    view.showMatchedRechargeRule(i, rules.get(i));
                    return;
                }
            }
        }
        view.showMatchedRechargeRule(-1, null);
    }

}
