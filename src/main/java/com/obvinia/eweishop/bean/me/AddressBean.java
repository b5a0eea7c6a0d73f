/*
 * Holds the member's shipping addresses. Each entry has the recipient name and mobile, the
 * province, city and area names with their codes, a street address, a default flag and a selected
 * flag kept on the device only. Only selected has a setter, so all other fields keep the values
 * from the response.
 */
package com.obvinia.eweishop.bean.me;

import com.easy.module.net.BaseResponse;
import java.util.List;

/**
 * 收货地址列表
 * list : [{"id":"1","name":"","mobile":"","province":"","city":"","area":"","address":"","province_code":"","city_code":"","area_code":"","is_default":"1"}]
 */
public class AddressBean extends BaseResponse {
    private List<AddressDataBean> list;

    public List<AddressDataBean> getList() {
        return list;
    }

    public static class AddressDataBean {
        private String id;
        private String name;
        private String mobile;
        private String province;
        private String city;
        private String area;
        private String address;
        /**
         * Each region comes as both a name and a code, so any edit must keep each pair consistent.
         */
        private String province_code;
        private String city_code;
        private String area_code;
        /**
         * "1" 为默认地址
         */
        private String is_default;
        /**
         * 列表里当前选中的地址，本地状态
         */
        private boolean selected;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getProvince() {
            return province;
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

        public String getProvince_code() {
            return province_code;
        }

        public String getCity_code() {
            return city_code;
        }

        public String getArea_code() {
            return area_code;
        }

        public String getIs_default() {
            return is_default;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * Nothing here clears the other entries, so to keep a single selection the caller resets
         * the rest.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
