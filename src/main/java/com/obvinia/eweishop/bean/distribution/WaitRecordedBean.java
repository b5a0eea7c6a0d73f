/*
 * Carries one page of orders whose commission is still pending, with the overall pending total in
 * wait_recorded. Each ListBean gives the order, amount paid, commission, days left until crediting
 * and a goods summary.
 */
package com.obvinia.eweishop.bean.distribution;

import com.easy.module.net.BaseResponse;

import java.util.List;

/**
 * Commission not yet credited, one page (commission/client/accountopen/list).
 */
public class WaitRecordedBean extends BaseResponse {

    /**
     * Total amount waiting to be credited.
     */
    private String wait_recorded;
    /**
     * Null unless sent; wait_recorded covers all pending commission, not just the entries on this
     * page, so it need not equal their sum.
     */
    private List<ListBean> list;

    public String getWait_recorded() {
        return wait_recorded;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String order_id;
        private String create_time;
        private String pay_price;
        private String commission;
        /**
         * Days until the commission is credited; 0 or less hides the label.
         */
        private int recorded_days;
        private List<GoodsInfoBean> goods_info;

        public String getOrder_id() {
            return order_id;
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

        /**
         * Stays 0 unless the response sets it, and 0 hides the label; 3 shows a label, while 0 or
         * -1 does not.
         */
        public int getRecorded_days() {
            return recorded_days;
        }

        public List<GoodsInfoBean> getGoods_info() {
            return goods_info;
        }

        /**
         * Same fields as DistributionOrderListBean's GoodsInfoBean, and likewise no goods id.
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
