/*
 * Maps the list of goods awaiting a review; each row holds the item, its prices and its ids. The
 * append flag is client state. Gson and Java serialization skip transient fields by default, so
 * the flag starts false on a parsed row and changes only through setAppend.
 */
package com.obvinia.eweishop.bean.me.order;

import com.easy.module.net.BaseResponse;

import java.util.List;

/**
 * Goods waiting for a review (member/center/comment-list or order/comment-list).
 */
public class OrderUserCommentBean extends BaseResponse {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * id and order_goods_id are separate ids, both kept as strings as sent.
         */
        private String id;
        private String order_goods_id;
        private String title;
        private String thumb;
        private String option_title;
        private String goods_price;
        private String price;
        /**
         * Client side only: true when the row asks for a follow-up review.
         */
        private transient boolean append;

        public String getId() {
            return id;
        }

        public String getOrder_goods_id() {
            return order_goods_id;
        }

        public String getTitle() {
            return title;
        }

        public String getThumb() {
            return thumb;
        }

        public String getOption_title() {
            return option_title;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getPrice() {
            return price;
        }

        public boolean isAppend() {
            return append;
        }

        /**
         * Marks this row locally only; this class sends the change nowhere.
         */
        public void setAppend(boolean append) {
            this.append = append;
        }
    }
}
