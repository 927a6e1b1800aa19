package com.user.yzgapp.vo;

import java.io.Serializable;

/**
 * One colour and size of a goods item; id is the goods spec id. chooseSize is the client-side pick.
 */
public class SpecListVo implements Serializable {

    private String id;//规格id
    private String goodsId;//商品id
    private String color;//颜色
    private String size;//尺码
    private int stock;//库存
    private boolean chooseSize;//是否选中

    public SpecListVo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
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

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public boolean isChooseSize() {
        return chooseSize;
    }

    public void setChooseSize(boolean chooseSize) {
        this.chooseSize = chooseSize;
    }
}
