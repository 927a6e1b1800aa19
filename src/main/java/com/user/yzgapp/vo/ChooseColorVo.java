/*
 * Pairs a color string with a nullable selection mark in a serializable bean.
 */
package com.user.yzgapp.vo;

import java.io.Serializable;

public class ChooseColorVo implements Serializable{
    private String color;

    private Boolean isChoose;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Returns null until setChoose runs, since a Boolean field starts null.
     */
    public Boolean getChoose() {
        return isChoose;
    }

    public void setChoose(Boolean choose) {
        isChoose = choose;
    }
}
