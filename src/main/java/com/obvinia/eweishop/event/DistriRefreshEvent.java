/*
 * Carries one optional review string as the payload of a refresh event.
 */
package com.obvinia.eweishop.event;

/**
 * 分销中心刷新事件
 */

public class DistriRefreshEvent {
    public String review;

    public DistriRefreshEvent(String review){
        this.review = review;
    }

    public DistriRefreshEvent(){
        this.review = review;
    }

}
