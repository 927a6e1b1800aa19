/*
 * Binds the home video grid: each VideoListVo fills a card with title, like count, a liked or
 * unliked heart, and a poster loaded through Glide with a corner transformation. The poster URL is
 * remembered in the image view's tag, so a rebind of the same video skips a new load.
 * onViewRecycled clears both the pending load and that tag. Taps pass the bound position to the
 * listener set by the host, after a fast-click check.
 */
package com.user.yzgapp.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garnovan.jltools.adapter.JlBaseRcAdpater;
import com.garnovan.jltools.adapter.JlRcViewHodler;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.ScreenUtils;
import com.user.yzgapp.R;
import com.user.yzgapp.vo.VideoListVo;
import com.user.yzgapp.widget.CornerTransformView;
import com.tortalia.common.BaseActivity;

import org.apache.commons.lang3.StringUtils;

/**
 * The video grid: poster, title and like count of each video. A tap reports the adapter position.
 */
public class HomeAdapter extends JlBaseRcAdpater<VideoListVo> {
    public interface OnClickHomeItemListener {
        void onClickItem(int position);
    }

    /**
     * Optional; while it is null, taps reach no one.
     */
    public OnClickHomeItemListener onClickHomeItemListener;

    public void setOnClickHomeItemListener(OnClickHomeItemListener onClickHomeItemListener) {
        this.onClickHomeItemListener = onClickHomeItemListener;
    }

    BaseActivity mBaseActivity;

    public HomeAdapter(BaseActivity baseActivity) {
        mBaseActivity = baseActivity;
    }

    @NonNull
    @Override
    public JlRcViewHodler onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rc_item_home, viewGroup, false);
        return new JlRcViewHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull JlRcViewHodler holder, final int position) {
        ImageView iv_home_image = holder.get(R.id.iv_home_image);
        TextView tv_title = holder.get(R.id.tv_title);
        ImageView iv_like = holder.get(R.id.iv_like);
        TextView tv_like_num = holder.get(R.id.tv_like_num);
        VideoListVo videoListVo = getItem(position);
        tv_title.setText(videoListVo.getTitle());
        // Appending an empty string turns the count into text. Passing the number alone to setText
        // would make it be taken as a string resource id.
        tv_like_num.setText(videoListVo.getLikedNum() + "");
        // Boolean.TRUE.equals treats a null liked flag as not liked instead of failing on
        // unboxing.
        iv_like.setImageResource(Boolean.TRUE.equals(videoListVo.getLiked()) ? R.mipmap.icon_video_liked : R.mipmap.icon_video_like);
        if (StringUtils.isNotBlank(videoListVo.getPosterUrl())) {
            // The tag holds the poster last loaded, so rebinding the same video does not restart
            // the load.
            if (!videoListVo.getPosterUrl().equals(iv_home_image.getTag(R.id.iv_home_image))) {
                CornerTransformView transformation = new CornerTransformView(mBaseActivity, ScreenUtils.dip2px(mBaseActivity, 5));
                //只有左上角和右上角有圆角
                transformation.setExceptCorner(false, false, true, true);
                Glide.with(mBaseActivity).load(videoListVo.getPosterUrl()).apply(RequestOptions.bitmapTransform(transformation)).into(iv_home_image);
                iv_home_image.setTag(R.id.iv_home_image, videoListVo.getPosterUrl());
            }
        } else {
            // Without a poster, a local drawable is loaded through Glide. This replaces any poster
            // left in this holder from an earlier bind.
            Glide.with(mBaseActivity).load(R.drawable.shape_fillet_fff_topleft_topright_5dp).into(iv_home_image);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //防止重复点击
                if (!FastClickUtils.preventFastClick()) {
                    return;
                }
                // The position passed is the one captured when this holder was bound.
                if (onClickHomeItemListener != null)
                    onClickHomeItemListener.onClickItem(position);
            }
        });
    }

    @Override
    public void onViewRecycled(@NonNull JlRcViewHodler holder) {
        super.onViewRecycled(holder);
        ImageView iv_home_image = holder.get(R.id.iv_home_image);
        if (iv_home_image != null) {
            // Clearing cancels any running load on the view. Resetting the tag to an empty string
            // makes the next bind start a fresh load, even for the same poster, into the now empty
            // view.
            Glide.with(mBaseActivity).clear(iv_home_image);
            iv_home_image.setTag(R.id.iv_home_image, "");
        }
    }

    @Override
    public long getItemId(int position) {
        // The list is only replaced as a whole (load more is off), so a position names one video.
        return position;
    }
}
