/*
 * Response wrapping one DataBean of share material: copy text, shop name, logo, ID, modification
 * time and a list of image strings. Every field is exposed through a getter only.
 */
package com.obvinia.eweishop.bean.item;

import com.easy.module.net.BaseResponse;

import java.util.List;

public class WxCircleAssets extends BaseResponse{

    private DataBean data;

    public DataBean getData() {
        return data;
    }


    /**
     * A static nested class, so it can be created without an outer WxCircleAssets instance.
     */
    public static class DataBean {
        private String modify_time;
        private String copy_writer;
        private String shop_name;
        private String logo;
        private String id;
        /**
         * Stays null, not empty, if never assigned, so callers should check it before iterating.
         */
        private List<String> image_list;

        public List<String> getImage_list() {
            return image_list;
        }

        public String getModify_time() {
            return modify_time;
        }

        public String getCopy_writer() {
            return copy_writer;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getLogo() {
            return logo;
        }

        public String getId() {
            return id;
        }


    }
}
