/*
 * Plain data classes that Gson fills from the province list in city.json: each province holds its
 * cities and each city its counties, each with an id and a name. There are only getters, so the
 * fields are set by reflection while parsing.
 */
package com.easy.module.address_select;

import java.util.List;

/**
 * 省（assets/city.json 的一项）：
 * [{"areaId":"370000","areaName":"山东省","cities":[{"areaId":"370200","areaName":"青岛市",
 *   "counties":[{"areaId":"370203","areaName":"市北区"}]}]}]
 */
public class AddressSelectBean {

    private String areaId;
    private String areaName;
    /**
     * Null when the JSON item has no cities key, so code that walks this list checks for null
     * first.
     */
    private List<CityBean> cities;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public List<CityBean> getCities() {
        return cities;
    }

    /** 市 */
    public static class CityBean {
        private String areaId;
        private String areaName;
        private List<AreaBean> counties;

        public String getAreaId() {
            return areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public List<AreaBean> getCounties() {
            return counties;
        }

        /** 区/县 */
        public static class AreaBean {
            private String areaId;
            private String areaName;

            public String getAreaId() {
                return areaId;
            }

            public String getAreaName() {
                return areaName;
            }
        }
    }
}
