/*
 * Plays one video whose URL arrives in the launching Intent. startthis puts the URL under the
 * "videoUrl" extra, onCreate reads it back, and initView hands it to the player, starts playback
 * at once and loads a thumbnail from the same URL. JZVideoPlayer keeps its playing state in static
 * members, so onPause releases all videos and onBackPressed lets the player handle Back before the
 * activity closes. The inherited title bar is emptied and the screen can be swiped away.
 */
package com.user.yzgapp.ac.play;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.bumptech.glide.Glide;
import com.garnovan.jltools.util.FastClickUtils;
import com.user.yzgapp.R;
import com.user.yzgapp.widget.MyVideoPlayer;
import com.tortalia.common.BaseActivity;

public class PlayVideoActivity extends BaseActivity{

    @BindView(R.id.my_video)
    MyVideoPlayer my_video;
    private String videoUrl;

    /**
     * The extra key must match the one read in onCreate, and a null URL is passed through as it
     * is.
     */
    public static void startthis(Context context, String videoUrl){
        Intent intent = new Intent(context, PlayVideoActivity.class);
        intent.putExtra("videoUrl", videoUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_play_video);
        // This is read before initView, which needs it, and is null if the activity was started
        // without the extra.
        videoUrl = getIntent().getStringExtra("videoUrl");
        initView();
    }

    private void initView() {
        // The flag is static, so it stops progress saving for every JZVideoPlayer in the app, not
        // only this one.
        JZVideoPlayer.SAVE_PROGRESS=false;
        // setUp must come before startVideo, which plays the URL just set.
        my_video.setUp(videoUrl, 0);
        my_video.startVideo();
        // 用视频地址加载缩略图
        Glide.with(getActivity()).load(videoUrl).into(my_video.thumbImageView);
    }

    @OnClick({R.id.iv_go_back})
    public void onClick(View view) {
        // When preventFastClick returns false, the tap is dropped, so quick repeated taps on Back
        // are ignored.
        if (!FastClickUtils.preventFastClick()){
            return;
        }
        switch (view.getId()) {
            case R.id.iv_go_back://返回
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Player state is static, so releasing here stops playback once the screen leaves the
        // foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player handled Back itself, and only otherwise does the
        // activity close.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected boolean showTitleBar() {
        // Hides the inherited title text, side layouts and bottom line before the base class
        // decides whether the bar is shown.
        xqtitle_textview.setVisibility(View.GONE);
        xqtitle_left_layout.setVisibility(View.GONE);
        xqtitle_right_layout.setVisibility(View.GONE);
        title_bottom_line.setVisibility(View.GONE);
        return super.showTitleBar();
    }

    @Override
    protected int getTitlBarColor() {
        return Color.rgb(255, 255, 255);
    }

    @Override
    protected boolean enableSwipeBack() {
        return true;
    }
}
