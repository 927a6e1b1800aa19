/*
 * Holds a card's id, display text, number, icon and phone as strings with plain getters and
 * setters; nothing is checked or derived.
 */
package com.user.yzgapp.vo;

import java.io.Serializable;

/**
 * The bank card the user has bound. cardBank is "bank·card type", split on "·" for display.
 */
public class BankCardVo implements Serializable {

    private String id;//银行卡id
    private String cardBank;//银行·卡类型
    /**
     * Being a String, the card number keeps any leading zeros and its full length; it is not
     * parsed here.
     */
    private String cardNo;//卡号
    private String cardIcon;//银行图标
    private String cardPhone;//预留手机号

    /**
     * Leaves every field null.
     */
    public BankCardVo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getCardIcon() {
        return cardIcon;
    }

    public void setCardIcon(String cardIcon) {
        this.cardIcon = cardIcon;
    }

    public String getCardPhone() {
        return cardPhone;
    }

    public void setCardPhone(String cardPhone) {
        this.cardPhone = cardPhone;
    }
}
