/*
 * Response holding a list of recommended goods. Each entry reuses ItemDetailBean.DataBean, so it
 * matches the item detail shape.
 */
package com.obvinia.eweishop.bean.item;

import com.easy.module.net.BaseResponse;

import java.util.List;

public class RecommendGoods extends BaseResponse {


    private List<ItemDetailBean.DataBean> data;

    public List<ItemDetailBean.DataBean> getData() {
        return data;
    }

    public void setData(List<ItemDetailBean.DataBean> data) {
        this.data = data;
    }
}
