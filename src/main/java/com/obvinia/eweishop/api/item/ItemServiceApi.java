/*
 * Request helpers for goods detail, SKU selection, comments, cart, checkout, posters and form
 * submission, nearly all going through RxUtils.request with a Config endpoint, a params map and a
 * bean class. Order confirm and create add a "client-type: app" header. orderPay alone bypasses
 * RxUtils and builds the OkGo POST by hand, setting its own shop-id, client-type and optional
 * session-id headers and returning the raw body as a String instead of a parsed bean.
 */
package com.obvinia.eweishop.api.item;

import com.obvinia.eweishop.Config;
import android.text.TextUtils;

import com.easy.module.net.BaseResponse;
import com.obvinia.eweishop.api.RxUtils;
import com.obvinia.eweishop.bean.PosterBean;
import com.obvinia.eweishop.bean.comment.CommentBean;
import com.obvinia.eweishop.bean.comment.CommentDetailBean;
import com.obvinia.eweishop.bean.item.ItemDetailBean;
import com.obvinia.eweishop.bean.item.ItemSkuBean;
import com.obvinia.eweishop.bean.item.OrderConfirmBean;
import com.obvinia.eweishop.bean.item.OrderCreateBean;
import com.obvinia.eweishop.bean.item.PayFinishBean;
import com.obvinia.eweishop.bean.item.StoreBean;
import com.obvinia.eweishop.bean.item.WxCircleAssets;
import com.obvinia.eweishop.bean.seckill.SeckillGoodsBean;
import com.obvinia.eweishop.utils.SpManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpMethod;
import com.lzy.okrx2.adapter.ObservableBody;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemServiceApi {

    /**
     * 获取商品详情
     */
    public static Observable<ItemDetailBean> getItemDetail(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        return RxUtils.request(HttpMethod.GET, Config.ApiConfig.ITEM_DETAIL_GET, ItemDetailBean.class, params);
    }


    /**
     * 获取购物车数量
     */
    public static Observable<BaseResponse> getCartCount() {
        // With no params the three-argument overload is used, and the result is the generic
        // BaseResponse rather than a dedicated bean.
        return RxUtils.request(HttpMethod.GET, Config.ApiConfig.CART_COUNT_GET, BaseResponse.class);
    }

    /**
     * 获取秒杀列表
     */
    public static Observable<SeckillGoodsBean> getSeckillGoodsList(Map<String, String> params) {
        return RxUtils.request(HttpMethod.GET, Config.ApiConfig.GET_SECKILL_LIST, SeckillGoodsBean.class, params);
    }

    /**
     * 获取商品选择的规格信息
     * @param goodsId 商品ID
     * @param specsIdList 选择的规格
     * @param activityId 活动ID
     */
    public static Observable<ItemSkuBean> getItemSkus(
        String goodsId,
        List<String> specsIdList,
        String activityId,
        boolean isNormal,
        Integer isSingle) {

        Map<String, String> params = new HashMap<>();
        params.put("goods_id", goodsId);
        // TextUtils.isEmpty treats null and "" alike, so either one leaves activity_id out of the
        // request.
        if (!TextUtils.isEmpty(activityId)) {
            params.put("activity_id", activityId);
        }
        // Each chosen spec becomes an indexed key: a list of "12" and "34" yields specs[0]=12 and
        // specs[1]=34. size() is called directly, so specsIdList must not be null; an empty list
        // sends no spec keys.
        for (int i = 0; i < specsIdList.size(); i++) {
            params.put(String.format("specs[%d]", i), specsIdList.get(i));
        }

        String url;
        // The group SKU endpoint is chosen only when an activity id is present and isNormal is
        // false, and only then is is_single added. With activityId "5", isNormal false and
        // isSingle 1, the request goes to GROUP_GOODS_SKU with is_single=1; with isNormal true it
        // goes to ITEM_DETAIL_SKU_GET without is_single. A null isSingle is turned into the text
        // "null" by String.valueOf.
        if(!TextUtils.isEmpty(activityId)&&!isNormal){
            params.put("is_single",String.valueOf(isSingle));
            url = Config.ApiConfig.GROUP_GOODS_SKU;
        }else{
            url = Config.ApiConfig.ITEM_DETAIL_SKU_GET;
        }
        // Both branches send the same map with POST; only the URL differs.
        return RxUtils.request(HttpMethod.POST, url, ItemSkuBean.class, params);
    }

    /**
     * 获取商品评论
     */
    public static Observable<CommentBean> getItemCommentList(Map<String, String> params) {
        return RxUtils.request(HttpMethod.GET, Config.ApiConfig.ITEM_COMMENT_LIST_GET, CommentBean.class, params);

    }

    /**
     * 获取商品评论详情
     */
    public static Observable<CommentDetailBean> getItemCommentDetail(String comment_id) {
        Map<String, String> params = new HashMap<>();
        params.put("comment_id", comment_id);
        return RxUtils.request(HttpMethod.GET, Config.ApiConfig.ITEM_COMMENT_DETAIL_GET, CommentDetailBean.class, params);

    }

    /**
     * 确认订单
     */
    public static Observable<OrderConfirmBean> orderConfirm(Map<String, String> params) {
        HttpHeaders headers = new HttpHeaders();
        headers.put("client-type", "app");
        // Adds the same client-type header as orderCreate and sends the request as a POST.
        return RxUtils.request(HttpMethod.POST, Config.ApiConfig.ORDER_CONFIRM_GET, OrderConfirmBean.class, params, headers);
    }

    public static Observable<OrderCreateBean> orderCreate(Map<String, String> params) {
        HttpHeaders headers = new HttpHeaders();
        headers.put("client-type", "app");
        return RxUtils.request(HttpMethod.POST, Config.ApiConfig.ORDER_CREATE_POST, OrderCreateBean.class, params, headers);
    }

    /**
     * 支付订单
     */
    public static Observable<String> orderPay(Map<String, String> params){
        HttpHeaders headers = new HttpHeaders();
        // Headers are set here directly because this call does not pass through RxUtils; shop-id
        // is a fixed value, and session-id is added only when SpManager.getSessionId returns
        // non-null.
        headers.put("shop-id", "17");
        headers.put("client-type", "app");
        String sessionId = SpManager.getSessionId();
        if (sessionId != null) {
            headers.put("session-id", sessionId);
        }
        // StringConvert turns the response into a String and ObservableBody emits just that body,
        // so callers receive raw text and must parse it themselves.
        return OkGo.<String>post(Config.ApiConfig.ORDER_PAY_POST)
                .params(params)
                .headers(headers)
                .converter(new StringConvert())
                .adapt(new ObservableBody<String>());
    }

    /**
     * 完成订单
     */
    public static Observable<PayFinishBean> orderFinish(String order_id){
        Map<String, String> params = new HashMap<>();
        params.put("order_id", order_id);
        // Only the order id is posted; the result is parsed into PayFinishBean.
        return RxUtils.request(HttpMethod.POST, Config.ApiConfig.ORDER_PAY_FINISH, PayFinishBean.class, params);
    }

    /**
     * 获取门店列表
     */
    public static Observable<StoreBean> getOrderCreateStoreList(Map<String, String> params) {
        return RxUtils.request(HttpMethod.GET, Config.ApiConfig.ORDER_CONFIRM_STORE_LIST, StoreBean.class, params);
    }

    /**
     * 加购
     */
    public static Observable<BaseResponse> addItemToCart(Map<String, String> params){
        // The caller's map is posted unchanged; success or failure is read from the generic
        // BaseResponse.
        return RxUtils.request(HttpMethod.POST, Config.ApiConfig.CART_ADD_POST, BaseResponse.class, params);
    }

    /**
     * 获取商品的海报数据
     * @param id 商品ID,
     * @param posterType 海报类型
     */
    public static Observable<PosterBean> getItemPoster(String id, String posterType, String activityId) {
        Map<String, String> params = new HashMap<>();
        params.put("goods_id", id);
        // poster_type and activity_id are optional and each is dropped when null or empty, while
        // goods_id is always put.
        if (!TextUtils.isEmpty(posterType)) {
            params.put("poster_type", posterType);
        }
        if (!TextUtils.isEmpty(activityId)) {
            params.put("activity_id", activityId);
        }
        return RxUtils.request(HttpMethod.GET, Config.ApiConfig.GET_GOODS_POSTER, PosterBean.class, params);
    }

    /**
     * 获取微信朋友圈作品
     * @param moments_id 微信朋友圈作品ID
     */
    public static Observable<WxCircleAssets> getWxMoments(String moments_id) {
        Map<String, String> params = new HashMap<>();
        // The moments_id argument is sent under the key "id".
        params.put("id", moments_id);
        return RxUtils.request(HttpMethod.GET, Config.ApiConfig.GET_WX_CIRCLE_ASSETS, WxCircleAssets.class, params);
    }

    public static Observable<BaseResponse> submitItemFormData(Map<String, String> params) {
        // The caller's map is posted as is, and only a generic BaseResponse comes back.
        return RxUtils.request(HttpMethod.POST, Config.ApiConfig.POST_ITEM_FORM_SUBMIT, BaseResponse.class, params);
    }
}
