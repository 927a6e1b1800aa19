package com.user.yzgapp.ac.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnovan.jltools.util.FastClickUtils;
import com.user.yzgapp.AppTest;
import com.user.yzgapp.R;
import com.user.yzgapp.ac.login.UserAgreementActivity;
import com.user.yzgapp.ac.play.PlayVideoActivity;
import com.user.yzgapp.ac.question.QuestionOneActivity;
import com.user.yzgapp.ac.question.QuestionThreeActivity;
import com.user.yzgapp.ac.question.QuestionTwoActivity;
import com.tortalia.common.BaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import cn.jzvd.JZVideoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewbieGuideActivityTest extends AppTest {

    /** The screen the user starts from */
    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private <T extends BaseActivity> T next(Class<T> cls) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** FastClickUtils keeps its last click across tests while the clock starts again: forget it */
    @Before
    public void forgetLastClick() throws Exception {
        Field last = FastClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -500);
    }

    private void click(BaseActivity activity, int id) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String title(BaseActivity activity) {
        return ((TextView) activity.findViewById(R.id.xqtitle_textview)).getText().toString();
    }

    /** Everything the page shows as text, joined */
    private static String text(View view) {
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
        NewbieGuideActivity guide = next(NewbieGuideActivity.class);
        settle();
        assertEquals("新手指南", title(guide));

        click(guide, R.id.tv_question_one);
        QuestionOneActivity one = next(QuestionOneActivity.class);
        assertEquals("邀请码获取渠道", title(one));
        assertTrue(text(one.findViewById(android.R.id.content)).contains("去绑定"));
        click(guide, R.id.tv_question_two);
        QuestionTwoActivity two = next(QuestionTwoActivity.class);
        assertEquals("佣金规则与提现", title(two));
        assertTrue(text(two.findViewById(android.R.id.content)).contains("5-35%"));
        click(guide, R.id.tv_question_three);
        assertEquals("售后服务流程", title(next(QuestionThreeActivity.class)));

        StrategiesMakeMoneyActivity.startthis(host());
        StrategiesMakeMoneyActivity money = next(StrategiesMakeMoneyActivity.class);
        assertEquals("赚钱攻略", title(money));
        assertTrue(text(money.findViewById(android.R.id.content)).contains("100元现金"));
        UserAgreementActivity.startthis(host());
        assertEquals("用户协议", title(next(UserAgreementActivity.class)));
    }

    @Test
    public void watchesTheIntroVideoAndGoesBack() {
        login("13800000002");
        NewbieGuideActivity.startthis(host());
        NewbieGuideActivity guide = next(NewbieGuideActivity.class);
        settle();

        click(guide, R.id.tv_look_video);
        PlayVideoActivity player = next(PlayVideoActivity.class);
        JZVideoPlayer video = player.findViewById(R.id.my_video);
        assertEquals(server.url() + "files/intro.mp4", video.getCurrentUrl());
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, video.currentState);

        click(player, R.id.iv_go_back);
        assertTrue(player.isFinishing());
    }

    @Test
    public void videoTapDoesNothingWhenTheVideoWasRefused() {
        // Not logged in: the backend refuses, the app goes to its login screen
        NewbieGuideActivity.startthis(host());
        NewbieGuideActivity guide = next(NewbieGuideActivity.class);
        settle();
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("com.user.yzgapp.ac.login.LoginActivity", shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        click(guide, R.id.tv_look_video);
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
