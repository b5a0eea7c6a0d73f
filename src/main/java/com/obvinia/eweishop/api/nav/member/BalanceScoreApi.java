/*
 * Wraps the member balance, points, recharge and withdrawal endpoints as static methods returning
 * RxJava Observables. Most go through RxUtils.request with a parameter map and a result bean
 * class. memberRecharge is the exception: it builds its own OkGo POST with shop, client and
 * session headers and yields the raw response body as a String. Requests start only when the
 * returned Observable is subscribed.
 */
package com.obvinia.eweishop.api.nav.member;

import com.obvinia.eweishop.Config;
import com.easy.module.net.BaseResponse;
import com.obvinia.eweishop.api.RxUtils;
import com.obvinia.eweishop.bean.me.balance.BalanceOrScoreEntity;
import com.obvinia.eweishop.bean.me.balance.RechargeActivityRules;
import com.obvinia.eweishop.bean.me.balance.RechargeTypeBean;
import com.obvinia.eweishop.bean.me.balance.WithdrawConfig;
import com.obvinia.eweishop.bean.me.balance.WithdrawHistoryBean;
import com.obvinia.eweishop.utils.SpManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpMethod;
import com.lzy.okrx2.adapter.ObservableBody;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 余额or积分接口
 */
public class BalanceScoreApi {
    /**
     * 获取余额或者积分列表
     */
    public static Observable<BalanceOrScoreEntity> getBalanceOrScore(String type) {
        Map<String, String> map = new HashMap<>();
        // One endpoint serves both lists; the type value picks between balance and points records.
        map.put("type",type);
        return RxUtils.request(HttpMethod.GET, Config.ApiConfig.GET_BALANCE_SCORE, BalanceOrScoreEntity.class, map);
    }

    /**
     * 获取充值可用活动
     */
    public static Observable<RechargeActivityRules> getRechargeActivityRuleList() {
        HashMap<String, String> map = new HashMap<>();
        // An empty map is passed, so the GET carries no caller parameters.
        return RxUtils.request(HttpMethod.GET, Config.ApiConfig.GET_RECHARGE_COUPON, RechargeActivityRules.class,map);
    }

    /**
     * 获取充值类型
     */
    public static Observable<RechargeTypeBean> getRechargeType() {
        HashMap<String, String> map = new HashMap<>();
        return RxUtils.request(HttpMethod.GET, Config.ApiConfig.GET_RECHARGE_TYPE, RechargeTypeBean.class,map);
    }


    /**
     * 充值
     */
    public static Observable<String> memberRecharge(String paymentId, String type,
                                                        String amount, String orderId) {
        Map<String, String> map = new HashMap<>();
        map.put("payment_id", paymentId);
        map.put("type", type);
        map.put("amount", amount);
        map.put("order_id", orderId);
        HttpHeaders headers =new HttpHeaders();
        // Fixed shop-id and client-type header values, identical to those in
        // AccountServiceApi.checkLogin.
        headers.put("shop-id","17");
        headers.put("client-type","app");
        // The session-id header is added only when SpManager holds one, and here the stored value
        // itself is sent.
        if (SpManager.getSessionId() != null) {
            headers.put("session-id", SpManager.getSessionId());
        }
        return OkGo.<String>post(Config.ApiConfig.POST_MEMBER_RECHARGE)
                .params(map)
                .headers(headers)
                .converter(new StringConvert())
                .adapt(new ObservableBody<>());
    }

    /**
     * 获取提现设置
     */
    public static Observable<WithdrawConfig> getWithdrawSetting() {
        HashMap<String, String> map = new HashMap<>();
        // Fetches settings with a POST and an empty parameter map.
        return RxUtils.request(HttpMethod.POST, Config.ApiConfig.BALANCE_WITHDRAW_SETTING, WithdrawConfig.class,map);
    }

    /**
     * 提交提现申请
     */
    public static Observable<BaseResponse> withdraw(String type, String alipay, String bank_name,
                                                    String bank_card, String realname, float apply_price) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("alipay", alipay);
        map.put("bank_name", bank_name);
        map.put("bank_card", bank_card);
        map.put("realname", realname);
        // String.valueOf on a float gives Java's float text, e.g. 12.5f becomes "12.5" and 100f
        // becomes "100.0".
        map.put("apply_price", String.valueOf(apply_price));
        return RxUtils.request(HttpMethod.POST, Config.ApiConfig.BALANCE_WITHDRAW, BaseResponse.class, map);
    }

    /**
     * 获取提现记录
     */
    public static Observable<WithdrawHistoryBean> getWithdrawHistory(String page) {
        Map<String, String> map = new HashMap<>();
        map.put("page", page);
        // The page size is fixed at 20 and sent as page_size, while CouponServiceApi uses the key
        // pagesize.
        map.put("page_size", "20");
        return RxUtils.request(HttpMethod.GET, Config.ApiConfig.BALANCE_WITHDRAW_HISTORY, WithdrawHistoryBean.class, map);
    }
}
