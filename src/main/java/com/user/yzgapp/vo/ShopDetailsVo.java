/*
 * Bundles one GoodsModelVo with a list of SpecListVo entries for transfer as a single serializable
 * object.
 */
package com.user.yzgapp.vo;

import java.io.Serializable;
import java.util.List;

public class ShopDetailsVo implements Serializable {
    private GoodsModelVo goodsModel;
    private List<SpecListVo> specList;

    public GoodsModelVo getGoodsModel() {
        return goodsModel;
    }

    public void setGoodsModel(GoodsModelVo goodsModel) {
        this.goodsModel = goodsModel;
    }

    public List<SpecListVo> getSpecList() {
        return specList;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setSpecList(List<SpecListVo> specList) {
        this.specList = specList;
    }

}
