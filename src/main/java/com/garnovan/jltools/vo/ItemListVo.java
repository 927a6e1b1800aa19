/*
 * One cart line for placing an order. count is an int, so it reads 0 until it is set.
 */
package com.garnovan.jltools.vo;

import java.io.Serializable;

//购物车下单的一行：购物车ID和数量
public class ItemListVo implements Serializable {
    private String cartId;// 购物车ID
    private int count;// 数量

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
