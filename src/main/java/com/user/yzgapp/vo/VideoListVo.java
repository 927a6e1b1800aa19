/*
 * Holds one video's id, media and cover addresses, title and like state with plain getters and
 * setters.
 */
package com.user.yzgapp.vo;

import java.io.Serializable;

/**
 * A short video; liked and likedNum are the current user's like and the like count.
 */
public class VideoListVo implements Serializable {

    private String id;//视频id
    private String videoUrl;//视频地址
    private String posterUrl;//封面
    private String title;//标题
    /**
     * liked is a boxed Boolean, so it can be null as well as true or false; unboxing it with if
     * (getLiked()) throws NullPointerException when unset.
     */
    private Boolean liked;//是否点赞
    /**
     * likedNum is a separate int, so changing liked does not change it; a caller must update both.
     */
    private int likedNum;//点赞数

    public VideoListVo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Boolean getLiked() {
        return liked;
    }

    public void setLiked(Boolean liked) {
        this.liked = liked;
    }

    public int getLikedNum() {
        return likedNum;
    }

    public void setLikedNum(int likedNum) {
        this.likedNum = likedNum;
    }
}
