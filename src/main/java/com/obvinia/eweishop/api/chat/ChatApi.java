package com.obvinia.eweishop.api.chat;

import com.obvinia.eweishop.Config;
import com.obvinia.eweishop.api.RxUtils;
import com.obvinia.eweishop.bean.chat.ChatInitBean;
import com.obvinia.eweishop.bean.chat.CustomerListBean;
import com.obvinia.eweishop.bean.chat.MessageListBean;
import com.lzy.okgo.model.HttpMethod;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 聊天接口
 */

public class ChatApi {

    /**
     * 初始化会话
     *
     * @param from    来源类型
     * @param goodsId 商品ID
     * @param orderId 订单ID
     * @return
     */
    public static Observable<ChatInitBean> initCustomer(String from, String goodsId, String orderId) {
        // All three keys are always put, even when an argument is null. A call about a goods item
        // may pass no order ID, and the reverse.
        Map<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("from", from);
        params.put("goods_id", goodsId);
        return RxUtils.request(HttpMethod.GET, Config.ApiConfig.GET_CUSTOMER_INIT, ChatInitBean.class, params);
    }

    /**
     * 获取 在线、离线会话列表
     *
     * @param from   来源	引用 init 返回
     * @param choose 选取	offline 代表 离线消息，online 代表 在线会话
     * @return
     */
    public static Observable<CustomerListBean> getCustomerList(String from, String choose) {
        Map<String, String> params = new HashMap<>();
        // channel is always "app", whatever from and choose hold.
        params.put("channel", "app");
        params.put("from", from);
        params.put("choose", choose);
        return RxUtils.request(HttpMethod.GET, Config.ApiConfig.GET_CUSTOMER_LIST, CustomerListBean.class, params);
    }

    /**
     * 获取消息列表
     *
     * @param lastId 最后ID
     * @return
     */
    public static Observable<MessageListBean> getMessageList(String lastId) {
        Map<String, String> params = new HashMap<>();
        // Only last_id is sent. The session header added in RxUtils is the other input to this
        // call.
        params.put("last_id", lastId);
        return RxUtils.request(HttpMethod.GET, Config.ApiConfig.GET_MESSAGE_LIST, MessageListBean.class, params);
    }
}
