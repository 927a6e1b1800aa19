/*
 * Carries one event through a single type code. Each constructor fills type plus one payload group
 * and leaves the rest at null or 0.0, so a receiver must read type first to know which getters
 * hold data.
 */
package com.user.yzgapp.vo;

import java.io.Serializable;
import java.util.List;

/**
 * The app's RxBus event. type says what happened; the other fields carry its data
 * (id, a shop, a video list, or a chosen point with its address).
 */
public class RxBusVo implements Serializable {

    /**
     * Codes are plain ints with no constants or checks here, so sender and receiver must agree on
     * each value.
     */
    private int type;//类型
    private String id;//类型4页签、5订单状态、8昵称
    private NearShopVo nearShopVo;//选择的门店
    private List<VideoListVo> videoListVos;//视频列表
    private double lat;//纬度
    private double lon;//经度
    private String address;//地址

    public RxBusVo() {
    }

    /**
     * Fills only type and id; nearShopVo and videoListVos stay null and the coordinates stay 0.0.
     */
    public RxBusVo(int type, String id) {
        this.type = type;
        this.id = id;
    }

    /**
     * A bare null second argument matches this, the String and the List constructors alike, so
     * such a call does not compile without a cast.
     */
    public RxBusVo(int type, NearShopVo nearShopVo) {
        this.type = type;
        this.nearShopVo = nearShopVo;
    }

    public RxBusVo(int type, List<VideoListVo> videoListVos) {
        this.type = type;
        this.videoListVos = videoListVos;
    }

    /**
     * Takes latitude before longitude, the reverse of AddressVo's constructor.
     */
    public RxBusVo(int type, double lat, double lon, String address) {
        this.type = type;
        this.lat = lat;
        this.lon = lon;
        this.address = address;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public NearShopVo getNearShopVo() {
        return nearShopVo;
    }

    public void setNearShopVo(NearShopVo nearShopVo) {
        this.nearShopVo = nearShopVo;
    }

    public List<VideoListVo> getVideoListVos() {
        return videoListVos;
    }

    public void setVideoListVos(List<VideoListVo> videoListVos) {
        this.videoListVos = videoListVos;
    }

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
