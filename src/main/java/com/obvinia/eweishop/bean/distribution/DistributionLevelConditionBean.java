package com.obvinia.eweishop.bean.distribution;

import com.easy.module.net.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Commission rates and upgrade conditions of one level (commission/client/index/get-level-info).
 */
public class DistributionLevelConditionBean extends BaseResponse {

    /**
     * Percentages per commission tier; commission_3 is empty when there is no third tier.
     */
    private String commission_1;
    private String commission_2;
    private String commission_3;
    private String upgrade_typeText;
    private List<RuleBean> rule;

    public String getCommission_1() {
        return commission_1;
    }

    public String getCommission_2() {
        return commission_2;
    }

    public String getCommission_3() {
        return commission_3;
    }

    public String getUpgrade_typeText() {
        return upgrade_typeText;
    }

    public List<RuleBean> getRule() {
        return rule;
    }

    public static class RuleBean {
        /**
         * order_money, order_count, child_count, ... or goods_ids (buy one of goods).
         */
        private String key;
        /**
         * The target to reach.
         */
        private String value;
        /**
         * How much is still missing.
         */
        private String difference;
        /**
         * 1 when the condition is met.
         */
        private int satisfy;
        /**
         * Only for the goods_ids rule.
         */
        private List<GoodsBean> goods;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public String getDifference() {
            return difference;
        }

        public int getSatisfy() {
            return satisfy;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public String getStatusText() {
            return satisfy == 1 ? "已完成" : "未完成";
        }

        public static class GoodsBean {
            @SerializedName("id")
            private String idX;
            private String title;
            private String thumb;
            private String price;

            public String getIdX() {
                return idX;
            }

            public String getTitle() {
                return title;
            }

            public String getThumb() {
                return thumb;
            }

            public String getPrice() {
                return price;
            }

            /**
             * Status of a goods under the goods rule, given that rule's satisfy flag.
             */
            public String getStatusText(int satisfy) {
                return satisfy == 1 ? "已购买" : "去购买";
            }
        }
    }
}
