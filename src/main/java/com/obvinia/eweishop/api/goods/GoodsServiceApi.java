/*
 * Builds the query for the goods list endpoint and hands it to RxUtils.request as a GET whose
 * result is mapped to GoodsListEntity. Each argument becomes one map entry, so callers set
 * filtering, paging and sorting entirely through strings.
 */
package com.obvinia.eweishop.api.goods;

import com.obvinia.eweishop.Config;
import com.obvinia.eweishop.api.RxUtils;
import com.obvinia.eweishop.bean.item.GoodsListEntity;
import com.lzy.okgo.model.HttpMethod;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class GoodsServiceApi {

    /**
     * 获取商品列表
     */
    public static Observable<GoodsListEntity> getGoodsList(String title,
                                                           String category_ids,
                                                           String group_ids,
                                                           String coupon_id,
                                                           String pageNo,
                                                           String pageSize,
                                                           String sort,
                                                           String by,
                                                           String activity_id){
        // Every key is put unconditionally, so a null argument stays in the map as a null value;
        // HashMap allows this, and how it is sent depends on RxUtils.request.
        Map<String, String> params = new HashMap<>();
        params.put("title", title);
        params.put("category_ids", category_ids);
        params.put("group_ids", group_ids);
        params.put("coupon_id", coupon_id);
        params.put("activity_id", activity_id);
        // Paging keys differ from their parameter names: pageNo is sent as "page" and pageSize as
        // "pagesize", while the other keys match their arguments.
        params.put("page", pageNo);
        params.put("pagesize", pageSize);
        params.put("sort", sort);
        params.put("by", by);
        return RxUtils.request(HttpMethod.GET, Config.ApiConfig.GET_GOODS_LIST, GoodsListEntity.class, params);
    }

}
