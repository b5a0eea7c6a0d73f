/*
 * Fetches reward content for an activity type, and optionally an order, with one GET through
 * RxUtils.request mapped to Rewards.
 */
package com.obvinia.eweishop.api.nav;

import com.obvinia.eweishop.Config;
import android.text.TextUtils;

import com.obvinia.eweishop.api.RxUtils;
import com.obvinia.eweishop.bean.Rewards;
import com.lzy.okgo.model.HttpMethod;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class RewardsApi {

    /**
     * 获取奖励内容
     * @param activity_type 活动类型
     * @param order_id 订单ID
     */
    public static Observable<Rewards> getRewardsContent(String activity_type, String order_id) {
        Map<String, String> params = new HashMap<>();
        params.put("activity_type", activity_type);
        // order_id is optional and left out when null or empty, while activity_type is always put,
        // even when null.
        if (!TextUtils.isEmpty(order_id)) {
            params.put("order_id", order_id);
        }
        return RxUtils.request(HttpMethod.GET, Config.ApiConfig.ACTIVITY_REWARDS, Rewards.class, params);
    }
}
