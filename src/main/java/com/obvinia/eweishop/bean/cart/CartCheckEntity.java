/*
 * Network response bean that extends BaseResponse and adds one string field, is_selected, with its
 * getter and setter.
 */
package com.obvinia.eweishop.bean.cart;

import com.easy.module.net.BaseResponse;

public class CartCheckEntity extends BaseResponse {
    private String is_selected;

    public String getIs_selected() {
        return is_selected;
    }

    public void setIs_selected(String is_selected) {
        this.is_selected = is_selected;
    }
}
