/*
 * Holds one list item's id, name, code, price and image addresses: the goods fields of
 * GoodsOrderVo plus the id.
 */
package com.user.yzgapp.vo;

import java.io.Serializable;
import java.util.List;

/**
 * A goods item in a list; id is the goods id.
 */
public class ShopListVo implements Serializable {

    private String id;//商品id
    private String goodName;//商品名
    private String goodsCode;//货号
    /**
     * The price stays text, so sums need parsing first, while PriceUtils.getCommaFormat takes a
     * BigDecimal.
     */
    private String retailPrice;//零售价
    /**
     * The image list is stored and handed back by reference, so changes made by a caller show in
     * this object.
     */
    private List<String> goodsImages;//图片

    public ShopListVo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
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

    public List<String> getGoodsImages() {
        return goodsImages;
    }

    public void setGoodsImages(List<String> goodsImages) {
        this.goodsImages = goodsImages;
    }
}
