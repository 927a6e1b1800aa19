/*
 * Drives MainActivity through Robolectric after a login. It checks the five bottom tabs and that
 * the new-user dialog appears on the first start only. It checks that confirming that dialog leads
 * to one share image upload, that the login phone number never shows up under the jltools log tag,
 * and the press-back-twice rule for leaving to the home screen.
 */
package com.user.yzgapp;

import android.app.Dialog;
import android.content.Intent;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.user.yzgapp.dialog.NewUserDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app starts on MainActivity and its five tabs */
public class MainActivityTest extends AppTest {

    /**
     * Counts every NewUserDialog Robolectric has recorded as shown in this test, so a second
     * showing would make it 2.
     */
    private static long welcomes() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof NewUserDialog).count();
    }

    @Test
    public void startShowsFiveTabsTheNewUserDialogOnceAndUploadsTheShareImageOnce() {
        login("13800000001");
        MainActivity main = startMain();
        AHBottomNavigation nav = main.findViewById(R.id.bottom_navigation);
        StringBuilder titles = new StringBuilder();
        // Each title is followed by a space, hence the trailing space in the expected string.
        for (int i = 0; i < nav.getItemsCount(); i++) titles.append(nav.getItem(i).getTitle(main)).append(' ');
        assertEquals("首页 收益 订单 购物车 我的 ", titles.toString());

        assertEquals(1, welcomes());
        Dialog welcome = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof NewUserDialog).findFirst().get();
        assertTrue(welcome.isShowing());
        click(welcome.findViewById(R.id.iv_new_user_submit));
        assertFalse(welcome.isShowing());
        // The upload finishes asynchronously after the dialog closes, so this polls until the
        // share image URL is set.
        await(() -> YZGApp.getUserInfo().getLoadShareImage() != null);
        String shareImage = YZGApp.getUserInfo().getLoadShareImage();
        assertTrue(shareImage, shareImage.startsWith(server.url()) && shareImage.contains("files/"));

        // the second start: no dialog, no new upload
        startMain();
        // Still 1 and the same URL: the second start neither shows the dialog nor uploads again.
        assertEquals(1, welcomes());
        assertEquals(shareImage, YZGApp.getUserInfo().getLoadShareImage());
    }

    @Test
    public void aReleaseBuildLogsNoRequestBodies() {
        login("13800000001");
        startMain();
        assertTrue(ShadowLog.getLogsForTag("jltools").stream().noneMatch(l -> l.msg.contains("13800000001")));
    }

    @Test
    public void backOnceWarnsTwiceWithinTwoSecondsGoesHome() throws InterruptedException {
        login("13800000001");
        MainActivity main = startMain();
        main.onBackPressed();
        assertEquals("再按一次退出程序！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
        Thread.sleep(2100); // the screen reads the wall clock
        // More than two seconds after the first press, this one counts as a new first press and
        // starts nothing.
        main.onBackPressed();
        assertNull(shadowOf(app()).getNextStartedActivity());
        // Pressed within two seconds of the previous one: the home screen is started, while the
        // activity itself is not finished.
        main.onBackPressed();
        Intent home = shadowOf(app()).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(main.isFinishing());
    }
}
