/*
 * Shows a vertical, page-snapping list of videos handed in by the caller, plays the one that
 * settles into view, and lets the user like it, open its shop list or share it. onCreate reads the
 * serialized list, copies each video URL into urlList for the adapter and sets up the share SDKs.
 * The scroll listener keeps indext, the description text and the like icon in step with the
 * current page, and every click handler reads mDatas at indext. Sharing first fetches a share link
 * from the server, passes it to ShareManage for the chosen target, then reports the share; like
 * changes are broadcast over RxBus when the screen is destroyed.
 */
package com.user.yzgapp.ac.play;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.RxBus;
import com.garnovan.jltools.util.ToastUtils;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.user.yzgapp.R;
import com.user.yzgapp.abstr.SnapPageScrollListener;
import com.user.yzgapp.ac.shop.ShopListActivity;
import com.user.yzgapp.adapter.PlayVideoListAdapter;
import com.user.yzgapp.dialog.ShareDialog;
import com.user.yzgapp.share.BaseUiListener;
import com.user.yzgapp.share.ShareManage;
import com.user.yzgapp.vo.RxBusVo;
import com.user.yzgapp.vo.VideoListVo;
import com.tortalia.common.BaseActivity;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.commons.lang3.StringUtils;

/**
 * Implements WbShareCallback so the Weibo share outcome, delivered through onNewIntent, ends in
 * one of the three onWbShare methods below.
 */
public class PlayVideoListActivity extends BaseActivity implements WbShareCallback {

    @BindView(R.id.rcv_play_video_list)
    RecyclerView rcv_play_video_list;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.iv_like)
    ImageView iv_like;

    //分享
    private IWXAPI api;
    private BaseUiListener baseUiListener;
    private Tencent tencent;
    private WbShareHandler shareHandler;

    /**
     * Filled in onCreate in the same order as mDatas, so an adapter position, a urlList index and
     * an mDatas index all refer to the same video.
     */
    private List<String> urlList = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private List<VideoListVo> mDatas;
    private ShareDialog shareDialog;
    /**
     * Index into mDatas of the page now on screen; it starts at 0, so taps before any swipe act on
     * the first video, and only onPageSelected changes it.
     */
    private int indext = 0;
    /**
     * Set by any successful like or unlike and read in onDestroy to decide whether the edited list
     * is broadcast.
     */
    private boolean likeChanged = false;
    private PagerSnapHelper snapHelper;

    private PlayVideoListAdapter playVideoListAdapter;
    /**
     * Pool of share body texts; getDescriptions picks one at random for each share.
     */
    private String[] descriptions = new String[]{"精选网红尖货，工厂直供，大牌品质，亲民价！还可线下试穿体验，满意再买!",
            "爱逛街、爱购物、爱好货、更爱极致的性价比！我用享搭，边看、边逛、边买！",
            "自购省钱、分享赚钱、工厂直供、大牌品质、极致性价比，懂衣服都在上面买！",
            "爱搭配、爱时尚、爱生活、更爱自己能穿的更美！我用享搭，看穿搭配短视频！",
            "网红尖货、工厂直供！新用户首单最高立减100元，空前火热、打架抢购中！",
            "爱实惠、爱分享、爱刷频、更爱可恨的人民币！我用享搭，分享搭配视频赚佣金！",
            "不知道怎么穿搭，用享搭看搭配短视频，学穿搭，买好货，有品位、才更美！",
            "爱臭美、爱自己、爱划算、更爱有品位的穿衣搭配！我用享搭，让自己变的更美！"
    };

    /**
     * Static handle set in onCreate and cleared in onDestroy only while it still points to this
     * activity, so destroying an older screen never clears a newer one's reference.
     */
    public static PlayVideoListActivity instance;

    /**
     * The list is cast to Serializable, so its runtime type must be serializable; onCreate reads
     * it back under the same "VideoListVo" key.
     */
    public static void startthis(Context context, List<VideoListVo> list) {
        Intent it = new Intent(context, PlayVideoListActivity.class);
        it.putExtra("VideoListVo", (Serializable) list);
        context.startActivity(it);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The Weibo client returns its share result as a new intent; doResultIntent turns it into
        // the onWbShare callbacks, which needs shareHandler from onCreate.
        shareHandler.doResultIntent(intent, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_play_video_list);
        instance = this;
        api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity());
        baseUiListener = new BaseUiListener(this);
        // WbSdk.install must run before the WbShareHandler is built and registered on the next two
        // lines.
        WbSdk.install(getActivity(), new AuthInfo(getActivity(), "YOUR_WEIBO_APP_KEY", "http://www.sina.com", "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
        shareHandler = new WbShareHandler(this);
        shareHandler.registerApp();
        // The extra must be present, as startthis always puts it; urlList is then built from it in
        // list order.
        mDatas = (List<VideoListVo>) getIntent().getSerializableExtra("VideoListVo");
        for (VideoListVo videoListVo : mDatas) {
            urlList.add(videoListVo.getVideoUrl());
        }
        // initData runs first because the scroll listener added in addListener uses snapHelper and
        // layoutManager.
        initData();
        addListener();
    }

    private void initData() {
        // PagerSnapHelper makes each fling settle on exactly one item, which gives the
        // one-video-per-page feed the scroll listener relies on.
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rcv_play_video_list);
        playVideoListAdapter = new PlayVideoListAdapter(getActivity(), urlList);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcv_play_video_list.setLayoutManager(layoutManager);
        rcv_play_video_list.setAdapter(playVideoListAdapter);
    }

    @OnClick({R.id.iv_go_back, R.id.iv_share, R.id.iv_like, R.id.ll_shop_list})
    public void onClick(View v) {
        // Taps arriving too soon after the previous one are dropped here, before any request
        // starts.
        if (!FastClickUtils.preventFastClick()) return;
        // The current video is captured once here; the share callbacks below keep using this
        // object even if the user later swipes.
        VideoListVo videoListVo = mDatas.get(indext);
        switch (v.getId()) {
            case R.id.iv_go_back:
                finish();
                break;
            case R.id.iv_like:
                // Sends the opposite of the current liked state; the flag, count and icon change
                // only after the server replies.
                if (videoListVo.getLiked()) {
                    VideoLikeOrCancelLike(false, videoListVo.getId());
                } else {
                    VideoLikeOrCancelLike(true, videoListVo.getId());
                }
                break;
            case R.id.ll_shop_list:
                ShopListActivity.startthis(getActivity(), videoListVo.getId());
                break;
            case R.id.iv_share:
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(getActivity());
                }
                // The dialog object is reused but its listener is replaced on every tap so the
                // callbacks capture the video shown now. Each target checks that its app is
                // installed before any request and then passes its code to videoShare: 1 and 2
                // from the two WeChat buttons, 3 QQ, 4 QZone, 5 Weibo.
                shareDialog.setOnShareClickListener(new ShareDialog.OnShareClickListener() {
                    @Override
                    public void onWechat() {
                        if (!api.isWXAppInstalled()) {
                            ToastUtils.showCenterToast(getActivity(), "请安装微信");
                            return;
                        }
                        videoShare(1, videoListVo);
                    }

                    @Override
                    public void onWechatFriends() {
                        if (!api.isWXAppInstalled()) {
                            ToastUtils.showCenterToast(getActivity(), "请安装微信");
                            return;
                        }
                        videoShare(2, videoListVo);
                    }

                    @Override
                    public void onQQ() {
                        if (!tencent.isQQInstalled(getActivity())) {
                            ToastUtils.showCenterToast(getActivity(), "请安装QQ");
                            return;
                        }
                        videoShare(3, videoListVo);
                    }

                    @Override
                    public void onQZone() {
                        if (!tencent.isQQInstalled(getActivity())) {
                            ToastUtils.showCenterToast(getActivity(), "请安装QQ");
                            return;
                        }
                        videoShare(4, videoListVo);
                    }

                    @Override
                    public void onWeiBo() {
                        if (!shareHandler.isWbAppInstalled()) {
                            ToastUtils.showCenterToast(getActivity(), "请安装微博");
                            return;
                        }
                        videoShare(5, videoListVo);
                    }
                });
                shareDialog.show();
                break;
        }
    }

    /**
     * Requests the video's share link on the io scheduler and handles the reply on the main
     * thread. On success respBase.getData() is the link given to ShareManage, followed by a
     * shareVideo report; on failure the server message is shown when it is not blank.
     */
    private void videoShare(final int type, final VideoListVo videoVo) {
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .videoH5Urls(videoVo.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase respBase) {
                        if (respBase.isSuccess()) {
                            // Codes 1 and 2 both call share2Wx and differ only in its first
                            // boolean argument; 3 and 4 use the Tencent helpers with
                            // baseUiListener; 5 uses the Weibo helper with shareHandler.
                            switch (type) {
                                case 1:
                                    ShareManage.share2Wx(getActivity(), api, true, false, respBase.getData(), "网红尖货，工厂直供，大牌品质，亲民价，先体验再购买!", getDescriptions(), videoVo.getPosterUrl());
                                    shareVideo(videoVo.getId());
                                    break;
                                case 2:
                                    ShareManage.share2Wx(getActivity(), api, false, false, respBase.getData(), "网红尖货，工厂直供，大牌品质，亲民价，先体验再购买!", getDescriptions(), videoVo.getPosterUrl());
                                    shareVideo(videoVo.getId());
                                    break;
                                case 3:
                                    ShareManage.shareToQQ(tencent, getActivity(), "网红尖货，工厂直供，大牌品质，亲民价，先体验再购买!", getDescriptions(), respBase.getData(), videoVo.getPosterUrl(), baseUiListener);
                                    shareVideo(videoVo.getId());
                                    break;
                                case 4:
                                    ShareManage.shareToQZone(tencent, getActivity(), "网红尖货，工厂直供，大牌品质，亲民价，先体验再购买!", getDescriptions(), respBase.getData(), videoVo.getPosterUrl(), baseUiListener);
                                    shareVideo(videoVo.getId());
                                    break;
                                case 5:
                                    // For Weibo the fixed title is repeated as the first line of
                                    // the body, followed by a blank line and a random description.
                                    ShareManage.shareToWeiBo(getActivity(), false, videoVo.getPosterUrl(), "网红尖货，工厂直供，大牌品质，亲民价，先体验再购买!", "网红尖货，工厂直供，大牌品质，亲民价，先体验再购买!\n\n" + getDescriptions(), respBase.getData(), shareHandler);
                                    shareVideo(videoVo.getId());
                                    break;
                            }
                        } else {
                            if (StringUtils.isNotBlank(respBase.getMsg())) {
                                ToastUtils.showCenterToast(getActivity(), respBase.getMsg());
                            }
                        }
                    }

                    // Both hooks only pass through to HttpSubscriber.
                    @Override
                    public void onNetReqStart(Disposable d) {
                        super.onNetReqStart(d);
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable e, RespBase respBase) {
                        super.onNetReqFinshed(isError, e, respBase);
                    }
                });
    }

    /**
     * nextInt(8) returns 0 to 7 for the eight entries, so a draw of 3 returns the fourth text;
     * every call draws afresh.
     */
    private String getDescriptions() {
        Random random = new Random();
        int position = random.nextInt(descriptions.length);
        return descriptions[position];
    }

    /**
     * Chooses the like or the cancel endpoint; on success it flips liked, moves likedNum by one in
     * that direction and sets likeChanged.
     */
    private void VideoLikeOrCancelLike(final boolean isLike, String videoId) {
        // The video tapped, even if the user swipes on before the answer comes.
        final int position = indext;
        Observable<RespBase> observable;
        if (isLike) {
            observable = JlHttpUtils.getInterface(WebApiPublicService.class)
                    .videoLike(videoId);
        } else {
            observable = JlHttpUtils.getInterface(WebApiPublicService.class)
                    .videoCancelLike(videoId);
        }
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase respBase) {
                        if (respBase.isSuccess()) {
                            likeChanged = true;
                            if (isLike) {
                                mDatas.get(position).setLiked(true);
                                // The icon changes only if that video is still on screen. Example:
                                // like on page 2, swipe to page 3 before the reply, so position is
                                // 2 and indext is 3; only the data changes, and onPageSelected
                                // draws the new state on return.
                                if (position == indext) iv_like.setImageResource(R.mipmap.icon_video_liked);
                                mDatas.get(position).setLikedNum(mDatas.get(position).getLikedNum() + 1);
                            } else {
                                mDatas.get(position).setLiked(false);
                                if (position == indext) iv_like.setImageResource(R.mipmap.icon_video_like);
                                mDatas.get(position).setLikedNum(mDatas.get(position).getLikedNum() - 1);
                            }
                        } else {
                            if (StringUtils.isNotBlank(respBase.getMsg())) {
                                ToastUtils.showCenterToast(getActivity(), respBase.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onNetReqStart(Disposable d) {
                        super.onNetReqStart(d);
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable e, RespBase respBase) {
                        super.onNetReqFinshed(isError, e, respBase);
                    }
                });

    }

    /**
     * Registered once from onCreate; it keeps playback and the overlay controls tied to the
     * snapped page.
     */
    private void addListener() {
        rcv_play_video_list.addOnScrollListener(new SnapPageScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // On idle, every player is released before the snapped holder's player starts, so
                // only one video plays at a time.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View view = snapHelper.findSnapView(layoutManager);
                    JZVideoPlayer.releaseAllVideos();
                    // The static SAVE_PROGRESS flag of the player library is cleared before the
                    // next video starts.
                    JZVideoPlayer.SAVE_PROGRESS = false;
                    RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                    // The instanceof check also rejects a null holder and any non-video view type.
                    if (holder != null && holder instanceof PlayVideoListAdapter.VideoViewHolder) {
                        ((PlayVideoListAdapter.VideoViewHolder) holder).mp_video.startVideo();
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Called with the newly snapped page; indext set here is what clicks and like
                // replies compare against.
                indext = position;
                VideoListVo videoListVo = mDatas.get(position);
                tv_desc.setText(videoListVo.getTitle());
                if (videoListVo.getLiked()) {
                    iv_like.setImageResource(R.mipmap.icon_video_liked);
                } else {
                    iv_like.setImageResource(R.mipmap.icon_video_like);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
    }

    /**
     * Reports a share handoff for the video; success is only printed and failure shows a non-blank
     * server message.
     */
    private void shareVideo(String videoId) {
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .shareVideo(videoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase respBase) {
                        if (respBase.isSuccess()) {
                            System.out.println("=====成功=========");
                        } else {
                            if (StringUtils.isNotBlank(respBase.getMsg())) {
                                ToastUtils.showCenterToast(getActivity(), respBase.getMsg());
                            }
                        }
                    }

                    // Both hooks are left empty and, unlike the other requests, do not call the
                    // HttpSubscriber versions.
                    @Override
                    public void onNetReqStart(Disposable d) {

                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable e, RespBase respBase) {

                    }
                });
    }

    /**
     * These three callbacks are reached from doResultIntent in onNewIntent and only show a toast.
     */
    @Override
    public void onWbShareSuccess() {
        ToastUtils.showCenterToast(getActivity(), "分享成功");
    }

    @Override
    public void onWbShareCancel() {
        ToastUtils.showCenterToast(getActivity(), "分享取消");
    }

    @Override
    public void onWbShareFail() {
        ToastUtils.showCenterToast(getActivity(), "分享失败");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The whole list goes out only when a like changed, tagged with code 3, so listeners can
        // refresh their like flags and counts.
        if (likeChanged) {
            RxBus.get().post(new RxBusVo(3, mDatas));
        }
        if (shareDialog != null) {
            // Dismisses the reused share dialog so it does not outlive the activity.
            shareDialog.cancel();
        }
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing every player here stops playback whenever the screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When the player library handles the back press itself, the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ and QZone results return through onActivityResult and are forwarded to the same
        // baseUiListener given to the share calls.
        Tencent.onActivityResultData(requestCode, resultCode, data, baseUiListener);
    }

    @Override
    protected boolean showTitleBar() {
        // Hides every part of the inherited title bar so the video fills the screen, then keeps
        // the base class decision.
        xqtitle_textview.setVisibility(View.GONE);
        xqtitle_left_layout.setVisibility(View.GONE);
        xqtitle_right_layout.setVisibility(View.GONE);
        title_bottom_line.setVisibility(View.GONE);
        return super.showTitleBar();
    }

    @Override
    protected int getTitlBarColor() {
        // White, given as RGB 255, 255, 255.
        return Color.rgb(255, 255, 255);
    }

    @Override
    protected boolean enableSwipeBack() {
        // Lets the user close this screen with the base activity's swipe-back gesture.
        return true;
    }
}
