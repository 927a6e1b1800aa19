/*
 * Holds a user's profile as a serializable bean: id, phone, nickname and image URL, an active
 * mark, invitation details, counts of invites, goods and videos, an activity score, and creation
 * and modification times. Apart from the primitive active mark, which starts false, every field is
 * a String that stays null until set, and no setter validates or converts its input.
 */
package com.user.yzgapp.vo;

import java.io.Serializable;

public class UserInfoVo implements Serializable{
    private String id;

    private String phone;

    /**
     * Primitive boolean, so the accessor is isActiveFlag and an unset user reads as inactive
     * rather than null.
     */
    private boolean activeFlag;
    /**
     * invitor and inviteCode are separate strings; nothing here links one user's invitor to
     * another user's code.
     */
    private String invitor;
    private String inviteCode;
    private String modifyTime;
    private String createTime;
    /**
     * Counts and the activity score are strings, so sorting or summing them needs parsing first; a
     * plain string comparison would put 10 before 9.
     */
    private String inviteNum;
    private String goodsNum;
    private String videoNum;
    private String imagesUrl;
    private String nickName;
    private String activityScore;

    public String getActivityScore() {
        return activityScore;
    }

    public void setActivityScore(String activityScore) {
        this.activityScore = activityScore;
    }

    public String getVideoNum() {
        return videoNum;
    }

    public void setVideoNum(String videoNum) {
        this.videoNum = videoNum;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getInviteNum() {
        return inviteNum;
    }

    public void setInviteNum(String inviteNum) {
        this.inviteNum = inviteNum;
    }

    public String getImagesUrl() {
        return imagesUrl;
    }

    public void setImagesUrl(String imagesUrl) {
        this.imagesUrl = imagesUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public boolean isActiveFlag() {
        return activeFlag;
    }

    public void setActiveFlag(boolean activeFlag) {
        this.activeFlag = activeFlag;
    }

    public String getInvitor() {
        return invitor;
    }

    public void setInvitor(String invitor) {
        this.invitor = invitor;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }
}
