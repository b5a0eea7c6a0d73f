/*
 * Carries the SKU data returned once a specification is chosen: id, stock, price, thumbnail,
 * commossion_money, member pricing and optional seckill rules. Numbers arrive as strings, so
 * callers parse them before comparing or calculating.
 */
package com.obvinia.eweishop.bean.item;

import com.easy.module.net.BaseResponse;

/**
 * 选中规格后的 sku 信息
 * data : {"id":"1","stock":"10","price":"9.90","thumb":"","commossion_money":"0","member_price":"","member_discount":"","seckill":{"is_seckill":1,"rule":{"stock":"5","price":"1.00"}}}
 */
public class ItemSkuBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        /**
         * stock and price are strings such as "10" and "9.90"; convert them before arithmetic,
         * because comparing "10" and "9" as strings puts "10" first.
         */
        private String stock;
        private String price;
        private String thumb;
        private String commossion_money;
        private String member_price;
        private String member_discount;
        /**
         * seckill is a public field read directly and is null unless the response fills it, so
         * check it before reading is_seckill or rule.
         */
        public SeckillBean seckill;

        public String getId() {
            return id;
        }

        public String getStock() {
            return stock;
        }

        public String getPrice() {
            return price;
        }

        public String getThumb() {
            return thumb;
        }

        public String getCommossion_money() {
            return commossion_money;
        }

        public String getMember_price() {
            return member_price;
        }

        public String getMember_discount() {
            return member_discount;
        }

        public static class SeckillBean {
            /**
             * 1 为参与秒杀
             */
            public int is_seckill;
            /**
             * rule's stock and price are separate from DataBean's own stock and price, so the
             * caller chooses which pair to show.
             */
            public SeckillRuleBean rule;

            /**
             * 秒杀规格的库存和价格
             */
            public static class SeckillRuleBean {
                public String stock;
                public String price;
            }
        }
    }
}
