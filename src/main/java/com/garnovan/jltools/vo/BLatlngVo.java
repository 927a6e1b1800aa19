/*
 * Holds the last known location: coordinates as doubles plus city, district, place name and
 * address. Being Serializable, it can be stored with Java serialization.
 */
package com.garnovan.jltools.vo;

import java.io.Serializable;

//最近一次定位
public class BLatlngVo implements Serializable {
    /**
     * Unset coordinates read as 0.0, so a fresh object can't be told apart from a fix at latitude
     * and longitude zero.
     */
    private double lat;// 纬度
    private double lon;// 经度
    private String city;// 市
    private String district;// 区
    private String poiName;// 当前位置
    private String address;// 当前位置地址

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
