/*
 * Feeds a list of video URLs into full-height rows. Each row holds a MyVideoPlayer that is set up
 * with its URL and shows a thumbnail that Glide loads from the same URL. Only the row at position
 * 0 starts playing on its own.
 */
package com.user.yzgapp.adapter;

import android.view.View;
import android.view.ViewGroup;

import cn.jzvd.JZVideoPlayer;

import com.bumptech.glide.Glide;
import com.user.yzgapp.R;
import com.user.yzgapp.baseplay.BaseRecAdapter;
import com.user.yzgapp.baseplay.BaseRecViewHolder;
import com.user.yzgapp.widget.MyVideoPlayer;
import com.tortalia.common.BaseActivity;

import java.util.List;

public class PlayVideoListAdapter extends BaseRecAdapter<String, PlayVideoListAdapter.VideoViewHolder> {

    BaseActivity mBaseActivity;

    public PlayVideoListAdapter(BaseActivity baseActivity,List<String> dataList) {
        super(dataList);
        this.mBaseActivity = baseActivity;
    }
    @Override
    public void onHolder(VideoViewHolder holder, String data,int position) {
        // Forces every row to the list's full height, so one video fills the visible area at a
        // time.
        holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        // SAVE_PROGRESS is static, so this turns off saved playback progress for every player, not
        // just this row.
        JZVideoPlayer.SAVE_PROGRESS = false;
        holder.mp_video.setUp(data, JZVideoPlayer.SCREEN_WINDOW_NORMAL);
        // Auto-start happens whenever position 0 is bound, including a rebind after scrolling back
        // to it.
        if (position ==0){
            holder.mp_video.startVideo();
        }
        Glide.with(context).load(data).into(holder.mp_video.thumbImageView);
    }

    @Override
    public VideoViewHolder onCreateHolder() {
        return new VideoViewHolder(getViewByRes(R.layout.rc_item_play_video));
    }

    public class VideoViewHolder extends BaseRecViewHolder {
        public View rootView;
        public MyVideoPlayer mp_video;
        public VideoViewHolder(View view) {
            super(view);
            rootView = view;
            mp_video = (MyVideoPlayer) view.findViewById(R.id.mp_video);
        }
    }

}
