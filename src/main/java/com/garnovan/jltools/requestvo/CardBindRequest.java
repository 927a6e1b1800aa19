/*
 * Request body for binding a bank card: the card number, the phone number kept with the bank and a
 * verification code, all held as strings with plain getters and setters.
 */
package com.garnovan.jltools.requestvo;

import java.io.Serializable;

//绑定银行卡
public class CardBindRequest implements Serializable {
    private String cardNo;// 银行卡号
    private String cardPhone;// 预留手机号
    private String verifyCode;// 验证码

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardPhone() {
        return cardPhone;
    }

    public void setCardPhone(String cardPhone) {
        this.cardPhone = cardPhone;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
