package com.obvinia.eweishop.bean.coupon;

import com.easy.module.net.BaseResponse;

/**
 * One coupon (shop/client/member/coupon/detail). The validity range uses the inherited start_time
 * and end_time. Also built with setters from a CouponReceiveBean.
 */
public class CouponDetailBean extends BaseResponse {

    private String title;
    /**
     * "0" amount off, anything else a discount.
     */
    private String type;
    private String amount;
    /**
     * Minimum spend as a number string; "0" means no threshold.
     */
    private String enough;
    private String description;
    /**
     * True when the coupon can still be used.
     */
    private boolean usable;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getEnough() {
        return enough;
    }

    public void setEnough(String enough) {
        this.enough = enough;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public boolean isUsable() {
        return usable;
    }
}
