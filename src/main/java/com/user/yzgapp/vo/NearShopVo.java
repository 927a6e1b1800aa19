/*
 * Holds a shop's id, name, address, coordinates and hours; it has the shop data of
 * NearShopDetailsVo plus an id, without phone or pictures.
 */
package com.user.yzgapp.vo;

import java.io.Serializable;

/**
 * A shop near a point, or one that has a given spec in stock.
 */
public class NearShopVo implements Serializable {

    private String id;//门店id
    private String shopName;//门店名
    private String address;//地址
    /**
     * To build a LatLng from these two fields, pass latitude first, since LatLng takes latitude
     * then longitude.
     */
    private double latitude;//纬度
    private double longitude;//经度
    private String workingTime;//营业时间

    /**
     * All text starts null and both coordinates at 0.0.
     */
    public NearShopVo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getWorkingTime() {
        return workingTime;
    }

    public void setWorkingTime(String workingTime) {
        this.workingTime = workingTime;
    }
}
