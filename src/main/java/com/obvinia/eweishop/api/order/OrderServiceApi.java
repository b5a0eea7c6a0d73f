/*
 * Static wrappers that expose the order, refund, comment, payment-type and express endpoints as
 * Observables. Each method either forwards a map the caller built or builds a fresh HashMap from
 * its arguments. It then hands RxUtils.request the HTTP method, a Config.ApiConfig endpoint and
 * the expected response type. The class keeps no state, so calls can be made in any order; any
 * sequencing, such as fetching refund info before submitting it, is up to the callers.
 */
package com.obvinia.eweishop.api.order;

import com.obvinia.eweishop.Config;
import com.easy.module.net.BaseResponse;
import com.obvinia.eweishop.api.RxUtils;
import com.obvinia.eweishop.bean.item.RecommendGoods;
import com.obvinia.eweishop.bean.me.order.ExpressBean;
import com.obvinia.eweishop.bean.me.order.OrderDetailEntity;
import com.obvinia.eweishop.bean.me.order.OrderListEntity;
import com.obvinia.eweishop.bean.me.order.OrderNoneCommentBean;
import com.obvinia.eweishop.bean.me.order.OrderRefundListEntity;
import com.obvinia.eweishop.bean.me.order.OrderUserCommentBean;
import com.obvinia.eweishop.bean.me.order.RefundCreateBean;
import com.obvinia.eweishop.bean.me.order.RefundResultBean;
import com.obvinia.eweishop.bean.pay.PayTypeBean;
import com.lzy.okgo.model.HttpMethod;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class OrderServiceApi {

    /**
     * Query parameters come entirely from the caller's map; no keys are added here.
     */
    public static Observable<OrderDetailEntity> getOrderDetail(Map<String, String> option) {
        return RxUtils.request(HttpMethod.GET, Config.ApiConfig.GET_ORDER_DETAIL, OrderDetailEntity.class, option);
    }

    public static Observable<OrderListEntity> getOrderList(Map<String, String> option) {
        return RxUtils.request(HttpMethod.GET, Config.ApiConfig.GET_ORDER_LIST, OrderListEntity.class, option);
    }

    /**
     * Wraps the id in a one-entry map under order_id, the same key used by deleteOrder,
     * confirmOrder and getPayType. A null id is still stored, since HashMap allows null values.
     */
    public static Observable<BaseResponse> cancelOrder(String orderId) {
        Map<String, String> option = new HashMap<>();
        option.put("order_id", orderId);
        return RxUtils.request(HttpMethod.POST, Config.ApiConfig.POST_ORDER_CANCEL, BaseResponse.class, option);
    }

    public static Observable<BaseResponse> deleteOrder(String orderId) {
        Map<String, String> option = new HashMap<>();
        option.put("order_id", orderId);
        return RxUtils.request(HttpMethod.POST, Config.ApiConfig.POST_ORDER_DELETE, BaseResponse.class, option);
    }

    public static Observable<BaseResponse> confirmOrder(String orderId) {
        Map<String, String> option = new HashMap<>();
        option.put("order_id", orderId);
        return RxUtils.request(HttpMethod.POST, Config.ApiConfig.POST_ORDER_CONFIRM, BaseResponse.class, option);
    }

    /**
     * The page number travels as a string under page, so the caller formats it, for example "1"
     * for the first page.
     */
    public static Observable<OrderRefundListEntity> getOrderRefundList(String page) {
        Map<String, String> option = new HashMap<>();
        option.put("page", page);
        return RxUtils.request(HttpMethod.GET, Config.ApiConfig.ORDER_REFUND_LIST, OrderRefundListEntity.class, option);
    }

    /**
     * Uses the same ORDER_REFUND endpoint as submitOrderRefundInfo; only the HTTP method differs,
     * GET here to fetch and POST there to submit.
     */
    public static Observable<RefundCreateBean> doGetOrderRefundInfo(Map<String, String> option) {
        return RxUtils.request(HttpMethod.GET, Config.ApiConfig.ORDER_REFUND, RefundCreateBean.class, option);
    }

    public static Observable<BaseResponse> submitOrderRefundInfo(Map<String, String> option) {
        return RxUtils.request(HttpMethod.POST, Config.ApiConfig.ORDER_REFUND, BaseResponse.class, option);
    }

    /**
     * Posts the caller's map unchanged to a separate resubmit endpoint.
     */
    public static Observable<BaseResponse> reSubmitOrderRefundInfo(Map<String, String> option) {
        return RxUtils.request(HttpMethod.POST, Config.ApiConfig.ORDER_REFUND_RESUBMIT, BaseResponse.class, option);
    }

    /**
     * The refund-scoped calls (this one, cancelRefundApply and refundReceiver) key their single
     * parameter as refund_id rather than order_id.
     */
    public static Observable<RefundResultBean> getOrderRefundDetail(String refundId) {
        Map<String, String> option = new HashMap<>();
        option.put("refund_id", refundId);
        return RxUtils.request(HttpMethod.GET, Config.ApiConfig.ORDER_REFUND_DETAIL, RefundResultBean.class, option);
    }

    public static Observable<BaseResponse> cancelRefundApply(String refundId) {
        Map<String, String> option = new HashMap<>();
        option.put("refund_id", refundId);
        return RxUtils.request(HttpMethod.POST, Config.ApiConfig.ORDER_REFUND_CALCEL_DETAIL_POST, BaseResponse.class, option);
    }

    /**
     * The endpoint is not fixed: the caller passes the request URL as type. One method therefore
     * serves whichever comment list that URL returns, and every reply is parsed as
     * OrderUserCommentBean.
     */
    public static Observable<OrderUserCommentBean> getUserCommentList(Map<String, String> option, String type) {
        return RxUtils.request(HttpMethod.GET, type, OrderUserCommentBean.class, option);
    }

    /**
     * Unlike the other list calls, this is a POST with no parameters.
     */
    public static Observable<OrderNoneCommentBean> getUserNoneCommentList() {
        return RxUtils.request(HttpMethod.POST, Config.ApiConfig.ORDER_USER_COMMENT_LIST_POST, OrderNoneCommentBean.class);
    }

    public static Observable<BaseResponse> submitUserComment(Map<String, String> option) {
        return RxUtils.request(HttpMethod.POST, Config.ApiConfig.ORDER_USER_COMMENT_WRITE_POST, BaseResponse.class, option);
    }

    /**
     * Each id becomes an indexed key, so {"12", "34"} yields goods_ids[0]=12 and goods_ids[1]=34;
     * Locale.CHINA formats %d with ASCII digits, so the keys stay plain. An empty array sends the
     * request with no goods_ids keys, and a null array throws NullPointerException at
     * goodsIds.length.
     */
    public static Observable<RecommendGoods> getSimilarityGoods(String[] goodsIds) {
        Map<String, String> option = new HashMap<>();
        for (int i = 0; i < goodsIds.length; i++) {
            option.put(String.format(Locale.CHINA, "goods_ids[%d]", i), goodsIds[i]);
        }
        return RxUtils.request(HttpMethod.POST, Config.ApiConfig.ORDER_PAY_RESULT_GOODSRECOMMEND_POST, RecommendGoods.class, option);
    }

    public static Observable<PayTypeBean> getPayType(String orderId) {
        Map<String, String> option = new HashMap<>();
        option.put("order_id", orderId);
        return RxUtils.request(HttpMethod.GET, Config.ApiConfig.GET_PAY_TYPE, PayTypeBean.class, option);
    }

    public static Observable<ExpressBean> getExpressList() {
        return RxUtils.request(HttpMethod.GET, Config.ApiConfig.UTILITY_EXPRESS_GET, ExpressBean.class);
    }

    /**
     * Forwards the caller's map as it is, like the other POSTs that take a map.
     */
    public static Observable<BaseResponse> refundSend(Map<String, String> option) {
        return RxUtils.request(HttpMethod.POST, Config.ApiConfig.REFUND_SEND_POST, BaseResponse.class, option);
    }

    public static Observable<BaseResponse> refundReceiver(String refundId) {
        Map<String, String> option = new HashMap<>();
        option.put("refund_id", refundId);
        return RxUtils.request(HttpMethod.POST, Config.ApiConfig.REFUND_RECEIVER_POST, BaseResponse.class, option);
    }
}
