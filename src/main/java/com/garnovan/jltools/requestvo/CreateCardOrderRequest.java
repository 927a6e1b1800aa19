/*
 * Request body for ordering from the cart: one ItemListVo per cart line, each holding its cart id
 * and count, plus the delivery address id. The list is held as given, not copied.
 */
package com.garnovan.jltools.requestvo;

import com.garnovan.jltools.vo.ItemListVo;
import java.util.List;
import java.io.Serializable;

//购物车下单
public class CreateCardOrderRequest implements Serializable {
    private List<ItemListVo> itemList;// 购物车商品
    private String addressId;// 收货地址ID

    public List<ItemListVo> getItemList() {
        return itemList;
    }

    public void setItemList(List<ItemListVo> itemList) {
        this.itemList = itemList;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }
}
