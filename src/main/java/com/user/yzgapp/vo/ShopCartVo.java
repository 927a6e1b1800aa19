/*
 * Groups a list of GoodsSpecVo cart entries with a ShopVo and a selection mark that starts false.
 */
package com.user.yzgapp.vo;

import java.io.Serializable;
import java.util.List;

public class ShopCartVo implements Serializable {
    private List<GoodsSpecVo> cartGoodsList;

    private ShopVo shop;

    private boolean isChoose;

    public List<GoodsSpecVo> getCartGoodsList() {
        return cartGoodsList;
    }

    public void setCartGoodsList(List<GoodsSpecVo> cartGoodsList) {
        this.cartGoodsList = cartGoodsList;
    }

    public ShopVo getShop() {
        return shop;
    }

    public void setShop(ShopVo shop) {
        this.shop = shop;
    }

    /**
     * Named isChoose over a field also called isChoose, so bean tools expose the property as
     * choose.
     */
    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }
}
