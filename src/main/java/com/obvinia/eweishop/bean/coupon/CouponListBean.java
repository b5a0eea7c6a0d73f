/*
 * Carries one page of the member's coupons. Each ListBean gives the title, type code, amount,
 * spend threshold, validity dates and a new flag, as received.
 */
package com.obvinia.eweishop.bean.coupon;

import com.easy.module.net.BaseResponse;

import java.util.List;

/**
 * My coupons, one page (shop/client/member/coupon/list).
 */
public class CouponListBean extends BaseResponse {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String title;
        /**
         * "0" amount off, anything else a discount.
         */
        private String type;
        /**
         * amount stays a string while enough is a float; type decides whether amount is read as
         * money off or as a discount.
         */
        private String amount;
        /**
         * Minimum spend; 0 means no threshold.
         */
        private float enough;
        private String start_time;
        private String end_time;
        /**
         * Read from the key is_new; the getter is named isIs_new because of the field name.
         */
        private boolean is_new;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getAmount() {
            return amount;
        }

        public float getEnough() {
            return enough;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public boolean isIs_new() {
            return is_new;
        }
    }
}
