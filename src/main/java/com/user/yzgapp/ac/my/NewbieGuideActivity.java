/*
 * Shows the newbie guide screen. On creation it asks WebApiPublicService for a video, keeps the
 * parsed VideoVo and loads its poster into iv_video_img with rounded corners. Taps on three
 * question entries and a video entry open other screens. The request runs on an IO thread and its
 * result comes back on the main thread, so videoVo is written and read on the UI thread. Until a
 * successful response arrives, videoVo stays null and the video entry does nothing.
 */
package com.user.yzgapp.ac.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.Json;
import com.garnovan.jltools.util.ScreenUtils;
import com.garnovan.jltools.util.ToastUtils;
import com.user.yzgapp.R;
import com.user.yzgapp.ac.play.PlayVideoActivity;
import com.user.yzgapp.ac.question.QuestionOneActivity;
import com.user.yzgapp.ac.question.QuestionThreeActivity;
import com.user.yzgapp.ac.question.QuestionTwoActivity;
import com.user.yzgapp.vo.VideoVo;
import com.user.yzgapp.widget.CornerTransformView;
import com.tortalia.common.BaseActivity;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.apache.commons.lang3.StringUtils;

/**
 * 新手指南
 */
public class NewbieGuideActivity extends BaseActivity {
    /**
     * Filled in by NewbieGuideActivity_ViewBinding and used as the target of the poster load.
     */
    @BindView(R.id.iv_video_img)
    ImageView iv_video_img;

    //视频
    private VideoVo videoVo;

    /**
     * Starts the screen with no extras, since everything it shows comes from the network request.
     */
    public static void startthis(Context context){
        context.startActivity(new Intent(context, NewbieGuideActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because the poster load writes into
        // iv_video_img.
        setContentView(R.layout.ac_newbie_guide);
        initView();
    }

    @Override
    protected boolean showTitleBar() {
        // Only the title text is set here; whether the bar is shown is still left to the base
        // class.
        xqtitle_textview.setText("新手指南");
        return super.showTitleBar();
    }

    private void initView(){
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .getVideoUrl()
                .subscribeOn(Schedulers.io())//在IO线程中请求
                .observeOn(AndroidSchedulers.mainThread())//在主线程中回调
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase resp) {
                        // On failure videoVo stays null, and the server message is toasted only
                        // when it is not blank.
                        if (resp.isSuccess()) {
                            videoVo = Json.str2Obj(resp.getData(), VideoVo.class);
                            // The corner radius is the pixel value ScreenUtils.dip2px returns for
                            // 5, so the rounding follows screen density.
                            CornerTransformView cornerTransformView = new CornerTransformView(getActivity(), ScreenUtils.dip2px(getActivity(), 5));
                            // The four flags are passed straight to CornerTransformView and select
                            // which corners keep their rounding.
                            cornerTransformView.setExceptCorner(false, false, true, true);
                            // The placeholder drawable shows until the poster is loaded, and also
                            // stays if the poster URL gives no image.
                            Glide.with(getActivity()).load(videoVo.getPosterUrl() ).apply(RequestOptions.bitmapTransform(cornerTransformView).placeholder(R.drawable.shape_fillet_4a4a4a_5dp)).into(iv_video_img);
                        } else {
                            if (StringUtils.isNotBlank(resp.getMsg())){
                                ToastUtils.showCenterToast(getActivity(), resp.getMsg());
                            }
                        }
                    }
                    // This override and the next only call super and add nothing of their own.
                    @Override
                    public void onNetReqStart(Disposable d) {
                        super.onNetReqStart(d);
                    }
                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable error, RespBase respBase) {
                        super.onNetReqFinshed(isError, error, respBase);
                    }
                });
    }

    @Override
    protected int getTitlBarColor() {
        // The title bar color is opaque white, which is RGB 255,255,255.
        return Color.rgb(255,255,255);
    }

    @Override
    protected boolean enableSwipeBack() {
        return true;
    }

    @OnClick({R.id.tv_question_one,R.id.tv_question_two,R.id.tv_question_three,R.id.tv_look_video})
    public void onClick(View view){
        // A click is ignored whenever FastClickUtils.preventFastClick returns false.
        if (!FastClickUtils.preventFastClick()) {
            return;
        }
        switch (view.getId()){
            case R.id.tv_question_one://1
                QuestionOneActivity.startthis(getActivity());
                break;
            case R.id.tv_question_two://2
                QuestionTwoActivity.startthis(getActivity());
                break;
            case R.id.tv_question_three://3
                QuestionThreeActivity.startthis(getActivity());
                break;
            case R.id.tv_look_video://视频
                // Both a missing response and a blank video URL leave the tap with no effect.
                if (videoVo != null && StringUtils.isNotBlank(videoVo.getVideoUrl())){
                    PlayVideoActivity.startthis(getActivity(), videoVo.getVideoUrl());
                }
                break;
            default:
                break;
        }
    }
}
