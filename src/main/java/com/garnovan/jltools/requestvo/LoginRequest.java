/*
 * Request body for logging in with a phone number and a verification code.
 */
package com.garnovan.jltools.requestvo;

import java.io.Serializable;

//验证码登录
public class LoginRequest implements Serializable {
    private String code;// 验证码
    private String phone;// 手机号
    private int type;// 2 验证码登录

    public LoginRequest() {
    }

    /**
     * type is a plain int, so the no-argument constructor leaves it at 0 until setType is called.
     */
    public LoginRequest(String code, String phone, int type) {
        this.code = code;
        this.phone = phone;
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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
