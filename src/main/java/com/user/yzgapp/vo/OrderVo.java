/*
 * Describes one order as a serializable bean: identifiers for the order, shop, user, delivery
 * address and goods spec, its status and times, several amount and commission figures, color, size
 * and price of the goods, pickup details and a nested GoodsOrderVo. Every value except the nested
 * object is held as a String, so no numeric or date parsing happens here and malformed values pass
 * through unchanged. Each getter returns its field as last set, with null until a setter runs.
 */
package com.user.yzgapp.vo;

import java.io.Serializable;

public class OrderVo implements Serializable {

    /**
     * orderId and orderNo are two separate fields; nothing here derives one from the other or
     * keeps them in step.
     */
    private String orderId;

    private String orderNo;
    private String shopId;
    private String userId;
    private String status;


    private String userAddressId;

    /**
     * Times are free-form strings whose format is whatever the producer supplied.
     */
    private String payTime;
    private String createTime;
    /**
     * originAmount, realAmount and payedAmount are independent strings; no total or difference
     * between them is computed here, so any consistency must be kept by whoever fills them.
     */
    private String originAmount;
    private String realAmount;
    private String modifyTime;
    private String payedAmount;
    private String goodsCount;
    /**
     * The two commission values are stored apart from the amounts and are not derived from them in
     * this class.
     */
    private String userCommision;
    private String shopCommision;

    private String color;
    private String size;
    private String goodsPrice;

    /**
     * Pickup code and type are independent strings, with no check that a code is present for any
     * given type.
     */
    private String pickUpCode;
    private String pickUpType;
    private String goodsSpecId;

    /**
     * Nested goods detail; null until setGoods is called, and getGoods returns the same instance
     * that was set, not a copy.
     */
    private GoodsOrderVo goods;



    public String getUserAddressId() {
        return userAddressId;
    }

    public void setUserAddressId(String userAddressId) {
        this.userAddressId = userAddressId;
    }


    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }



    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getOriginAmount() {
        return originAmount;
    }

    public void setOriginAmount(String originAmount) {
        this.originAmount = originAmount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(String realAmount) {
        this.realAmount = realAmount;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }


    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPayedAmount() {
        return payedAmount;
    }

    public void setPayedAmount(String payedAmount) {
        this.payedAmount = payedAmount;
    }

    public String getGoodsSpecId() {
        return goodsSpecId;
    }

    public void setGoodsSpecId(String goodsSpecId) {
        this.goodsSpecId = goodsSpecId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public GoodsOrderVo getGoods() {
        return goods;
    }

    public void setGoods(GoodsOrderVo goods) {
        this.goods = goods;
    }

    public String getUserCommision() {
        return userCommision;
    }

    public void setUserCommision(String userCommision) {
        this.userCommision = userCommision;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getShopCommision() {
        return shopCommision;
    }

    public void setShopCommision(String shopCommision) {
        this.shopCommision = shopCommision;
    }

    public String getPickUpCode() {
        return pickUpCode;
    }

    public void setPickUpCode(String pickUpCode) {
        this.pickUpCode = pickUpCode;
    }

    public String getPickUpType() {
        return pickUpType;
    }

    public void setPickUpType(String pickUpType) {
        this.pickUpType = pickUpType;
    }


}
