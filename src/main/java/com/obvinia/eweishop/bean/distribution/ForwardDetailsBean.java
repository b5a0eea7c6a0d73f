/*
 * Carries one withdrawal record: status and type codes with labels, the applied, audited and final
 * amounts and the charge deducted, the Alipay or bank details, and the apply, audit and pay times.
 * The status colour comes from ForwardDetailBean.statusColor, and the type icon from
 * getPayTypeIcon.
 */
package com.obvinia.eweishop.bean.distribution;

import com.easy.module.net.BaseResponse;
import com.obvinia.eweishop.R;

/**
 * One withdrawal record (commission/client/apply/detail).
 */
public class ForwardDetailsBean extends BaseResponse {

    /**
     * Null unless the response includes an apply object.
     */
    private ApplyBean apply;

    public ApplyBean getApply() {
        return apply;
    }

    public static class ApplyBean {
        /**
         * "0" applied, "1" audited, "2"/"3" paid, "-1" invalid.
         */
        private String status;
        private String status_text;
        /**
         * "0" balance, "1" wechat, "2" alipay, "3" bank card.
         */
        private String type;
        private String type_text;
        /**
         * Amounts at each stage, as strings: applied, then audited, then final, alongside
         * charge_deduction.
         */
        private String apply_commission;
        private String check_commission;
        private String final_commission;
        private String charge_deduction;
        private String alipay;
        private String bank_name;
        private String bank_card;
        private String apply_time;
        private String check_time;
        private String pay_time;

        public String getStatus() {
            return status;
        }

        public String getStatus_text() {
            return status_text;
        }

        public String getStatusColor() {
            // Shares its mapping with the list rows, so changing a status colour there changes
            // both screens.
            return ForwardDetailBean.statusColor(status);
        }

        public String getType() {
            return type;
        }

        public String getType_text() {
            return type_text;
        }

        /**
         * Icon of the withdrawal type, or -1 for an unknown type.
         */
        public int getPayTypeIcon() {
            // Each known type code maps to one mipmap icon, so "1" gives
            // R.mipmap.withdraw_type_wechat; because equals is called on the constants, a null
            // type matches no branch.
            if ("0".equals(type)) {
                return R.mipmap.withdraw_type_balance;
            } else if ("1".equals(type)) {
                return R.mipmap.withdraw_type_wechat;
            } else if ("2".equals(type)) {
                return R.mipmap.withdraw_type_alipay;
            } else if ("3".equals(type)) {
                return R.mipmap.withdraw_type_bank;
            }
            // -1 is not a valid resource id, so test for it before setting an image; type "4" or
            // null returns -1.
            return -1;
        }

        public String getApply_commission() {
            return apply_commission;
        }

        public String getCheck_commission() {
            return check_commission;
        }

        public String getFinal_commission() {
            return final_commission;
        }

        public String getCharge_deduction() {
            return charge_deduction;
        }

        public String getAlipay() {
            return alipay;
        }

        public String getBank_name() {
            return bank_name;
        }

        public String getBank_card() {
            return bank_card;
        }

        public String getApply_time() {
            return apply_time;
        }

        public String getCheck_time() {
            return check_time;
        }

        public String getPay_time() {
            return pay_time;
        }
    }
}
