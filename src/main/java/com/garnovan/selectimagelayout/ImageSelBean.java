package com.garnovan.selectimagelayout;

import java.io.Serializable;

/**
 * One slot of ImageSelView: a picked picture, or the add slot (sort Integer.MAX_VALUE, no url).
 */
public class ImageSelBean implements Serializable {
    private int sort;// 顺序
    private String url;// 本地图片路径

    public ImageSelBean(int sort, String url) {
        this.sort = sort;
        this.url = url;
    }

    public int getSort() {
        return sort;
    }

    public String getUrl() {
        return url;
    }
}
