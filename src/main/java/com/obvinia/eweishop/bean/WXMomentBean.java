/*
 * Response model carrying a title, the shop name and logo, and a list of WxCircleAssets.DataBean
 * items. It has only getters, so its fields stay null unless filled when the reply is parsed.
 */
package com.obvinia.eweishop.bean;

import com.easy.module.net.BaseResponse;
import com.obvinia.eweishop.bean.item.WxCircleAssets;

import java.util.List;

public class WXMomentBean extends BaseResponse {

    private String title;
    private String shop_name;
    private String shop_logo;
    private List<WxCircleAssets.DataBean> list;

    public String getTitle() {
        return title;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_logo() {
        return shop_logo;
    }

    public List<WxCircleAssets.DataBean> getList() {
        return list;
    }
}
