/*
 * Plain bean holding the session values; HeaderInterceptor reads getToken for every request and
 * sends no header when it is null. Setters store values without checks, and the boolean flags are
 * false until they are set.
 */
package com.tortalia.common.rxvo;

import java.io.Serializable;

/**
 * The logged-in user as cached on the device: the login reply plus local flags.
 */
public class RxUserInfoVo implements Serializable {
    /**
     * The class declares no serialVersionUID, so any change to its fields changes the default one
     * that Java serialization computes, and copies serialized before such a change fail to read
     * back.
     */
    private String id;// 用户ID
    private String token;// 登录凭证
    private String phone;// 手机号
    private String userName;// 昵称
    private String imagesUrl;// 头像
    private boolean first;// 本次启动过首页
    private boolean user;// 新用户弹窗已显示
    private boolean earning;// 收益提示已显示
    private String loadShareImage;// 分享图片地址

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    /**
     * A blank but non-null token is still sent as the header value.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getImagesUrl() {
        return imagesUrl;
    }

    public void setImagesUrl(String imagesUrl) {
        this.imagesUrl = imagesUrl;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public boolean isUser() {
        return user;
    }

    public void setUser(boolean user) {
        this.user = user;
    }

    public boolean isEarning() {
        return earning;
    }

    public void setEarning(boolean earning) {
        this.earning = earning;
    }

    public String getLoadShareImage() {
        return loadShareImage;
    }

    public void setLoadShareImage(String loadShareImage) {
        this.loadShareImage = loadShareImage;
    }
}
