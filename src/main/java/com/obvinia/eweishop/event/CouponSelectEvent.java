/*
 * Carries a chosen coupon's id, type, amount and enough value, all as public strings.
 */
package com.obvinia.eweishop.event;

/**
 * 优惠券选择消息事件
 */

public class CouponSelectEvent {
    public String couponId;
    public String type;
    public String amount;
    public String enough;

    /**
     * Arguments come as id, amount, enough, type, which is not the field order.
     */
    public CouponSelectEvent(String couponId, String amount, String enough, String type){
        this.couponId = couponId;
        this.amount = amount;
        this.type = type;
        this.enough = enough;
    }
}
