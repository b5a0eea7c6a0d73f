/*
 * Paged list of open group-buy teams. count, page and pageSize describe the page, and list holds
 * one GroupTeam per team. Every member is a getter over a private field, so instances are filled
 * only from outside this class.
 */
package com.obvinia.eweishop.bean.group;

import com.easy.module.net.BaseResponse;

import java.util.List;

public class GroupTeamListBean extends BaseResponse{


    private int count;// 总人数

    private int page;
    private int pageSize;

    private List<GroupTeam> list;


    public int getCount() {
        return count;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<GroupTeam> getList() {
        return list;
    }

    /**
     * A non-static inner class, so each GroupTeam is bound to an enclosing GroupTeamListBean
     * instance and cannot be created without one.
     */
    public class GroupTeam{
        private String activity_id;
        private String team_id;//团队ID
        private String member_id;//cdcm_eshop_quick_group_teamer表ID
        private String nickname;//昵称
        private String avatar;//头像
        private String order_id;//订单ID
        /**
         * The remaining time is a String, so any countdown arithmetic must parse it first.
         */
        private String time;//剩余时间
        private int num;// 剩余人数


        public String getActivity_id() {
            return activity_id;
        }

        public String getTeam_id() {
            return team_id;
        }

        public String getMember_id() {
            return member_id;
        }


        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getTime() {
            return time;
        }

        public int getNum() {
            return num;
        }

        /**
         * Declared after the getters and left at false unless assigned.
         */
        private boolean imheader;

        public boolean isImheader() {
            return imheader;
        }

    }

}
