package com.user.yzgapp.vo;

import java.io.Serializable;

/**
 * One first-order discount tier: minAmount up to maxAmount (-1 = no limit) takes giftAmount off.
 */
public class StageListVo implements Serializable {

    private int minAmount;//满
    private int maxAmount;//上限
    private int giftAmount;//减

    public StageListVo() {
    }

    public int getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(int minAmount) {
        this.minAmount = minAmount;
    }

    public int getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(int maxAmount) {
        this.maxAmount = maxAmount;
    }

    public int getGiftAmount() {
        return giftAmount;
    }

    public void setGiftAmount(int giftAmount) {
        this.giftAmount = giftAmount;
    }
}
