package com.obvinia.eweishop.bean;

import com.easy.module.net.BaseResponse;

/**
 * 首页数据（NavServiceApi.getIndexDatas），调用方只用到公共外层
 */
public class NavIndexBean extends BaseResponse {
}
