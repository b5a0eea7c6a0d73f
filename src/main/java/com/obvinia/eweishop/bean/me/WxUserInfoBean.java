package com.obvinia.eweishop.bean.me;

import com.easy.module.net.BaseResponse;

/**
 * 微信用户信息（AccountServiceApi.getWxUserInfo），调用方只用到公共外层
 */
public class WxUserInfoBean extends BaseResponse {
}
