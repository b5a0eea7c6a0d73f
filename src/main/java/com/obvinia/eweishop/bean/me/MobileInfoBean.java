/*
 * Response with the user's avatar, nickname, mobile number and two openid values, all as public
 * fields.
 */
package com.obvinia.eweishop.bean.me;

import com.easy.module.net.BaseResponse;

public class MobileInfoBean extends BaseResponse {

    public String avatar;
    public String nick_name;
    public String wxapp_openid;
    public String mobile;

    public String openid;

}
