/*
 * Maps one page of the customer's order list, with each row summarizing an order and its goods
 * lines. The parser fills the fields by matching their names. close_seconds is transient, which
 * Gson and Java serialization skip by default, so only setClose_seconds sets it. setStatus changes
 * a row's status in place after parsing.
 */
package com.obvinia.eweishop.bean.me.order;

import com.easy.module.net.BaseResponse;

import java.util.List;

/**
 * One page of the order list (shop/client/order/list).
 */
public class OrderListEntity extends BaseResponse {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        /**
         * "-1" closed, "0" unpaid, "1" paid, "2" sent, "3" done; the adapter switches on it, so it
         * must not be null.
         */
        private String status;
        /**
         * statusText is camelCase, unlike its neighbours, so name matching fills it only if the
         * server key is spelled the same way.
         */
        private String statusText;
        private String type;
        private String order_type;
        private String team_id;
        private String package_id;
        private String pay_price;
        /**
         * Counts and prices such as goods_num and pay_price arrive as strings as sent.
         */
        private String goods_num;
        private String shop_name;
        private String dispatch_type;
        /**
         * Stays 0 when the key is missing; its values are not interpreted here.
         */
        private int comment_button_status;
        /**
         * Seconds left before an unpaid order closes, as sent by the server.
         */
        private int auto_close_seconds;
        /**
         * Client side only: the absolute close time in epoch milliseconds, stamped when the page
         * arrives.
         */
        private transient long close_seconds;
        private List<OrderGoodsBean> order_goods;

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Overwrites the parsed status in place. Pass a non-null code, because the adapter
         * switches on it.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatusText() {
            return statusText;
        }

        public String getType() {
            return type;
        }

        public String getOrder_type() {
            return order_type;
        }

        public String getTeam_id() {
            return team_id;
        }

        public String getPackage_id() {
            return package_id;
        }

        public String getPay_price() {
            return pay_price;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getDispatch_type() {
            return dispatch_type;
        }

        public int getComment_button_status() {
            return comment_button_status;
        }

        public int getAuto_close_seconds() {
            return auto_close_seconds;
        }

        /**
         * Takes an absolute epoch-millisecond time. For auto_close_seconds 900 received at T ms,
         * pass T + 900 * 1000, that is T + 900000.
         */
        public void setClose_seconds(long close_seconds) {
            this.close_seconds = close_seconds;
        }

        public List<OrderGoodsBean> getOrder_goods() {
            return order_goods;
        }

        public static class OrderGoodsBean {
            private String id;
            private String order_id;
            private String goods_id;
            private String option_id;
            private String title;
            private String thumb;
            private String option_title;
            private String price_unit;
            private String total;
            /**
             * Kept as a string; nothing in this class reads or maps it.
             */
            private String refund_type;

            public String getId() {
                return id;
            }

            public String getOrder_id() {
                return order_id;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public String getOption_id() {
                return option_id;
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

            public String getPrice_unit() {
                return price_unit;
            }

            public String getTotal() {
                return total;
            }

            public String getRefund_type() {
                return refund_type;
            }
        }
    }
}
