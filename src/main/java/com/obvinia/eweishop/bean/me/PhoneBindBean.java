/*
 * Response of binding a phone or creating an account; it carries the new login token.
 */
package com.obvinia.eweishop.bean.me;

import com.easy.module.net.BaseResponse;

/**
 * 绑定或创建账号
 * token : 登录 token
 */
public class PhoneBindBean extends BaseResponse {

    private String token;

    public String getToken() {
        return token;
    }
}
