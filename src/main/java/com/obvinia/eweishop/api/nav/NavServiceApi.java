/*
 * Requests for the home screen, update check, cart, categories and the moment list, each
 * delegating to RxUtils.request with a Config endpoint and result bean. Lookups are GETs with no
 * params or a caller-supplied map. The three cart edits are POSTs that build their map from string
 * arguments and share the goods_id and option_id keys, so an item is addressed the same way when
 * changing its total, selecting it or deleting it.
 */
package com.obvinia.eweishop.api.nav;

import com.obvinia.eweishop.Config;
import com.easy.module.net.BaseResponse;
import com.obvinia.eweishop.api.RxUtils;
import com.obvinia.eweishop.bean.NavIndexBean;
import com.obvinia.eweishop.bean.VersionUpDateBean;
import com.obvinia.eweishop.bean.WXMomentBean;
import com.obvinia.eweishop.bean.cart.CartCheckEntity;
import com.obvinia.eweishop.bean.cart.CartEntity;
import com.obvinia.eweishop.bean.category.CategroyBean;
import com.lzy.okgo.model.HttpMethod;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class NavServiceApi {

    /**
     * 首页数据
     */
    public static Observable<NavIndexBean> getIndexDatas() {
        // No params are sent; the three-argument overload fetches the whole home payload in one
        // call.
        return RxUtils.request(HttpMethod.GET, Config.ApiConfig.GET_APP_INDEX, NavIndexBean.class);
    }

    /**
     *  版本更新
     * */
    public static Observable<VersionUpDateBean> checkUpDate() {
        return RxUtils.request(HttpMethod.GET, Config.ApiConfig.CHECK_UPDATE, VersionUpDateBean.class);
    }

    /**
     * 列出购物车商品
     */
    public static Observable<CartEntity> getCartList() {
        // The cart list takes no arguments, so which cart is returned is not decided by anything
        // in this method.
        return RxUtils.request(HttpMethod.GET, Config.ApiConfig.GET_CART_LIST, CartEntity.class);
    }

    /**
     * 更改购物车商品数量，选项数量
     * @param total     数量
     * @param goods_id  商品Id
     * @param option_id 选项Id
     * @param mode      模式
     */
    public static Observable<BaseResponse> cartChangeTotal(String total,
                                                           String goods_id,
                                                           String option_id,
                                                           String mode) {

        // All four values are put as given with no checks, so callers must pass the total and ids
        // already converted to strings; a null stays in the map as a null value.
        Map<String, String> params = new HashMap<>();
        params.put("total", total);
        params.put("goods_id", goods_id);
        params.put("option_id", option_id);
        params.put("mode", mode);
        return RxUtils.request(HttpMethod.POST, Config.ApiConfig.POST_CHANGE_TOTAL, BaseResponse.class, params);
    }

    /**
     * 购物车商品选择
     * @param select_all 是否全选
     * @param goods_id 商品ID
     * @param option_id 规格ID
     */
    public static Observable<CartCheckEntity> cartSelect(String select_all,
                                                         String goods_id,
                                                         String option_id) {

        Map<String, String> params = new HashMap<>();
        // select_all is sent alongside goods_id and option_id in one request, and nothing here
        // drops the item keys when select_all is set, so the caller decides what each value holds.
        params.put("select_all", select_all);
        params.put("goods_id", goods_id);
        params.put("option_id", option_id);
        return RxUtils.request(HttpMethod.POST, Config.ApiConfig.POST_CART_SELECT, CartCheckEntity.class, params);
    }

    /**
     * 删除购物车商品
     */
    public static Observable<BaseResponse> cartDelete(String clear_all,
                                                      String goods_id,
                                                      String option_id) {
        Map<String, String> params = new HashMap<>();
        // Same shape as cartSelect with clear_all in place of select_all, but the result is only a
        // BaseResponse rather than CartCheckEntity.
        params.put("clear_all", clear_all);
        params.put("goods_id", goods_id);
        params.put("option_id", option_id);
        return RxUtils.request(HttpMethod.POST, Config.ApiConfig.POST_CART_DELETE, BaseResponse.class, params);
    }
    
    /**
     * 获取分类信息
     */
    public static Observable<CategroyBean> categoryIndex() {
        return RxUtils.request(HttpMethod.GET, Config.ApiConfig.CATEGROY_INDEX_GET, CategroyBean.class);
    }

    /**
     * 获取朋友圈列表
     */
    public static Observable<WXMomentBean> getWxMomentList(Map<String, String> params) {
        // The map passes through unchanged, so paging keys for the moment list come from the
        // caller.
        return RxUtils.request(HttpMethod.GET, Config.ApiConfig.GET_WX_MOMENT_LIST, WXMomentBean.class, params);
    }
}
