/*
 * Holds one order whose commission has not been credited yet, as two plain objects: the member it
 * belongs to, and the order with its buyer and address details. The classes only expose getters,
 * and nothing here assigns the fields. When a response lacks member or order, that getter returns
 * null.
 */
package com.obvinia.eweishop.bean.distribution;

import com.easy.module.net.BaseResponse;

/**
 * One order with commission not yet credited (commission/client/accountopen/detail).
 */
public class WaitRecordedDetailBean extends BaseResponse {

    private MemberBean member;
    private OrderBean order;

    public MemberBean getMember() {
        return member;
    }

    public OrderBean getOrder() {
        return order;
    }

    public static class MemberBean {
        private String avatar;
        private String nickname;
        /**
         * Stored as text like every other member field, so callers compare or parse it themselves.
         */
        private String commission_level;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getCommission_level() {
            return commission_level;
        }
    }

    public static class OrderBean {
        private String order_no;
        /**
         * "0" unpaid, "1" paid, "2" sent, "3" received, "4" done.
         */
        private String status;
        private String create_time;
        /**
         * The money amount stays as text, so no rounding or parsing happens here.
         */
        private String commission;
        /**
         * The only numeric field of the order. As a Java int it is 0 when never assigned, while
         * every String field here is null in that case.
         */
        private int recorded_days;
        private String buyer_name;
        private String buyer_mobile;
        private String address_province;
        private String address_city;
        private String address_area;
        private String address_detail;

        public String getOrder_no() {
            return order_no;
        }

        public String getStatus() {
            return status;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getCommission() {
            return commission;
        }

        public int getRecorded_days() {
            return recorded_days;
        }

        public String getBuyer_name() {
            return buyer_name;
        }

        public String getBuyer_mobile() {
            return buyer_mobile;
        }

        public String getAddress_province() {
            return address_province;
        }

        public String getAddress_city() {
            return address_city;
        }

        public String getAddress_area() {
            return address_area;
        }

        public String getAddress_detail() {
            return address_detail;
        }
    }
}
