/*
 * Request body shared by adding to the cart and buying at once. Counts and ids are all held as
 * strings, not numbers, so any number formatting is up to the caller.
 */
package com.garnovan.jltools.requestvo;

import java.io.Serializable;

//加入购物车 / 立即购买
public class ShopCartRequest implements Serializable {
    private String count;// 加入购物车数量
    private String goodsCount;// 立即购买数量
    private String goodsId;// 商品ID
    private String goodsSpecId;// 规格ID
    /**
     * The pick-up or delivery choice is a plain string, and nothing here checks its value.
     */
    private String orderPickUpTypeEnum;// 自提 / 配送
    /**
     * shopId and addressId stay null unless set. fastjson skips null fields by default, so an
     * unused one is not sent.
     */
    private String shopId;// 自提门店ID
    private String addressId;// 收货地址ID

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsSpecId() {
        return goodsSpecId;
    }

    public void setGoodsSpecId(String goodsSpecId) {
        this.goodsSpecId = goodsSpecId;
    }

    public String getOrderPickUpTypeEnum() {
        return orderPickUpTypeEnum;
    }

    public void setOrderPickUpTypeEnum(String orderPickUpTypeEnum) {
        this.orderPickUpTypeEnum = orderPickUpTypeEnum;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }
}
