/*
 * Describes tracking for a single package: the carrier name and tracking number, the delivery
 * address, the product's thumbnail and title, and an ExpressBean holding a numeric state, its text
 * and the list of tracking steps. The int state drives logic such as the signed-for check, while
 * state_text is ready for display.
 */
package com.obvinia.eweishop.bean.logistic;

import com.easy.module.net.BaseResponse;

import java.util.List;

/**
 * Tracking of one package (shop/client/order/package-express).
 */
public class LogisticDetailEntity extends BaseResponse {

    private String express_name;
    private String express_sn;
    /**
     * The delivery address.
     */
    private String address;
    private OrderGoodsBean order_goods;
    private ExpressBean express;

    public String getExpress_name() {
        return express_name;
    }

    public String getExpress_sn() {
        return express_sn;
    }

    public String getAddress() {
        return address;
    }

    public OrderGoodsBean getOrder_goods() {
        return order_goods;
    }

    public ExpressBean getExpress() {
        return express;
    }

    public static class OrderGoodsBean {
        private String thumb;
        private String title;

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class ExpressBean {
        /**
         * 3 means signed for: the newest step is then shown as the receipt.
         */
        private int state;
        /**
         * Ready-made text for state, so the int is only needed for decisions.
         */
        private String state_text;
        /**
         * Tracking steps, newest first.
         */
        private List<DataBean> data;

        public int getState() {
            return state;
        }

        public String getState_text() {
            return state_text;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            /**
             * time and short_date are separate strings for the same step, so a caller can pick the
             * form it needs without parsing.
             */
            private String time;
            private String short_date;
            private String step;

            public String getTime() {
                return time;
            }

            public String getShort_date() {
                return short_date;
            }

            public String getStep() {
                return step;
            }
        }
    }
}
