/*
 * Returned after an order is created: the new order's numeric id and the payment methods the
 * member can choose from. Each PaymentBean pairs a payment_id with a type code and a display label
 * in type_text.
 */
package com.obvinia.eweishop.bean.item;

import com.easy.module.net.BaseResponse;

import java.util.List;

/**
 * A created order and the payment methods for it (shop/client/order/create).
 */
public class OrderCreateBean extends BaseResponse {

    private OrderBean order;
    private List<PaymentBean> payment;

    public OrderBean getOrder() {
        return order;
    }

    public List<PaymentBean> getPayment() {
        return payment;
    }

    public static class OrderBean {
        /**
         * This id is an int, while the other beans keep ids as strings, so convert it when passing
         * it on.
         */
        private int id;

        public int getId() {
            return id;
        }
    }

    public static class PaymentBean {
        private String payment_id;
        /**
         * wechat, alipay or balance.
         */
        private String type;
        private String type_text;

        public String getPayment_id() {
            return payment_id;
        }

        public String getType() {
            return type;
        }

        public String getType_text() {
            return type_text;
        }
    }
}
