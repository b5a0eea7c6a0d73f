/*
 * Lists every package of one order, each with its id, carrier, tracking number, goods count, item
 * thumbnails and latest tracking state. Its ExpressBean is a slimmer form of the one in
 * LogisticDetailEntity: only state_text and the step texts, with no state code and no times.
 */
package com.obvinia.eweishop.bean.logistic;

import com.easy.module.net.BaseResponse;

import java.util.List;

/**
 * The packages of one order (shop/client/order/express).
 */
public class LogisticListEntity extends BaseResponse {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * The package id.
         */
        private String id;
        private String express_name;
        private String express_sn;
        /**
         * goods_count is a string sent apart from goods_list, so parse it instead of assuming it
         * equals the list size.
         */
        private String goods_count;
        private List<GoodsListBean> goods_list;
        /**
         * Null when the package has no tracking data yet.
         */
        private ExpressBean express;

        public String getId() {
            return id;
        }

        public String getExpress_name() {
            return express_name;
        }

        public String getExpress_sn() {
            return express_sn;
        }

        public String getGoods_count() {
            return goods_count;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public ExpressBean getExpress() {
            return express;
        }

        /**
         * Keeps only the thumbnail of each item, which is enough to show a row of images.
         */
        public static class GoodsListBean {
            private String thumb;

            public String getThumb() {
                return thumb;
            }
        }

        public static class ExpressBean {
            private String state_text;
            /**
             * Tracking steps, newest first.
             */
            private List<DataBean> data;

            public String getState_text() {
                return state_text;
            }

            /**
             * To show the latest step, check express for null and data for null or empty, then
             * read index 0.
             */
            public List<DataBean> getData() {
                return data;
            }

            public static class DataBean {
                private String step;

                public String getStep() {
                    return step;
                }
            }
        }
    }
}
