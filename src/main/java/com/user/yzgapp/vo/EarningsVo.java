/*
 * Holds one user's earnings snapshot as a serializable bean: invite and share counts, unsettled
 * and commission amounts, a new-user-gift mark and a modification time. Fields are plain storage
 * with no checks or conversion between them.
 */
package com.user.yzgapp.vo;

import java.io.Serializable;

public class EarningsVo implements Serializable {
    private String id;
    private String userId;
    /**
     * Counts are kept as strings, so any arithmetic on them needs parsing first; no format is
     * enforced here.
     */
    private String inviteNum;
    private String shareNum;
    /**
     * Amounts use the Double wrapper, so they read as null until set, unlike the primitive gift
     * flag, which starts false.
     */
    private Double unSettleAmount;
    private Double commisionAmount;

    private boolean hasNewUserGift;
    private String modifyTime;

    public boolean isHasNewUserGift() {
        return hasNewUserGift;
    }

    public void setHasNewUserGift(boolean hasNewUserGift) {
        this.hasNewUserGift = hasNewUserGift;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getInviteNum() {
        return inviteNum;
    }

    public void setInviteNum(String inviteNum) {
        this.inviteNum = inviteNum;
    }

    public String getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public Double getUnSettleAmount() {
        return unSettleAmount;
    }

    public void setUnSettleAmount(Double unSettleAmount) {
        this.unSettleAmount = unSettleAmount;
    }

    public Double getCommisionAmount() {
        return commisionAmount;
    }

    public void setCommisionAmount(Double commisionAmount) {
        this.commisionAmount = commisionAmount;
    }
}
