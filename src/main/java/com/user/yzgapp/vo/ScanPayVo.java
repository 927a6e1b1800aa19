/*
 * Holds six payment-request strings with plain getters and setters; nothing here builds, checks or
 * signs them.
 */
package com.user.yzgapp.vo;

import java.io.Serializable;

/**
 * WeChat app-pay parameters returned by the pay submit call.
 */
public class ScanPayVo implements Serializable {

    private String appid;//应用id
    private String partnerid;//商户号
    private String prepayid;//预支付id
    private String noncestr;//随机串
    /**
     * The timestamp is a String, so it is passed on as received rather than reformatted or
     * converted to a number.
     */
    private String timestamp;//时间戳
    /**
     * sign is a signature over the request values, so they must reach the pay call unchanged.
     */
    private String sign;//签名

    public ScanPayVo() {
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
