package com.user.yzgapp.vo;

import java.io.Serializable;

/**
 * A shop, as held by a cart group or read for an order.
 */
public class ShopVo implements Serializable {

    private String shopName;//门店名
    private String address;//地址

    public ShopVo() {
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
