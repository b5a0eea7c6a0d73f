package com.obvinia.eweishop.event;

/**
 * 选择自提门店消息事件, posted by the store picker; checkout also builds one for the nearest store.
 */
public class SelectStoreEvent {
    public String id;
    public String name;
    public String city;
    public String area;
    public String address;
    /**
     * Kilometres.
     */
    public float distance;

    public SelectStoreEvent(String id, String name, String city, String area, String address, float distance) {
        this.id = id;
        this.name = name;
        this.city = city;
        this.area = area;
        this.address = address;
        this.distance = distance;
    }
}
