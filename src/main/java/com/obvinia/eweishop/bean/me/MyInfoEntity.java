/*
 * Holds the rows of the "me" page entry grid as two MultiItemEntity types, so a multi-type adapter
 * can pick a layout from getItemType: 0 for icon entries and 1 for number entries. The outer class
 * only groups them. An OrderEntry is built one of two ways: with a drawable resource id and an
 * Activity class for the built-in layout, or with an image URL and link fields for a decorated
 * layout. The fields that belong to the other way stay null or 0.
 */
package com.obvinia.eweishop.bean.me;

import android.app.Activity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * "我的"页面的入口项：OrderEntry 为图标入口（类型 0），NumEntry 为数字入口（类型 1）
 */
public class MyInfoEntity {

    /**
     * 图标 + 名称的入口。默认页面用本地图标和跳转的页面，装修页面用图片地址和链接
     */
    public static class OrderEntry implements MultiItemEntity {
        private int iconSrc;
        private String iconUrl;
        private String orderName;
        /**
         * 角标数字
         */
        private int pointNum;
        private Class<? extends Activity> clz;
        private String wxappLink;
        private String linkType;
        private String linkUrl;

        /**
         * Leaves clz null, so an entry built this way carries no page to open; iconUrl and the
         * link fields stay null as well.
         */
        public OrderEntry(int iconSrc, String orderName, int pointNum) {
            this.iconSrc = iconSrc;
            this.orderName = orderName;
            this.pointNum = pointNum;
        }

        public OrderEntry(int iconSrc, String orderName, int pointNum, Class<? extends Activity> clz) {
            this(iconSrc, orderName, pointNum);
            this.clz = clz;
        }

        /**
         * Here iconSrc and pointNum stay 0 and clz stays null, the reverse of the resource-based
         * constructors.
         */
        public OrderEntry(String iconUrl, String orderName, String wxappLink, String linkType, String linkUrl) {
            this.iconUrl = iconUrl;
            this.orderName = orderName;
            this.wxappLink = wxappLink;
            this.linkType = linkType;
            this.linkUrl = linkUrl;
        }

        public int getIconSrc() {
            return iconSrc;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getOrderName() {
            return orderName;
        }

        public int getPointNum() {
            return pointNum;
        }

        public Class<? extends Activity> getClz() {
            return clz;
        }

        public String getWxappLink() {
            return wxappLink;
        }

        public String getLinkType() {
            return linkType;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        @Override
        public int getItemType() {
            return 0;
        }
    }

    /**
     * 数字 + 名称的入口
     */
    public static class NumEntry implements MultiItemEntity {
        private String num;
        private String orderName;
        private Class<? extends Activity> clz;

        public String getNum() {
            return num;
        }

        public String getOrderName() {
            return orderName;
        }

        public Class<? extends Activity> getClz() {
            return clz;
        }

        @Override
        public int getItemType() {
            return 1;
        }
    }
}
