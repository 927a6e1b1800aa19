package com.user.yzgapp.vo;

import java.io.Serializable;

/**
 * One colour and size of a goods item the user has tried on.
 */
public class WardrobeVo implements Serializable {

    private String color;//颜色
    private String size;//尺码

    public WardrobeVo() {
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
}
