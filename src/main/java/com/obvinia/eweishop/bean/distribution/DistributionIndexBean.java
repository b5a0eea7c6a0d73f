/*
 * Holds the distribution-centre summary for the user: profile fields, commission amounts, counts,
 * agent status, level name, and a settings object with a ranking status. Every accessor passes its
 * value through unchanged except getNickname. getNickname puts a placeholder in place of a
 * nickname that MyStringUtils.isTextNull rejects, so views can show its result directly.
 */
package com.obvinia.eweishop.bean.distribution;

import com.easy.module.net.BaseResponse;
import com.obvinia.eweishop.utils.MyStringUtils;

public class DistributionIndexBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String nickname;
        private String avatar;
        /**
         * Money values are floats, while order_count and child_count are whole counts; each stays
         * 0 unless it is set.
         */
        private float can_withdraw;
        private float commission_total;
        private int order_count;
        private int child_count;
        private float wait_recorded;
        /**
         * A real boolean, unlike the int flags in the other distribution beans; its getter is
         * isIs_agent because the is prefix is added to a field already named is_agent.
         */
        private boolean is_agent;
        private String level_name;
        private SettingsBean settings;

        public String getLevel_name() {
            return level_name;
        }

        public void setLevel_name(String level_name) {
            this.level_name = level_name;
        }

        public boolean isIs_agent() {
            return is_agent;
        }

        public void setIs_agent(boolean is_agent) {
            this.is_agent = is_agent;
        }

        public String getNickname() {
            // Returns the placeholder 暂无 ("none yet") whenever MyStringUtils.isTextNull(nickname)
            // is true. setNickname stores its argument unchanged, so this check runs on every
            // read, and a blank value is never returned from here.
            return MyStringUtils.isTextNull(nickname) ? "暂无" : nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public float getCan_withdraw() {
            return can_withdraw;
        }

        public void setCan_withdraw(float can_withdraw) {
            this.can_withdraw = can_withdraw;
        }

        public float getCommission_total() {
            return commission_total;
        }

        public void setCommission_total(float commission_total) {
            this.commission_total = commission_total;
        }

        public int getOrder_count() {
            return order_count;
        }

        public void setOrder_count(int order_count) {
            this.order_count = order_count;
        }

        public int getChild_count() {
            return child_count;
        }

        public void setChild_count(int child_count) {
            this.child_count = child_count;
        }

        public float getWait_recorded() {
            return wait_recorded;
        }

        public void setWait_recorded(float wait_recorded) {
            this.wait_recorded = wait_recorded;
        }

        public SettingsBean getSettings() {
            return settings;
        }

        public void setSettings(SettingsBean settings) {
            this.settings = settings;
        }

        public static class SettingsBean {
            /**
             * The ranking status is the only value these settings carry, and it is 0 unless it is
             * set.
             */
            private int rank_status;

            public int getRank_status() {
                return rank_status;
            }

            public void setRank_status(int rank_status) {
                this.rank_status = rank_status;
            }
        }
    }
}
