/*
 * Response listing flash-sale goods: each ListBean carries ids, title, thumbnail, prices and stock
 * as parsed from the server. Only price is numeric, as a list of Float; original_price and stock
 * stay strings, so comparing or discounting needs parsing by the caller.
 */
package com.obvinia.eweishop.bean.seckill;

import com.easy.module.net.BaseResponse;

import java.util.List;

/**
 * Flash-sale goods (shop/apps/seckill/client/list).
 */
public class SeckillGoodsBean extends BaseResponse {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String activity_id;
        private String title;
        private String thumb;
        /**
         * Seckill prices; the first one is shown.
         */
        private List<Float> price;
        private String original_price;
        private String stock;

        public String getId() {
            return id;
        }

        public String getActivity_id() {
            return activity_id;
        }

        public String getTitle() {
            return title;
        }

        public String getThumb() {
            return thumb;
        }

        /**
         * Returns the field itself, which may be null or empty, so check its size before reading
         * the first price.
         */
        public List<Float> getPrice() {
            return price;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public String getStock() {
            return stock;
        }
    }
}
