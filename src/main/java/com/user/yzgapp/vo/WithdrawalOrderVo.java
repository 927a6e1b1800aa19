/*
 * Holds one withdrawal's card text, card number, amount, time and status as strings with plain
 * getters and setters.
 */
package com.user.yzgapp.vo;

import java.io.Serializable;

/**
 * A withdrawal application. status is APLLYING, APPLY_SUCCESS or APLLY_FAILED (server spellings).
 */
public class WithdrawalOrderVo implements Serializable {

    /**
     * Holds bank and card type as one dot-joined string, the same shape as BankCardVo's cardBank.
     */
    private String cardBank;//银行·卡类型
    private String cardNo;//卡号
    private String drawAmount;//提现金额
    private String createTime;//申请时间
    /**
     * Because status is a String, not an enum, an unknown value from the server is kept instead of
     * failing to map.
     */
    private String status;//状态

    public WithdrawalOrderVo() {
    }

    public String getCardBank() {
        return cardBank;
    }

    public void setCardBank(String cardBank) {
        this.cardBank = cardBank;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getDrawAmount() {
        return drawAmount;
    }

    public void setDrawAmount(String drawAmount) {
        this.drawAmount = drawAmount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
