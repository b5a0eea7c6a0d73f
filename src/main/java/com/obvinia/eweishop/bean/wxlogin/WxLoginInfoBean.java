/*
 * Response with one open flag; a missing key reads as false.
 */
package com.obvinia.eweishop.bean.wxlogin;

import com.easy.module.net.BaseResponse;

/**
 * 官方(微信)登录配置
 * open : 是否开启微信登录
 */
public class WxLoginInfoBean extends BaseResponse {

    private boolean open;

    public boolean isOpen() {
        return open;
    }
}
