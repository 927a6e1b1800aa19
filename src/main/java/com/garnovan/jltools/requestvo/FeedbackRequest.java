/*
 * Request body for user feedback: the text, a way to reach the user and the image URLs. The text
 * field is named context, so its JSON key from getContext is context too.
 */
package com.garnovan.jltools.requestvo;

import java.util.List;
import java.io.Serializable;

//意见反馈
public class FeedbackRequest implements Serializable {
    private String context;// 反馈内容
    private String contactWay;// 联系方式
    private List<String> imagesUrlList;// 图片地址

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getContactWay() {
        return contactWay;
    }

    public void setContactWay(String contactWay) {
        this.contactWay = contactWay;
    }

    public List<String> getImagesUrlList() {
        return imagesUrlList;
    }

    public void setImagesUrlList(List<String> imagesUrlList) {
        this.imagesUrlList = imagesUrlList;
    }
}
