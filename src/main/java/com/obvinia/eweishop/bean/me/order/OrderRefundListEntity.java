/*
 * Maps the after-sales list response. Its rows sit inside a wrapper object, so callers read
 * getList().getList() and must null-check both levels. Each row summarizes one after-sale: its
 * item, its shop, and ready-made type and step labels.
 */
package com.obvinia.eweishop.bean.me.order;

import com.easy.module.net.BaseResponse;

import java.util.List;

/**
 * My after-sales (shop/client/order/refund/list). The page sits one level down: list.list.
 */
public class OrderRefundListEntity extends BaseResponse {

    private ListBeanX list;

    public ListBeanX getList() {
        return list;
    }

    public static class ListBeanX {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * The refund id.
             */
            private String id;
            private String title;
            private String thumb;
            private String option_title;
            /**
             * Quantity kept as a string as sent.
             */
            private String total;
            private String shop_name;
            /**
             * "1" refund only, "2" return and refund, "3" exchange.
             */
            private String type;
            /**
             * typeText and stepText are display labels sent with the row next to the raw type
             * code. They are camelCase, unlike the other keys here.
             */
            private String typeText;
            private String stepText;

            public String getId() {
                return id;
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

            public String getTotal() {
                return total;
            }

            public String getShop_name() {
                return shop_name;
            }

            public String getType() {
                return type;
            }

            public String getTypeText() {
                return typeText;
            }

            public String getStepText() {
                return stepText;
            }
        }
    }
}
