/*
 * Serializable bean for a withdrawal request that carries the bank card ID and the amount, both as
 * strings; it has only the implicit no-argument constructor.
 */
package com.garnovan.jltools.requestvo;

import java.io.Serializable;

//提现申请实体类
public class WithdrawRequest implements Serializable {
    private String cardId;// 银行卡ID
    private String drawAmount;// 提现金额

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getDrawAmount() {
        return drawAmount;
    }

    public void setDrawAmount(String drawAmount) {
        this.drawAmount = drawAmount;
    }
}
