/*
 * Wraps two GET endpoints for an order's shipments through RxUtils.request: one keyed by order_id
 * alone returning LogisticListEntity, and one keyed by order_id and package_id returning
 * LogisticDetailEntity.
 */
package com.obvinia.eweishop.api.goods;

import com.obvinia.eweishop.Config;
import com.obvinia.eweishop.api.RxUtils;
import com.obvinia.eweishop.bean.logistic.LogisticDetailEntity;
import com.obvinia.eweishop.bean.logistic.LogisticListEntity;
import com.lzy.okgo.model.HttpMethod;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class LogisticListApi {

    public static Observable<LogisticListEntity> getLogisticList(String order_id){
        Map<String, String> params = new HashMap<>();
        params.put("order_id", order_id);
        return RxUtils.request(HttpMethod.GET, Config.ApiConfig.GET_LOGISTIC_LIST, LogisticListEntity.class, params);
    }

    public static Observable<LogisticDetailEntity> getLogisticDetail(String order_id, String package_id) {
        Map<String, String> params = new HashMap<>();
        params.put("order_id", order_id);
        // The detail request reuses the list request's order_id key and only adds package_id
        // beside it.
        params.put("package_id", package_id);
        return RxUtils.request(HttpMethod.GET, Config.ApiConfig.GET_LOGISTIC_DETAIL, LogisticDetailEntity.class, params);
    }

}
