/*
 * Wraps the browsing-footprint endpoints for listing, deleting one entry and clearing all, each a
 * single RxUtils.request call returning an Observable.
 */
package com.obvinia.eweishop.api.nav.member;

import com.obvinia.eweishop.Config;
import com.easy.module.net.BaseResponse;
import com.obvinia.eweishop.api.RxUtils;
import com.obvinia.eweishop.bean.me.FootprintListEntity;
import com.lzy.okgo.model.HttpMethod;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 足迹相关api
 */
public class FootprintServiceApi {
    /**
     * 获取足迹列表
     */
    public static Observable<FootprintListEntity> getFootprintList(String page) {
        Map<String, String> map = new HashMap<>();
        // String.valueOf on a String argument resolves to the Object overload, so a null page is
        // sent as the text "null" rather than as a null value.
        map.put("page", String.valueOf(page));
        return RxUtils.request(HttpMethod.GET, Config.ApiConfig.GET_FOOTPRINT, FootprintListEntity.class, map);
    }

    /**
     * 删除足迹
     */
    public static Observable<BaseResponse> delFootprint(String id) {
        Map<String, String> map = new HashMap<>();
        // The same String.valueOf rule applies: a null id becomes the text "null".
        map.put("id", String.valueOf(id));
        return RxUtils.request(HttpMethod.POST, Config.ApiConfig.POST_FOOTPRINT_DELETE, BaseResponse.class, map);
    }

    /**
     * 清空足迹
     */
    public static Observable<BaseResponse> cleanFootprint() {
        // Posts no parameters, so the whole footprint list is cleared.
        return RxUtils.request(HttpMethod.POST, Config.ApiConfig.POST_FOOTPRINT_CLEAN, BaseResponse.class);
    }
}
