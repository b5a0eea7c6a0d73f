/*
 * Describes the category screen. template_type picks one of three layouts, category_img lists
 * advert image addresses, and data is a two-level tree in which each DataBean holds its own
 * ChildrensBean list. All values are kept as the strings received.
 */
package com.obvinia.eweishop.bean.category;

import com.easy.module.net.BaseResponse;
import java.util.List;

/**
 * 商品分类
 * template_type : "1" 一级分类，"2" 分组列表，"3" 左右结构
 * category_img : 广告图
 * data : [{"id":"1","name":"","thumb":"","childrens":[{"id":"2","name":"","thumb":""}]}]
 */
public class CategroyBean extends BaseResponse {
    /**
     * A string code, not a number, so it is compared as text against "1", "2" or "3".
     */
    private String template_type;
    private List<String> category_img;
    private List<DataBean> data;

    public String getTemplate_type() {
        return template_type;
    }

    public List<String> getCategory_img() {
        return category_img;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String thumb;
        /**
         * Second-level entries; the list stays null unless the response includes it, so check for
         * both null and empty.
         */
        private List<ChildrensBean> childrens;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getThumb() {
            return thumb;
        }

        public List<ChildrensBean> getChildrens() {
            return childrens;
        }

        public static class ChildrensBean {
            private String id;
            private String name;
            private String thumb;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getThumb() {
                return thumb;
            }
        }
    }
}
