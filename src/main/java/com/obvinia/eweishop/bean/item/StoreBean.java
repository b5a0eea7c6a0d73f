/*
 * Lists pickup stores, each with its address parts, coordinates, contact number, distance, and a
 * selected flag kept on the device only. The server fills every field except selected, which the
 * list screen sets through setSelected.
 */
package com.obvinia.eweishop.bean.item;

import com.easy.module.net.BaseResponse;

import java.util.List;

/**
 * Pickup stores, nearest first (shop/client/order/create/store-list).
 */
public class StoreBean extends BaseResponse {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String name;
        private String city;
        private String area;
        private String address;
        /**
         * lat and lng are strings, so parse them to double before any map or distance work.
         */
        private String lat;
        private String lng;
        private String contact_mobile;
        /**
         * Kilometres from the member; 0 or less when unknown.
         */
        private float distance;
        /**
         * Client side only: marks the store chosen before.
         */
        private transient boolean selected;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCity() {
            return city;
        }

        public String getArea() {
            return area;
        }

        public String getAddress() {
            return address;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getContact_mobile() {
            return contact_mobile;
        }

        public float getDistance() {
            return distance;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * Nothing here clears the other stores, so to keep a single selection the caller resets
         * the rest.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
