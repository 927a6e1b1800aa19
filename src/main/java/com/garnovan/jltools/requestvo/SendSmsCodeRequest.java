/*
 * Request body asking for an SMS verification code for a phone. type picks the purpose, and stays
 * 0 when the no-argument constructor is used and setType is never called.
 */
package com.garnovan.jltools.requestvo;

import java.io.Serializable;

//发送短信验证码
public class SendSmsCodeRequest implements Serializable {
    private String phone;// 手机号
    private int type;// 1 登录

    public SendSmsCodeRequest() {
    }

    public SendSmsCodeRequest(String phone, int type) {
        this.phone = phone;
        this.type = type;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
