/*
 * Holds one invited friend's nickname, avatar address, phone and registration time as strings with
 * plain getters and setters.
 */
package com.user.yzgapp.vo;

import java.io.Serializable;

/**
 * One friend the user has invited.
 */
public class InviteFriendsVo implements Serializable {

    private String nickName;//昵称
    private String imagesUrl;//头像
    private String phone;//手机号
    /**
     * The time stays a String with no parsing here; TimeUtils.getNewTime can reformat it given its
     * pattern.
     */
    private String createTime;//注册时间

    /**
     * Leaves all four fields null.
     */
    public InviteFriendsVo() {
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getImagesUrl() {
        return imagesUrl;
    }

    public void setImagesUrl(String imagesUrl) {
        this.imagesUrl = imagesUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
