/*
 * Wraps one page of group-buy goods, reusing the goods detail DataBean for each entry, so the
 * entries stay Parcelable.
 */
package com.obvinia.eweishop.bean.group;

import com.easy.module.net.BaseResponse;
import com.obvinia.eweishop.bean.item.ItemDetailBean;

import java.util.List;

/**
 * Group-buy goods, one page (shop/apps/groups/client/list).
 */
public class GroupGoodsListBean extends BaseResponse {

    private List<ItemDetailBean.DataBean> list;

    public List<ItemDetailBean.DataBean> getList() {
        return list;
    }
}
