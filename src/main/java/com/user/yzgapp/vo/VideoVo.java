/*
 * Holds one video's media and cover addresses as two strings, both null until set.
 */
package com.user.yzgapp.vo;

import java.io.Serializable;

/**
 * The app introduction video.
 */
public class VideoVo implements Serializable {

    /**
     * VideoListVo has the same two fields and adds id, title and likes.
     */
    private String videoUrl;//视频地址
    private String posterUrl;//封面

    public VideoVo() {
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
}
