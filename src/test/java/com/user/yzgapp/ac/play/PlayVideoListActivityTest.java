/*
 * Tests the swipeable video player, fed with the home feed list fetched from the test API. Likes
 * are checked against a fresh fetch of the feed, and destroying the screen must post the updated
 * list back as an event of type 3. Sharing runs through the share dialog twice: once with no
 * client installed, and once with QQ registered in the shadow package manager. The server's share
 * list records which video was shared.
 */
package com.user.yzgapp.ac.play;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.garnovan.jltools.util.Json;
import com.user.yzgapp.R;
import com.user.yzgapp.AppTest;
import com.user.yzgapp.ac.shop.ShopListActivity;
import com.user.yzgapp.dialog.ShareDialog;
import com.user.yzgapp.vo.RxBusVo;
import com.user.yzgapp.vo.VideoListVo;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayVideoListActivityTest extends AppTest {

    /**
     * Kept so swipeAndLikeTheCountFollows can destroy the very screen it opened.
     */
    private ActivityController<PlayVideoListActivity> controller;

    /**
     * Fetches the feed from the server on each call, so counts reflect the server's state and not
     * the screen's.
     */
    private static List<VideoListVo> videos() {
        return Json.str2List(api().getVideList().blockingFirst().getData(), VideoListVo.class);
    }

    /**
     * The first entry of the share list, which the tests read as the latest share.
     */
    private static String lastShared() {
        return Json.str2List(api().userShareList().blockingFirst().getData(), VideoListVo.class).get(0).getId();
    }

    /** The home feed's videos from the first one on, as HomeChildFragment hands them over */
    private PlayVideoListActivity open() {
        login("13800000001");
        List<VideoListVo> list = videos();
        PlayVideoListActivity.startthis(host(), list);
        controller = open(PlayVideoListActivity.class);
        return controller.get();
    }

    /**
     * idleFor(3) and settle give the smooth scroll time to land on the page before anything is
     * asserted.
     */
    private void swipeTo(PlayVideoListActivity ac, int page) {
        ac.rcv_play_video_list.smoothScrollToPosition(page);
        idleFor(3);
        settle();
    }

    @Test
    public void swipeAndLikeTheCountFollows() {
        PlayVideoListActivity ac = open();
        assertEquals("春日碎花连衣裙，温柔到骨子里", ac.tv_desc.getText().toString());
        swipeTo(ac, 1);
        assertEquals("一件开衫的三种穿法", ac.tv_desc.getText().toString());
        // Liking v2 leaves it liked with 87. v1 was already liked, so the same button unlikes it
        // and leaves 127.
        click(ac.iv_like);
        assertEquals(87, videos().get(1).getLikedNum());
        assertTrue(videos().get(1).getLiked());
        swipeTo(ac, 0);
        click(ac.iv_like);// v1 was liked: unlike
        assertEquals(127, videos().get(0).getLikedNum());

        // Destroying the screen posts an event of type 3 carrying the list with both changes.
        controller.pause().stop().destroy();
        RxBusVo event = events.get(events.size() - 1);
        List<VideoListVo> back = event.getVideoListVos();
        assertEquals(3, event.getType());
        assertEquals(87, back.get(1).getLikedNum());
        assertEquals(127, back.get(0).getLikedNum());
    }

    @Test
    public void likeRefusedWhenAlreadyLikedElsewhere() {
        PlayVideoListActivity ac = open();
        swipeTo(ac, 1);
        // v2 is liked through the API first, so the screen's own like is refused with 已点赞 and the
        // count does not move.
        api().videoLike("v2").blockingFirst();
        click(ac.iv_like);
        assertEquals("已点赞", ShadowToast.getTextOfLatestToast());
        assertEquals(87, videos().get(1).getLikedNum());
        // The shop list opens with the id of the video on screen.
        click(ac.findViewById(R.id.ll_shop_list));
        Intent shops = shadowOf(ac).getNextStartedActivity();
        assertEquals(ShopListActivity.class.getName(), shops.getComponent().getClassName());
        assertEquals("v2", shops.getStringExtra("videoId"));
    }

    @Test
    public void shareSaysWhichClientToInstall() {
        PlayVideoListActivity ac = open();
        // Each target is paired by index with the toast it gives when its client is missing; both
        // WeChat targets share one message, and so do both QQ targets.
        int[] targets = {R.id.tv_wechat, R.id.tv_wechat_friends, R.id.tv_qq, R.id.tv_qzone, R.id.tv_weibo};
        String[] says = {"请安装微信", "请安装微信", "请安装QQ", "请安装QQ", "请安装微博"};
        for (int i = 0; i < targets.length; i++) {
            // The share dialog is opened again on every pass.
            click(ac.findViewById(R.id.iv_share));
            assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
            click(ShadowDialog.getLatestDialog().findViewById(targets[i]));
            assertEquals(says[i], ShadowToast.getTextOfLatestToast());
        }
        assertEquals("v3", lastShared());
    }

    @Test
    public void shareToQqWhenItIsInstalled() {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // With the QQ package registered, the QQ target starts a share activity for result instead
        // of showing a toast.
        shadowOf(app().getPackageManager()).installPackage(qq);
        PlayVideoListActivity ac = open();
        click(ac.findViewById(R.id.iv_share));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_qq));
        Intent share = shadowOf(ac).getNextStartedActivityForResult().intent;
        assertEquals("com.tencent.mobileqq", share.getPackage());
        // The shared text links to the page of v1, the video on screen.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("h5/video?videoId=v1"));
        assertEquals("v1", lastShared());
        // Feeding RESULT_OK back to the screen produces 分享成功.
        shadowOf(ac).receiveResult(share, Activity.RESULT_OK, new Intent());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
