/*
 * Holds a goods item's images, code, name, price and material; it has the same fields as
 * GoodsOrderVo plus goodsMaterial.
 */
package com.user.yzgapp.vo;

import java.io.Serializable;
import java.util.List;

/**
 * The goods part of a goods detail.
 */
public class GoodsModelVo implements Serializable {

    /**
     * The setter stores the given list itself, so later changes to that list show through the
     * getter.
     */
    private List<String> goodsImages;//图片
    private String goodsCode;//货号
    private String goodName;//商品名
    /**
     * The price is a String, so it is shown as received and must be parsed before any sum.
     */
    private String retailPrice;//零售价
    private String goodsMaterial;//材质

    public GoodsModelVo() {
    }

    public List<String> getGoodsImages() {
        return goodsImages;
    }

    public void setGoodsImages(List<String> goodsImages) {
        this.goodsImages = goodsImages;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(String retailPrice) {
        this.retailPrice = retailPrice;
    }

    public String getGoodsMaterial() {
        return goodsMaterial;
    }

    public void setGoodsMaterial(String goodsMaterial) {
        this.goodsMaterial = goodsMaterial;
    }
}
