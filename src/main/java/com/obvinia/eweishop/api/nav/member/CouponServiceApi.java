/*
 * Wraps the coupon list, detail, claim-detail and claim endpoints as static methods that each fill
 * a parameter map and hand it to RxUtils.request, returning an Observable of the parsed bean. All
 * parameters are strings supplied by the caller.
 */
package com.obvinia.eweishop.api.nav.member;

import com.obvinia.eweishop.Config;
import com.easy.module.net.BaseResponse;
import com.obvinia.eweishop.api.RxUtils;
import com.obvinia.eweishop.bean.coupon.CouponDetailBean;
import com.obvinia.eweishop.bean.coupon.CouponListBean;
import com.obvinia.eweishop.bean.coupon.CouponReceiveBean;
import com.lzy.okgo.model.HttpMethod;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 优惠券相关
 */
public class CouponServiceApi {
    /**
     * 获取优惠券列表
     */
    public static Observable<CouponListBean> getCouponList(String type, String page, String pagesize) {
        Map<String, String> map = new HashMap<>();
        map.put("type",type);
        map.put("page",page);
        // Paging here uses the key pagesize, and its value comes from the caller.
        map.put("pagesize",pagesize);
        return RxUtils.request(HttpMethod.GET, Config.ApiConfig.GET_COUNPON_LIST, CouponListBean.class, map);
    }

    /**
     * 获取优惠券详情
     */
    public static Observable<CouponDetailBean> getCouponDetail(String id){
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        return RxUtils.request(HttpMethod.GET, Config.ApiConfig.GET_COUNPON_DETAIL, CouponDetailBean.class, map);
    }

    /**
     * 领取优惠券详情
     */
    public static Observable<CouponReceiveBean> getReceiveCouponDetail(String id){
        Map<String, String> map = new HashMap<>();
        // Same id key as getCouponDetail, but a different endpoint and result bean.
        map.put("id", id);
        return RxUtils.request(HttpMethod.GET, Config.ApiConfig.GET_COUNPON_RECEIVE_DETAIL, CouponReceiveBean.class, map);
    }

    /**
     * 领取优惠券
     */
    public static Observable<BaseResponse> getCoupon(String id){
        Map<String, String> map = new HashMap<>();
        // The claim endpoint takes the id under coupon_id, not id as the detail lookups do.
        map.put("coupon_id", id);
        return RxUtils.request(HttpMethod.POST, Config.ApiConfig.GET_COUNPON, BaseResponse.class, map);
    }
}
