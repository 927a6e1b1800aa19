/*
 * Binds the invited-friends list: each InviteFriendsVo fills a row with its display name, phone,
 * registration time and an avatar that Glide crops to a circle. Nothing is cached between binds,
 * so every bind starts a new avatar load into the reused view.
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
import com.user.yzgapp.R;
import com.user.yzgapp.utils.TimeUtils;
import com.user.yzgapp.vo.InviteFriendsVo;
import com.tortalia.common.BaseActivity;

import org.apache.commons.lang3.StringUtils;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * One row per invited friend: round avatar, name (the masked phone when no name is set), phone and
 * registration date.
 */
public class InviteFriendsAdapter extends JlBaseRcAdpater<InviteFriendsVo> {
    BaseActivity mBaseActivity;

    public InviteFriendsAdapter(BaseActivity baseActivity) {
        mBaseActivity = baseActivity;
    }

    @NonNull
    @Override
    public JlRcViewHodler onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rc_item_invite_friends, viewGroup, false);
        return new JlRcViewHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull JlRcViewHodler holder, int position) {
        ImageView iv_user_img = holder.get(R.id.iv_user_img);
        TextView tv_name = holder.get(R.id.tv_name);
        TextView tv_phone = holder.get(R.id.tv_phone);
        TextView tv_create_time = holder.get(R.id.tv_create_time);

        // A blank nickname, such as null or only spaces, falls back to the phone, so the name row
        // shows the phone instead of staying empty.
        InviteFriendsVo inviteFriendsVo = getItem(position);
        //未设置昵称时显示手机号
        tv_name.setText(StringUtils.isNotBlank(inviteFriendsVo.getNickName()) ? inviteFriendsVo.getNickName() : inviteFriendsVo.getPhone());
        tv_phone.setText(inviteFriendsVo.getPhone());
        // Both a date-only and a full timestamp pattern go to TimeUtils.getNewTime, and its result
        // is placed after the fixed label.
        tv_create_time.setText("注册时间：" + TimeUtils.getNewTime(inviteFriendsVo.getCreateTime(), "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss"));
        // Loading into the reused view replaces any avatar from an earlier bind of this holder.
        Glide.with(mBaseActivity)
                .load(inviteFriendsVo.getImagesUrl())
                .apply(RequestOptions.bitmapTransform(new CropCircleTransformation())//设置为圆形
                        .placeholder(R.mipmap.icon_user))//默认头像
                .into(iv_user_img);
    }
}
