/*
 * Rating message model for the chat UI; it wraps a star count that getRatingBarNum returns
 * unchanged.
 */
package com.obvinia.eweishop.bean.chat;

import cn.jiguang.imui.commons.models.IEvaluate;

public class EvaluateBean implements IEvaluate {

    public int stars;
    public EvaluateBean(int stars){
        this.stars = stars;
    }


    @Override
    public int getRatingBarNum() {
        return stars;
    }
}
