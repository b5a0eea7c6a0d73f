/*
 * Time-stamp message model for the chat UI; it returns the string passed to its constructor.
 */
package com.obvinia.eweishop.bean.chat;

import cn.jiguang.imui.commons.models.ITime;

public class TimeBean implements ITime {

    private String time;

    public TimeBean(String time) {
        this.time = time;
    }

    @Override
    public String getTime() {
        return time;
    }
}
