/*
 * Holds browsing history grouped by day: each ListBean from the response carries a date and that
 * day's goods. ListBean also extends SectionEntity, so the same class can be built as a header row
 * from a date or as an item row wrapping one GoodsBean. That lets a sectioned list adapter show
 * the days as header-plus-goods rows.
 */
package com.obvinia.eweishop.bean.me;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.easy.module.net.BaseResponse;
import java.util.List;

/**
 * 我的足迹
 * list : [{"date":"2020-01-01","goods":[{"id":"1","goods_id":"2","title":"","thumb":"","price":"0.00"}]}]
 */
public class FootprintListEntity extends BaseResponse {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * 一天的足迹；列表里也用作分组头(header 为日期)和商品行(t 为商品)
     */
    public static class ListBean extends SectionEntity<ListBean.GoodsBean> {
        private String date;
        private List<GoodsBean> goods;

        /**
         * Header-row constructor: SectionEntity keeps isHeader and header, and date and goods stay
         * null on rows built this way.
         */
        public ListBean(boolean isHeader, String header) {
            super(isHeader, header);
        }

        /**
         * Item-row constructor: the GoodsBean becomes the section's item, and date and goods stay
         * null.
         */
        public ListBean(GoodsBean goods) {
            super(goods);
        }

        public String getDate() {
            return date;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        /**
         * id 为足迹 id（删除用），goods_id 为商品 id
         */
        public static class GoodsBean {
            private String id;
            private String goods_id;
            private String title;
            private String thumb;
            /**
             * price is a string such as "0.00", so parse it before arithmetic.
             */
            private String price;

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

            public String getPrice() {
                return price;
            }
        }
    }
}
