/*
 * Carries one page of withdrawal records. Each ListBean gets its text colour from the
 * package-private statusColor, which ForwardDetailsBean also calls, so list and detail use the
 * same colours.
 */
package com.obvinia.eweishop.bean.distribution;

import com.easy.module.net.BaseResponse;

import java.util.List;

/**
 * Withdrawal records, one page (commission/client/apply/list).
 */
public class ForwardDetailBean extends BaseResponse {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Text colour of a withdrawal status: "0" applied and "1" audited are orange, "2" and "3"
     * paid are green, "-1" invalid is grey.
     */
    static String statusColor(String status) {
        // Calling equals on the constant means a null status does not throw; null, empty or any
        // other code falls through to "#333333", so "4" gives "#333333".
        if ("0".equals(status) || "1".equals(status)) {
            return "#FF9500";
        } else if ("2".equals(status) || "3".equals(status)) {
            return "#09BB07";
        } else if ("-1".equals(status)) {
            return "#999999";
        }
        return "#333333";
    }

    public static class ListBean {
        private String id;
        /**
         * "0" balance, "1" wechat, "2" alipay, "3" bank card.
         */
        private String type;
        private String type_text;
        private String commission;
        private String apply_time;
        private String status;
        private String status_text;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getType_text() {
            return type_text;
        }

        public String getCommission() {
            return commission;
        }

        public String getApply_time() {
            return apply_time;
        }

        public String getStatus() {
            return status;
        }

        public String getStatus_text() {
            return status_text;
        }

        /**
         * Returns a hex string, not a colour int, so it must be parsed before use; status "3"
         * gives "#09BB07".
         */
        public String getStatusColor() {
            return statusColor(status);
        }
    }
}
