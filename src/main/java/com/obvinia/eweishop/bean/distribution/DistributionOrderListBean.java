/*
 * Carries one page of distribution orders. Each ListBean gives the order id, status code and
 * label, creation time, amount paid, commission earned and a goods summary as GoodsInfoBean items.
 * All figures stay strings.
 */
package com.obvinia.eweishop.bean.distribution;

import com.easy.module.net.BaseResponse;

import java.util.List;

/**
 * Distribution orders, one page (commission/client/order/list).
 */
public class DistributionOrderListBean extends BaseResponse {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String order_id;
        private String status;
        private String status_text;
        private String create_time;
        private String pay_price;
        /**
         * Both this and pay_price are strings, so compare them only after parsing: as text "12.50"
         * sorts after "100.00".
         */
        private String commission;
        /**
         * Null unless the response sends goods_info; one order may list several items.
         */
        private List<GoodsInfoBean> goods_info;

        public String getOrder_id() {
            return order_id;
        }

        public String getStatus() {
            return status;
        }

        public String getStatus_text() {
            return status_text;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getPay_price() {
            return pay_price;
        }

        public String getCommission() {
            return commission;
        }

        public List<GoodsInfoBean> getGoods_info() {
            return goods_info;
        }

        /**
         * Has no goods id, so it supports display but not a link to a goods page.
         */
        public static class GoodsInfoBean {
            private String title;
            private String thumb;
            private String option_title;
            private String price;
            private String total;

            public String getTitle() {
                return title;
            }

            public String getThumb() {
                return thumb;
            }

            public String getOption_title() {
                return option_title;
            }

            public String getPrice() {
                return price;
            }

            public String getTotal() {
                return total;
            }
        }
    }
}
