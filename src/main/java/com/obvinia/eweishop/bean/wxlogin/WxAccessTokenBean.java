package com.obvinia.eweishop.bean.wxlogin;

import com.easy.module.net.BaseResponse;

/**
 * 微信 access_token（AccountServiceApi.getWxAccess），调用方只用到公共外层
 */
public class WxAccessTokenBean extends BaseResponse {
}
