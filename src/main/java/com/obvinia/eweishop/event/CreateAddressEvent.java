/*
 * Carries an address id and a flag telling whether the address was newly added or edited.
 */
package com.obvinia.eweishop.event;

/**
 * 新增或者编辑地址后的消息事件
 */

public class CreateAddressEvent {
    public boolean isNewAdd;
    public String addressId;

    public CreateAddressEvent(String addressId, boolean isNewAdd){
        this.isNewAdd = isNewAdd;
        this.addressId = addressId;
    }
}
