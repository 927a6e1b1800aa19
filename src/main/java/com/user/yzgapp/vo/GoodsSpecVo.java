/*
 * Holds one cart line as plain fields: the cart entry id, goods display data, colour and size, the
 * count and stock as ints, and a selection flag.
 */
package com.user.yzgapp.vo;

import java.io.Serializable;
import java.util.List;

/**
 * One cart line: a goods spec with its count. choose is the client-side tick.
 */
public class GoodsSpecVo implements Serializable {

    private String cartId;//购物车id
    private List<String> goodsImageUrls;//图片
    private String goodsName;//商品名
    private String goodsCode;//货号
    private String retailPrice;//零售价
    private String color;//颜色
    private String size;//尺码
    /**
     * Neither count nor stock is checked by its setter, so any bound between the two is the
     * caller's to keep.
     */
    private int count;//数量
    private int stock;//库存
    /**
     * JavaBeans-style tools derive the property name choose from isChoose() and setChoose(), while
     * mapping by field name sees isChoose.
     */
    private boolean isChoose;//是否选中

    /**
     * A new line starts with count and stock at 0, isChoose false and every string and the list
     * null.
     */
    public GoodsSpecVo() {
    }

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public List<String> getGoodsImageUrls() {
        return goodsImageUrls;
    }

    public void setGoodsImageUrls(List<String> goodsImageUrls) {
        this.goodsImageUrls = goodsImageUrls;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public String getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(String retailPrice) {
        this.retailPrice = retailPrice;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }
}
