/*
 * Holds one place as a plain serializable value: a coordinate pair, two lines of text and the
 * keyword it was found with.
 */
package com.user.yzgapp.vo;

import java.io.Serializable;

/**
 * One address found by the map keyword search; the keyword is kept to highlight it in the title.
 */
public class AddressVo implements Serializable {

    private double longitude;//经度
    private double latitude;//纬度
    private String title;//标题
    private String snippet;//内容
    private String keyWord;//搜索关键字

    /**
     * Leaves both coordinates at 0.0 and the three strings null until the setters fill them.
     */
    public AddressVo() {
    }

    /**
     * Takes longitude before latitude, the reverse of the usual lat/lon order, so callers must
     * pass the two doubles in this order.
     */
    public AddressVo(double longitude, double latitude, String title, String snippet, String keyWord) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.title = title;
        this.snippet = snippet;
        this.keyWord = keyWord;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
