/*
 * Reports three yes-or-no marks, invite and share counts and an invite code in one serializable
 * bean; primitive fields default to false or zero, so an unset object reads as all-false with zero
 * counts.
 */
package com.user.yzgapp.vo;

import java.io.Serializable;

public class UnActiveVo implements Serializable{
    private boolean activeCode;
    private boolean bindCode;
    private boolean invite;
    /**
     * These counts are int, unlike the String counts in EarningsVo and UserInfoVo, so they support
     * arithmetic directly and never read as null.
     */
    private int inviteNum;
    private int shareNum;
    private String inviteCode;

    public boolean isActiveCode() {
        return activeCode;
    }

    public void setActiveCode(boolean activeCode) {
        this.activeCode = activeCode;
    }

    public boolean isInvite() {
        return invite;
    }

    public void setInvite(boolean invite) {
        this.invite = invite;
    }

    public boolean isBindCode() {
        return bindCode;
    }

    public void setBindCode(boolean bindCode) {
        this.bindCode = bindCode;
    }

    public int getInviteNum() {
        return inviteNum;
    }

    public void setInviteNum(int inviteNum) {
        this.inviteNum = inviteNum;
    }

    public int getShareNum() {
        return shareNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }
}
