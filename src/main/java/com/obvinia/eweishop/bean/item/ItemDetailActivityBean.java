package com.obvinia.eweishop.bean.item;

public class ItemDetailActivityBean {
    /**
     * 活动标签显示名称type：活动名称
     * 满立减type：fullreturn  满折type：fulldiscount   满包邮type：freeshipping
     * 抢购type：task   节日型活动type：festival    秒杀type：time
     * 限时折扣、满包邮默认显示type名称
     */
    public String type;
    /**
     * 活动标签内容
     */
    public String content;

    /**
     * Both fields are public and mutable; type takes one of the kinds listed above.
     */
    public ItemDetailActivityBean(String type, String content) {
        this.type = type;
        this.content = content;
    }
}
