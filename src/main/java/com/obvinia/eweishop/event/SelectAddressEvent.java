package com.obvinia.eweishop.event;

/**
 * 选择收货地址消息事件, posted by the address list when it was opened from checkout. A newly added
 * first address is posted with its id only and empty texts.
 */
public class SelectAddressEvent {
    public String id;
    public String name;
    public String mobile;
    public String province;
    public String city;
    public String area;
    public String address;

    public SelectAddressEvent(String id, String name, String mobile, String province, String city, String area, String address) {
        this.id = id;
        this.name = name;
        this.mobile = mobile;
        this.province = province;
        this.city = city;
        this.area = area;
        this.address = address;
    }
}
