/*
 * Serializable holder for a payment request that pairs a payment certificate string with a payment
 * method string; the constructor sets both and the setters can replace either.
 */
package com.garnovan.jltools.requestvo;

import java.io.Serializable;

public class PayOrderVo implements Serializable {
    private String payCert; //支付证书
    private String paymentWay; //支付方式

    public PayOrderVo(String payCert, String paymentWay) {
        this.payCert = payCert;
        this.paymentWay = paymentWay;
    }

    public String getPayCert() {
        return payCert;
    }

    public void setPayCert(String payCert) {
        this.payCert = payCert;
    }

    public String getPaymentWay() {
        return paymentWay;
    }

    public void setPaymentWay(String paymentWay) {
        this.paymentWay = paymentWay;
    }
}
