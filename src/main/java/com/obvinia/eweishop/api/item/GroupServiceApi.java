/*
 * Request helpers for group buying, each delegating to RxUtils.request with a Config endpoint and
 * a bean class for the result. Listing and order confirmation take a caller-built params map
 * unchanged, while the detail, order and team list calls build their own map from ids. Only the
 * confirm call is a POST, and only it attaches a "client-type: app" header, the same header
 * ItemServiceApi adds to ordinary order confirm and create.
 */
package com.obvinia.eweishop.api.item;

import com.obvinia.eweishop.Config;
import com.obvinia.eweishop.api.RxUtils;
import com.obvinia.eweishop.bean.group.GroupGoodsDetailBean;
import com.obvinia.eweishop.bean.group.GroupGoodsListBean;
import com.obvinia.eweishop.bean.group.GroupOrderBean;
import com.obvinia.eweishop.bean.group.GroupTeamListBean;
import com.obvinia.eweishop.bean.item.OrderConfirmBean;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpMethod;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class GroupServiceApi {

    /**
     * 获取拼团列表
     */
    public static Observable<GroupGoodsListBean> getGroupItemList(Map<String, String> params) {
        // The map is passed through unchanged, so the caller decides which filter and paging keys
        // are sent.
        return RxUtils.request(HttpMethod.GET, Config.ApiConfig.GROUP_GOODS_LIST_GET, GroupGoodsListBean.class, params);
    }

    /**
     * 获取拼团商品详情
     */
    public static Observable<GroupGoodsDetailBean> getGroupItemDetail(String id, String groupActivityId) {
        Map<String, String> params = new HashMap<>();
        // The goods id goes out as "goods_id" and the activity id as "activity_id", the same pair
        // of keys getGroupTeamList sends.
        params.put("goods_id", id);
        params.put("activity_id", groupActivityId);
        return RxUtils.request(HttpMethod.GET, Config.ApiConfig.GROUP_GOODS_DETAIL_GET, GroupGoodsDetailBean.class, params);
    }

    /**
     * 拼团订单确认
     */
    public static Observable<OrderConfirmBean> groupOrderConfirm(Map<String, String> params) {
        HttpHeaders headers = new HttpHeaders();
        // The five-argument RxUtils.request overload is used so this header travels with the POST.
        headers.put("client-type", "app");
        return RxUtils.request(HttpMethod.POST, Config.ApiConfig.GROUP_ORDER_CONFIRM_POST, OrderConfirmBean.class, params, headers);
    }

    /**
     * 获取拼团订单详情
     * @param team_id 团ID
     */
    public static Observable<GroupOrderBean> getGroupOrderDetail(String team_id) {
        Map<String, String> params = new HashMap<>();
        // The only key is "team_id"; no goods or activity id is sent for the order detail.
        params.put("team_id", team_id);
        return RxUtils.request(HttpMethod.GET, Config.ApiConfig.GROUP_ORDER_DETAIL_GET, GroupOrderBean.class, params);
    }

    /**
     * 获取拼团团参团列表
     * @param goodsID   商品ID
     * @param activityID   活动ID
     */
    public static Observable<GroupTeamListBean> getGroupTeamList(String goodsID, String activityID) {
        Map<String, String> params = new HashMap<>();
        params.put("goods_id", goodsID);
        params.put("activity_id", activityID);
        return RxUtils.request(HttpMethod.GET, Config.ApiConfig.GROUP_LIST_OF_GOODS, GroupTeamListBean.class, params);
    }
}
