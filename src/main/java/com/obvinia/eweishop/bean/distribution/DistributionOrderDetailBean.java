/*
 * Carries one distribution order: status and type codes with their display text, prices, payment
 * text, a time for each stage, the buyer and the member, the shipping region, extra price lines
 * and the goods list. All values stay the strings received, so amounts and times are shown as they
 * are, not computed.
 */
package com.obvinia.eweishop.bean.distribution;

import com.easy.module.net.BaseResponse;

import java.util.List;

/**
 * One distribution order (commission/client/order/detail).
 */
public class DistributionOrderDetailBean extends BaseResponse {

    /**
     * Null unless the response includes an order object.
     */
    private OrderBean order;

    public OrderBean getOrder() {
        return order;
    }

    public static class OrderBean {
        private String order_no;
        /**
         * status is the code to branch on; status_text is the label ready to show.
         */
        private String status;
        private String status_text;
        private String type;
        /**
         * The delivery code is kept raw; this bean does not interpret dispatch_type.
         */
        private String dispatch_type;
        /**
         * Amounts are strings such as "10.00", so any sum or comparison needs parsing first.
         */
        private String dispatch_price;
        private String goods_price;
        private String pay_price;
        private String pay_type_text;
        private String create_time;
        /**
         * The times are strings for display; no date parsing happens here.
         */
        private String pay_time;
        private String send_time;
        private String finish_time;
        private String member_nickname;
        private String member_avatar;
        private String commission_level;
        private String buyer_name;
        private String buyer_mobile;
        /**
         * Only province, city and area are carried; there is no street line.
         */
        private String address_province;
        private String address_city;
        private String address_area;
        /**
         * Each entry is a k and v string pair, kept in response order.
         */
        private List<ExtraPricePackageBean> extra_price_package;
        /**
         * Items of this order; null unless sent.
         */
        private List<OrderGoodsBean> order_goods;

        public String getOrder_no() {
            return order_no;
        }

        public String getStatus() {
            return status;
        }

        public String getStatus_text() {
            return status_text;
        }

        public String getType() {
            return type;
        }

        public String getDispatch_type() {
            return dispatch_type;
        }

        public String getDispatch_price() {
            return dispatch_price;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getPay_price() {
            return pay_price;
        }

        public String getPay_type_text() {
            return pay_type_text;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getPay_time() {
            return pay_time;
        }

        public String getSend_time() {
            return send_time;
        }

        public String getFinish_time() {
            return finish_time;
        }

        public String getMember_nickname() {
            return member_nickname;
        }

        public String getMember_avatar() {
            return member_avatar;
        }

        public String getCommission_level() {
            return commission_level;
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

        public List<ExtraPricePackageBean> getExtra_price_package() {
            return extra_price_package;
        }

        public List<OrderGoodsBean> getOrder_goods() {
            return order_goods;
        }

        /**
         * A k and v string pair; no fixed set of keys is defined here.
         */
        public static class ExtraPricePackageBean {
            private String k;
            private String v;

            public String getK() {
                return k;
            }

            public String getV() {
                return v;
            }
        }

        /**
         * One ordered item: title, thumbnail, option text, unit price and total as strings, plus
         * the refund_id marker.
         */
        public static class OrderGoodsBean {
            private String id;
            private String goods_id;
            private String title;
            private String thumb;
            private String option_title;
            private String price_unit;
            private String total;
            /**
             * "0" when the item has no after-sale record.
             */
            private String refund_id;

            public String getId() {
                return id;
            }

            public String getGoods_id() {
                return goods_id;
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

            /**
             * Because this is a string, "0" and 0 differ; test it with "0".equals(...) so a null
             * value does not throw.
             */
            public String getRefund_id() {
                return refund_id;
            }
        }
    }
}
