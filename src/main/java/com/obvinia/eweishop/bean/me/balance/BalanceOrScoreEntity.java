/*
 * Page of balance or credit history rows. Each row keeps its change amount, time and description
 * as the server's strings.
 */
package com.obvinia.eweishop.bean.me.balance;

import com.easy.module.net.BaseResponse;
import java.util.List;

/**
 * 余额/积分明细
 * list : [{"change_value":"+10.00","create_time":"","details":""}]
 */
public class BalanceOrScoreEntity extends BaseResponse {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * Carries its own sign, as in "+10.00", so it can be shown as received.
         */
        private String change_value;
        private String create_time;
        private String details;

        public String getChange_value() {
            return change_value;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getDetails() {
            return details;
        }
    }
}
