/*
 * Carries the commission ranking: list is the leaderboard, my is the current member's own entry
 * with its rank, and settings.type tells which figure the ranking uses. Commission values should
 * be read against that figure.
 */
package com.obvinia.eweishop.bean.distribution;

import com.easy.module.net.BaseResponse;

import java.util.List;

/**
 * Commission ranking (commission/client/rank).
 */
public class CommissionRankBean extends BaseResponse {

    /**
     * Entries keep the order the server sends; nothing here sorts them.
     */
    private List<ListBean> list;
    /**
     * The current member's own entry.
     */
    private MyBean my;
    /**
     * Null unless the response carries a settings object, so check it before calling getType().
     */
    private SettingsBean settings;

    public List<ListBean> getList() {
        return list;
    }

    public MyBean getMy() {
        return my;
    }

    public SettingsBean getSettings() {
        return settings;
    }

    public static class ListBean {
        private String avatar;
        private String nickname;
        private String commission;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getCommission() {
            return commission;
        }
    }

    public static class MyBean {
        private String avatar;
        private String commission;
        /**
         * 0 when the member is not ranked.
         */
        private int rank;

        public String getAvatar() {
            return avatar;
        }

        public String getCommission() {
            return commission;
        }

        public int getRank() {
            return rank;
        }
    }

    public static class SettingsBean {
        /**
         * 0 ranks by total commission, anything else by withdrawn commission.
         */
        private int type;

        public int getType() {
            return type;
        }
    }
}
