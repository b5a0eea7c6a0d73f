/*
 * Carries one page of team members for a single tier, with team-wide and per-tier totals. tier
 * gives the number of tabs, and each ListBean describes one member: join time, purchase count and
 * amount, and distributor status.
 */
package com.obvinia.eweishop.bean.distribution;

import com.easy.module.net.BaseResponse;

import java.util.List;

/**
 * Team members of one tier, one page (commission/client/team/list).
 */
public class DistributionTeamBean extends BaseResponse {

    /**
     * Number of tiers the shop uses (one tab each).
     */
    private int tier;
    /**
     * Totals over all tiers.
     */
    private String childCount;
    /**
     * All four counts are strings, so arithmetic needs parsing first: "10" minus "3" as numbers
     * gives 7, while joining them as text gives "103".
     */
    private String childAgentCount;
    /**
     * Totals of the requested tier.
     */
    private String levelchildCount;
    /**
     * The casing differs between levelchildCount and levelChildAgentCount because the field names
     * follow the response keys, so renaming either breaks the mapping.
     */
    private String levelChildAgentCount;
    private List<ListBean> list;

    public int getTier() {
        return tier;
    }

    public String getChildCount() {
        return childCount;
    }

    public String getChildAgentCount() {
        return childAgentCount;
    }

    public String getLevelchildCount() {
        return levelchildCount;
    }

    public String getLevelChildAgentCount() {
        return levelChildAgentCount;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String avatar;
        private String nickname;
        private String child_time;
        private String buy_count;
        private String buy_money;
        /**
         * "1" when the member is a distributor.
         */
        private String status;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getChild_time() {
            return child_time;
        }

        public String getBuy_count() {
            return buy_count;
        }

        public String getBuy_money() {
            return buy_money;
        }

        public String getStatus() {
            return status;
        }
    }
}
