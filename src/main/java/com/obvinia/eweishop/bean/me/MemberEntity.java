/*
 * Models the member-center response: a profile block, per-status order counts and a flag saying
 * whether reviews are enabled. Gson fills the fields by name, so the snake_case fields match their
 * JSON keys directly, while commentOpen needs @SerializedName to read comment_open. Nothing here
 * computes anything; the screen reads member and order through the getters. Either block is null
 * when its key is absent, and missing numbers stay 0.
 */
package com.obvinia.eweishop.bean.me;

import com.easy.module.net.BaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * 会员中心
 * member : {"id":"1","avatar":"","nickname":"","mobile":"","level_name":"","balance":"0.00","credit":"0","coupon":0,"credit_switch":1}
 * order : {"non_pay":0,"non_send":0,"send":0,"non_comment":0,"refund":0}
 * comment_open : 是否开启评价
 */
public class MemberEntity extends BaseResponse {

    private MemberBean member;
    private OrderBean order;
    @SerializedName("comment_open")
    private boolean commentOpen;

    public MemberBean getMember() {
        return member;
    }

    public OrderBean getOrder() {
        return order;
    }

    public boolean isCommentOpen() {
        return commentOpen;
    }

    public static class MemberBean {
        private String id;
        private String avatar;
        private String nickname;
        private String mobile;
        private String level_name;
        /**
         * Money and credit arrive as strings such as "0.00" and "0", so callers format or parse
         * them themselves rather than getting numbers.
         */
        private String balance;
        private String credit;
        private int coupon;
        /**
         * 1 显示积分
         */
        private int credit_switch;

        public String getId() {
            return id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public String getLevel_name() {
            return level_name;
        }

        public String getBalance() {
            return balance;
        }

        public String getCredit() {
            return credit;
        }

        public int getCoupon() {
            return coupon;
        }

        public int getCredit_switch() {
            return credit_switch;
        }
    }

    /**
     * 各状态订单数
     */
    public static class OrderBean {
        /**
         * Each count is 0 when its key is missing, since Gson leaves absent primitive fields at
         * their default.
         */
        private int non_pay;
        private int non_send;
        private int send;
        private int non_comment;
        private int refund;

        public int getNon_pay() {
            return non_pay;
        }

        public int getNon_send() {
            return non_send;
        }

        public int getSend() {
            return send;
        }

        public int getNon_comment() {
            return non_comment;
        }

        public int getRefund() {
            return refund;
        }
    }
}
