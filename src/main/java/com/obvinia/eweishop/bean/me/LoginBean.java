/*
 * Login response whose only own payload is an untyped data object.
 */
package com.obvinia.eweishop.bean.me;

import com.easy.module.net.BaseResponse;

/**
 * 登录返回，调用方只判断 data 是否存在
 */
public class LoginBean extends BaseResponse {

    private Object data;

    public Object getData() {
        return data;
    }
}
