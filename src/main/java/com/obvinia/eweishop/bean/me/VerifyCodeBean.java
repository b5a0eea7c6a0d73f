/*
 * Response to a verification code request. It reports, as an int flag, whether the mobile number
 * already exists; the sample value is 0.
 */
package com.obvinia.eweishop.bean.me;

import com.easy.module.net.BaseResponse;

public class VerifyCodeBean extends BaseResponse {
    /**
     * mobile_exist : 0
     */

    private int mobile_exist;

    public int getMobile_exist() {
        return mobile_exist;
    }

    public void setMobile_exist(int mobile_exist) {
        this.mobile_exist = mobile_exist;
    }
}
