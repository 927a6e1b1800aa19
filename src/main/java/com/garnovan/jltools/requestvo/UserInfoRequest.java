/*
 * Request body for changing the user's profile: the avatar image URL and the nickname, both
 * strings that stay null unless set.
 */
package com.garnovan.jltools.requestvo;

import java.io.Serializable;

//修改用户资料
public class UserInfoRequest implements Serializable {
    private String imagesUrl;// 头像
    private String nickName;// 昵称

    public String getImagesUrl() {
        return imagesUrl;
    }

    public void setImagesUrl(String imagesUrl) {
        this.imagesUrl = imagesUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
