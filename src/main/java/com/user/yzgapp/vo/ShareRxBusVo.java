package com.user.yzgapp.vo;

import java.io.Serializable;

/**
 * A share request posted on RxBus: type 1 and 2 WeChat, 3 QQ, 4 QZone, 5 Weibo.
 */
public class ShareRxBusVo implements Serializable {

    private int type;//分享类型
    private String description;//分享内容

    public ShareRxBusVo() {
    }

    public ShareRxBusVo(int type, String description) {
        this.type = type;
        this.description = description;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
