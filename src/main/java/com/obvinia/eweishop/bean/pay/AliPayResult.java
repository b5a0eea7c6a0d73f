/*
 * Copies the resultStatus and memo entries out of the raw result map; a null map or a missing key
 * leaves that field null, and toString prints both values in braces.
 */
package com.obvinia.eweishop.bean.pay;

import java.util.Map;

/**
 * The result map returned by the Alipay SDK's payV2; resultStatus "9000" means paid.
 */
public class AliPayResult {

    private String resultStatus;
    private String memo;

    public AliPayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "}";
    }
}
