/*
 * Walks the new-user guide: it opens NewbieGuideActivity, follows its three question links, and
 * checks each page's title and some of its text. It then starts the money strategies and user
 * agreement pages directly. Another test opens the intro video player from the guide and checks
 * its URL and preparing state. The last test runs without a login and expects the refused request
 * to toast and start LoginActivity, and the video link then starts nothing.
 */
package com.user.yzgapp.ac.my;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.user.yzgapp.AppTest;
import com.user.yzgapp.R;
import com.user.yzgapp.ac.login.UserAgreementActivity;
import com.user.yzgapp.ac.play.PlayVideoActivity;
import com.user.yzgapp.ac.question.QuestionOneActivity;
import com.user.yzgapp.ac.question.QuestionThreeActivity;
import com.user.yzgapp.ac.question.QuestionTwoActivity;
import com.tortalia.common.BaseActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.jzvd.JZVideoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewbieGuideActivityTest extends AppTest {

    /**
     * Every page here shows its title in a view with this id.
     */
    private static String title(BaseActivity activity) {
        return text(activity, R.id.xqtitle_textview);
    }

    /** Everything the page shows as text, joined */
    private static String text(View view) {
        // Walks the tree depth first: a TextView gives its text, a ViewGroup gives its children's
        // texts each followed by a newline, and any other view gives an empty string; the tests
        // only call contains on the result, so the extra newlines don't matter.
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) sb.append(text(group.getChildAt(i))).append('\n');
        }
        return sb.toString();
    }

    @Test
    public void readsTheGuideItsQuestionsTheStrategiesAndTheAgreement() {
        login("13800000002");
        NewbieGuideActivity.startthis(host());
        NewbieGuideActivity guide = open(NewbieGuideActivity.class).get();
        assertEquals("新手指南", title(guide));

        // Each question page opens on top of the guide, so the next link is still clicked on the
        // guide.
        click(guide.findViewById(R.id.tv_question_one));
        QuestionOneActivity one = open(QuestionOneActivity.class).get();
        assertEquals("邀请码获取渠道", title(one));
        assertTrue(text(one.findViewById(android.R.id.content)).contains("去绑定"));
        click(guide.findViewById(R.id.tv_question_two));
        QuestionTwoActivity two = open(QuestionTwoActivity.class).get();
        assertEquals("佣金规则与提现", title(two));
        assertTrue(text(two.findViewById(android.R.id.content)).contains("5-35%"));
        click(guide.findViewById(R.id.tv_question_three));
        assertEquals("售后服务流程", title(open(QuestionThreeActivity.class).get()));

        // Started directly, not from the guide.
        StrategiesMakeMoneyActivity.startthis(host());
        StrategiesMakeMoneyActivity money = open(StrategiesMakeMoneyActivity.class).get();
        assertEquals("赚钱攻略", title(money));
        assertTrue(text(money.findViewById(android.R.id.content)).contains("100元现金"));
        UserAgreementActivity.startthis(host());
        assertEquals("用户协议", title(open(UserAgreementActivity.class).get()));
    }

    @Test
    public void watchesTheIntroVideoAndGoesBack() {
        login("13800000002");
        NewbieGuideActivity.startthis(host());
        NewbieGuideActivity guide = open(NewbieGuideActivity.class).get();

        click(guide.findViewById(R.id.tv_look_video));
        PlayVideoActivity player = open(PlayVideoActivity.class).get();
        JZVideoPlayer video = player.findViewById(R.id.my_video);
        // The video URL comes from the test server, and the player is preparing it.
        assertEquals(server.url() + "files/intro.mp4", video.getCurrentUrl());
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, video.currentState);

        click(player.findViewById(R.id.iv_go_back));
        assertTrue(player.isFinishing());
    }

    @Test
    public void videoTapDoesNothingWhenTheVideoWasRefused() {
        // Not logged in: the backend refuses, the app goes to its login screen
        NewbieGuideActivity.startthis(host());
        NewbieGuideActivity guide = open(NewbieGuideActivity.class).get();
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        // This consumes the login screen's start request, so the null check below sees only what
        // the video tap started.
        assertEquals("com.user.yzgapp.ac.login.LoginActivity", shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        click(guide.findViewById(R.id.tv_look_video));
        // With no video loaded, the tap starts nothing.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
