/*
 * Page of withdrawal requests. Each row holds the amount, time and state as strings, plus a
 * server-chosen color for the state text.
 */
package com.obvinia.eweishop.bean.me.balance;

import com.easy.module.net.BaseResponse;
import java.util.List;

/**
 * 提现记录
 * list : [{"id":"1","log_text":"","apply_price":"","apply_time":"","status":"-1","status_text":"","statusColor":"#999999"}]
 */
public class WithdrawHistoryBean extends BaseResponse {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String log_text;
        private String apply_price;
        private String apply_time;
        /**
         * "-1" 为失败
         */
        private String status;
        private String status_text;
        /**
         * 状态文字颜色，如 #FF2222
         */
        private String statusColor;

        public String getId() {
            return id;
        }

        public String getLog_text() {
            return log_text;
        }

        public String getApply_price() {
            return apply_price;
        }

        public String getApply_time() {
            return apply_time;
        }

        /**
         * Compare it as a string, for example "-1".equals(getStatus()), because the code is never
         * parsed into a number.
         */
        public String getStatus() {
            return status;
        }

        public String getStatus_text() {
            return status_text;
        }

        public String getStatusColor() {
            return statusColor;
        }
    }
}
