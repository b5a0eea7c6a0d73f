/*
 * Carries the member's current level as level_id and level_name, plus every level in level_list.
 * level_id is a string while each list entry's idX is an int, so matching the current level needs
 * a conversion, for example "2" to 2.
 */
package com.obvinia.eweishop.bean.distribution;

import com.easy.module.net.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The member's distributor level and all levels (commission/client/index/get-info).
 */
public class DistributionLevelBean extends BaseResponse {

    private String avatar;
    private String level_id;
    private String level_name;
    private List<LevelListBean> level_list;

    public String getAvatar() {
        return avatar;
    }

    public String getLevel_id() {
        return level_id;
    }

    public String getLevel_name() {
        return level_name;
    }

    public List<LevelListBean> getLevel_list() {
        return level_list;
    }

    public static class LevelListBean {
        /**
         * Maps the JSON key id onto idX.
         */
        @SerializedName("id")
        private int idX;
        private String name;

        public int getIdX() {
            return idX;
        }

        public String getName() {
            return name;
        }
    }
}
