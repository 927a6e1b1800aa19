/*
 * Holds one earning entry as three strings, passed through unchanged by the getters and setters.
 */
package com.user.yzgapp.vo;

import java.io.Serializable;

/**
 * One commission record; createTime is "yyyy-MM-dd HH:mm:ss".
 */
public class EarningRecordVo implements Serializable {

    private String detailDesc;//描述
    private String createTime;//时间
    /**
     * The amount is kept as text, not a number, so any arithmetic needs it parsed first.
     */
    private String amount;//金额

    public EarningRecordVo() {
    }

    public String getDetailDesc() {
        return detailDesc;
    }

    public void setDetailDesc(String detailDesc) {
        this.detailDesc = detailDesc;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
