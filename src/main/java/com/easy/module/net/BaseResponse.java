package com.easy.module.net;

import java.io.Serializable;

/**
 * 服务器返回的公共外层：error 为 0 表示成功，message 为提示文字；
 * 其余字段只有部分接口返回（店铺关闭的营业时间、新建记录的 id、海报的 code/url、购物车数量 num）。
 * 子类不要再声明同名的字段，Gson 会报重复字段。
 */
public class BaseResponse implements Serializable {

    public int error;
    public String message;

    /**
     * 店铺关闭时(10004~10006)的营业开始/结束时间
     */
    public String start_time;
    public String end_time;

    /**
     * 新建/保存后返回的记录 id
     */
    public String id;

    /**
     * 海报接口：code 为 1 时 url 为海报地址
     */
    public int code;
    public String url;

    /**
     * 购物车商品数量
     */
    public String num;
}
