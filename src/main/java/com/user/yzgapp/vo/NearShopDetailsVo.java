/*
 * Holds one shop's name, opening hours, phone, address, coordinates and picture addresses as plain
 * fields with getters and setters.
 */
package com.user.yzgapp.vo;

import java.io.Serializable;
import java.util.List;

/**
 * The details of one shop.
 */
public class NearShopDetailsVo implements Serializable {

    private String shopName;//门店名
    private String workingTime;//营业时间
    private String phone;//电话
    private String address;//地址
    /**
     * The two doubles can build the LatLng that DistanceUtils.getDistance takes, or supply the lat
     * and lon that MapUtils.goGaode takes.
     */
    private double latitude;//纬度
    private double longitude;//经度
    /**
     * The list is stored and returned as the same object, not copied; it is null until set.
     */
    private List<String> imagesUrlList;//门店图片

    /**
     * Coordinates start at 0.0, which is a real point, so they cannot tell an unset shop apart.
     */
    public NearShopDetailsVo() {
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getWorkingTime() {
        return workingTime;
    }

    public void setWorkingTime(String workingTime) {
        this.workingTime = workingTime;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public List<String> getImagesUrlList() {
        return imagesUrlList;
    }

    public void setImagesUrlList(List<String> imagesUrlList) {
        this.imagesUrlList = imagesUrlList;
    }
}
