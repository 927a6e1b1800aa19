/*
 * Drives the earnings tab of the main screen in a Robolectric run against the test server.
 * openEarnings logs a seeded user in, switches the bottom navigation to the tab and waits for the
 * first load. Each test then clicks views and checks the widgets, the dialog or toast that
 * results, and the server's store. Tests that need a friend's order call friendBuys first, because
 * it logs in as another user and openEarnings later logs the tested user back in. records()
 * flattens the record list into one string, so order and amounts are compared in one assertion.
 */
package com.user.yzgapp.ac.frm.earnings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.LinearLayout;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.garnovan.jltools.requestvo.ShopCartRequest;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.user.yzgapp.AppTest;
import com.user.yzgapp.MainActivity;
import com.user.yzgapp.R;
import com.user.yzgapp.dialog.ActivationCodeDialog;
import com.user.yzgapp.dialog.ActivationCommissionDialog;
import com.user.yzgapp.dialog.BindInvitationCodeDialog;
import com.user.yzgapp.dialog.EarningPromptBoxDialog;
import com.user.yzgapp.dialog.PullDownDialog;
import com.user.yzgapp.dialog.ShareDialog;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Earnings or the activation checklist, invite codes, commission rights, the new-user gift, sharing the invite */
public class EarningsTest extends AppTest {

    /**
     * Set by openEarnings and read by every test and by records(), so each test calls openEarnings
     * before touching them.
     */
    private MainActivity main;
    private EarningsFragment tab;

    /** The app as that user starts it, on the earnings tab */
    private void openEarnings(String phone) {
        login(phone);
        main = startMain();
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(1);
        settle();
        tab = page(main.getSupportFragmentManager(), EarningsFragment.class, null);
        // An active user's first load fills the record list and an inactive user's fills the
        // invite line, so either condition means the data has arrived, whichever state the user is
        // in.
        await(() -> tab.tv_invite_num.length() > 0 || tab.ll_earning_recordvo.getChildCount() > 0);
        settle();
    }

    /** The rows of the records shown: "desc time amount|" */
    private String records() {
        StringBuilder sb = new StringBuilder();
        LinearLayout list = tab.ll_earning_recordvo;
        // Each row becomes name, time and amount separated by spaces and closed by '|', so two
        // rows read as "A t1 +x|B t2 +y|" in the order the list shows them.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            sb.append(text(row, R.id.tv_name)).append(' ').append(text(row, R.id.tv_create_time)).append(' ').append(text(row, R.id.tv_amount)).append('|');
        }
        return sb.toString();
    }

    @Test
    public void anActiveUserSeesTheEarningsAndTheFirstRecordsAndPullsToRefresh() {
        // The order is created before the tab opens but left unpaid, so it does not count yet; it
        // is paid later to show that a refresh picks up the new commission.
        String friendsOrder = friendBuys(1);

        openEarnings("13800000001");
        // The prompt box is the dialog that comes up on opening the tab; tapping its image
        // dismisses it.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof EarningPromptBoxDialog);
        click(prompt.findViewById(R.id.iv_earning_prompt_box));
        assertFalse(prompt.isShowing());
        assertEquals(View.VISIBLE, tab.ll_earmings.getVisibility());
        assertEquals(View.GONE, tab.ll_unactive.getVisibility());
        assertEquals("23.80", tab.tv_un_settleamount.getText().toString());
        assertEquals("53.80", tab.tv_commisionamount.getText().toString());
        // Two records, newest first: 04-10 above 04-02.
        assertEquals("好友赵敏下单佣金 04-10 19:05 +23.90|好友陈静下单佣金 04-02 14:20 +29.90|", records());
        assertEquals(View.VISIBLE, tab.my_touch_view.getVisibility());

        // Paying adds the order's 19.90 commission: 23.80 + 19.90 = 43.70 unsettled, 53.80 + 19.90
        // = 73.70 in all, and a third record on top of the list.
        server.store().notifyPaid(friendsOrder);
        tab.smart_refresh_view.autoRefresh();
        idleFor(1);
        await(() -> tab.ll_earning_recordvo.getChildCount() == 3);
        assertEquals("43.70", tab.tv_un_settleamount.getText().toString());
        assertEquals("73.70", tab.tv_commisionamount.getText().toString());
        assertTrue(records(), records().matches("好友陈静下单佣金 \\S+ \\S+ \\+19.90\\|好友赵敏下单佣金 .*"));
        // the prompt is shown once
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(0);
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(1);
        assertFalse(prompt.isShowing());
        // The latest dialog is still the first prompt, so switching away and back created no new
        // one.
        assertTrue(ShadowDialog.getLatestDialog() == prompt);
    }

    @Test
    public void aNewUserGetsHisCodeBindsAFriendsCodeAndIsToldWhatActivationStillNeeds() {
        openEarnings("13800000002");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_earning_prompt_box));
        assertEquals(View.VISIBLE, tab.ll_unactive.getVisibility());
        assertEquals(View.GONE, tab.ll_earmings.getVisibility());
        // A user with no invitees sees the 0/2 count, and both action buttons still carry their
        // unset labels.
        assertEquals("邀请2位(0/2)以上好友，即可轻松赚取佣金。", tab.tv_invite_num.getText().toString());
        assertEquals("去绑定", tab.tv_go_bind.getText().toString());
        assertEquals("去激活", tab.tv_go_activation.getText().toString());
        Dialog before = ShadowDialog.getLatestDialog();
        click(tab.getView().findViewById(R.id.tv_go_invitation)); // no code yet: nothing to share
        assertTrue(ShadowDialog.getLatestDialog() == before);

        // With no code yet, this button fetches one from the server and shows it in a dialog; the
        // same code then replaces the button's label.
        click(tab.tv_go_activation);
        await(() -> ShadowDialog.getLatestDialog() instanceof ActivationCodeDialog);
        String code = server.store().userByPhone("13800000002").getString("inviteCode");
        Dialog codeDialog = ShadowDialog.getLatestDialog();
        assertEquals(code, text(codeDialog.findViewById(android.R.id.content), R.id.tv_code));
        assertEquals(code, tab.tv_go_activation.getText().toString());
        click(codeDialog.findViewById(R.id.tv_submit)); // 去邀请
        assertFalse(codeDialog.isShowing());
        // The invite goes through the share dialog; with no client installed, this target only
        // toasts which client to install.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_weibo));
        assertEquals("请安装微博", ShadowToast.getTextOfLatestToast());
        // Once the label holds the code, a second tap only toasts that activation is done.
        click(tab.tv_go_activation);
        assertEquals("已激活", ShadowToast.getTextOfLatestToast());

        click(tab.tv_go_bind);
        BindInvitationCodeDialog bind = (BindInvitationCodeDialog) ShadowDialog.getLatestDialog();
        // Submitting an empty field keeps the dialog open and toasts that the code cannot be
        // empty.
        click(bind.tv_submit);
        assertEquals("邀请码不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(bind.isShowing());
        // An unknown code closes the dialog at once; the rejection comes later as a toast, and the
        // button stays unbound.
        bind.et_code.setText("YZG000");
        click(bind.tv_submit);
        assertFalse(bind.isShowing());
        await(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("去绑定", tab.tv_go_bind.getText().toString());
        click(tab.tv_go_bind);
        // The test keeps using the dialog object from the first tap, so the button shows that same
        // instance again. Surrounding spaces and lower case still match the user u3, who becomes
        // the inviter.
        bind.et_code.setText(" yzga7q ");
        click(bind.tv_submit);
        await(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已绑定", tab.tv_go_bind.getText().toString());
        assertEquals("u3", server.store().userByPhone("13800000002").getString("invitor"));
        click(tab.tv_go_bind);
        // A bound user who taps bind again only gets a toast.
        assertEquals("已绑定", ShadowToast.getTextOfLatestToast());

        // no friends invited yet: the conditions are told, nothing is asked of the server
        click(tab.iv_go_active);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ActivationCommissionDialog);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The flag stays false, so the submit only closed the dialog.
        assertFalse(server.store().userByPhone("13800000002").getBooleanValue("activeFlag"));
    }

    @Test
    public void withTwoFriendsInvitedAndAFriendsCodeBoundCommissionRightsAreActivated() {
        // 林小雨 is one invitee, a new friend the second
        login("13800000006");
        // Before the tested user logs in, the new friend binds that user's code YZGA7Q through the
        // API as themselves. The first load therefore already counts two invitees.
        api().inviteCode("YZGA7Q").blockingFirst();
        openEarnings("13800000003");
        assertEquals("邀请2位(2/2)以上好友，即可轻松赚取佣金。", tab.tv_invite_num.getText().toString());
        assertEquals("YZGA7Q", tab.tv_go_activation.getText().toString());
        click(tab.iv_go_active); // not bound yet
        assertTrue(ShadowDialog.getLatestDialog() instanceof ActivationCommissionDialog);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit));
        click(tab.tv_go_bind);
        BindInvitationCodeDialog bind = (BindInvitationCodeDialog) ShadowDialog.getLatestDialog();
        // YZG8K2 is the code the first seeded user shares in the share test; binding it is the
        // remaining condition besides the two invitees.
        bind.et_code.setText("YZG8K2");
        click(bind.tv_submit);
        await(() -> "已绑定".contentEquals(tab.tv_go_bind.getText()));
        // With both conditions met, this tap reaches the server. The user becomes active and the
        // page switches to the earnings view, at 0.00 and with no records.
        click(tab.iv_go_active);
        idleFor(1);
        await(() -> tab.tv_not_earning_recordvo.getVisibility() == View.VISIBLE);
        assertTrue(server.store().userByPhone("13800000003").getBooleanValue("activeFlag"));
        assertEquals(View.VISIBLE, tab.ll_earmings.getVisibility());
        assertEquals("0.00", tab.tv_un_settleamount.getText().toString());
        assertEquals(View.VISIBLE, tab.tv_not_earning_recordvo.getVisibility());
        assertEquals(View.VISIBLE, tab.my_touch_view.getVisibility());
    }

    /** 林小雨's friend 陈静 buys n of 宽松针织开衫 米白 M (199.00) at a shop: the order's id */
    private String friendBuys(int n) {
        // The session is left logged in as the buyer, so callers open the earnings tab afterwards,
        // which logs the tested user back in. The pickup type and shop id make this an order at
        // that shop, and the response data is the new order's id.
        login("13800000004");
        ShopCartRequest buy = new ShopCartRequest();
        buy.setGoodsCount(String.valueOf(n));
        buy.setGoodsSpecId("s201");
        buy.setOrderPickUpTypeEnum("ZT");
        buy.setShopId("sh2");
        return api().orderCreate(buy).blockingFirst().getData();
    }

    @Test
    public void theNewUserGiftIsClaimedOnceMyAndMyFriendsOrdersReachItsTarget() {
        // Three items at 199.00 come to 597.00, more than the 524.00 still missing below; once
        // paid, their commission is 3 × 19.90 = 59.70.
        String order = friendBuys(3);
        openEarnings("13800000001");
        click(tab.my_touch_view);
        await(() -> ShadowDialog.getLatestDialog() instanceof PullDownDialog);
        Dialog below = ShadowDialog.getLatestDialog();
        // 976.00 reached plus 524.00 missing puts the target at 1500.00; the unpaid order does not
        // count yet.
        assertEquals("目前达成￥976.00，还差￥524.00", text(below.findViewById(android.R.id.content), R.id.tv_pull_down_desc));
        click(below.findViewById(R.id.iv_new_user_submit)); // below the target it only closes
        assertFalse(below.isShowing());
        // The gift flag stays false on the server after that close.
        assertFalse(server.store().userByPhone("13800000001").getJSONObject("earnings").getBooleanValue("hasNewUserGift"));

        // Paying lifts the total past the target, so the next tap shows a new dialog with the
        // reached text.
        server.store().notifyPaid(order);
        click(tab.my_touch_view);
        await(() -> ShadowDialog.getLatestDialog() != below);
        Dialog reached = ShadowDialog.getLatestDialog();
        assertEquals("目标已达成！", text(reached.findViewById(android.R.id.content), R.id.tv_pull_down_desc));
        // Claiming puts the gift record on top of the list and hides the gift entry.
        click(reached.findViewById(R.id.iv_new_user_submit));
        idleFor(1);
        await(() -> records().startsWith("新用户现金礼 "));
        assertEquals(View.GONE, tab.my_touch_view.getVisibility());
        assertEquals("183.50", tab.tv_un_settleamount.getText().toString()); // 23.80 + 59.70 commission + 100.00
        // The gift sits directly above the friend's order commission.
        assertTrue(records(), records().contains(" +100.00|好友陈静下单佣金 "));
    }

    @Test
    public void anActiveUserSharesHisInviteAndIsToldWhichClientToInstall() {
        openEarnings("13800000001");
        // Targets and expected toasts pair by index. No client is installed yet, so every target
        // only toasts the missing client, and targets served by the same client share a message.
        int[] targets = {R.id.tv_wechat, R.id.tv_wechat_friends, R.id.tv_qq, R.id.tv_qzone, R.id.tv_weibo};
        String[] says = {"请安装微信", "请安装微信", "请安装QQ", "请安装QQ", "请安装微博"};
        for (int i = 0; i < targets.length; i++) {
            click(tab.getView().findViewById(R.id.iv_earmings_share));
            assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
            click(ShadowDialog.getLatestDialog().findViewById(targets[i]));
            assertEquals(says[i], ShadowToast.getTextOfLatestToast());
        }

        // Installing only a package with the client's name is enough for the share to start an
        // activity for that package instead of toasting.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(app().getPackageManager()).installPackage(qq);
        click(tab.getView().findViewById(R.id.iv_earmings_share));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_qq));
        // The share starts an activity for a result; feeding RESULT_OK back to the activity leads
        // to the success toast.
        await(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        Intent share = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("com.tencent.mobileqq", share.getPackage());
        // The text carries the user's own code and an invite link, built from the server's base
        // url, with the same code.
        assertEquals("快来领钱！绑定我的邀请码YZG8K2，就可获得100元现金！\n" + server.url() + "h5/invite?inviteCode=YZG8K2",
                share.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(main).receiveResult(share, Activity.RESULT_OK, new Intent());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefreshEndsWhenMySessionHasEndedAndAnAnswerForALeftPageIsDropped() {
        openEarnings("13800000001");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_earning_prompt_box));
        api().loginOut().blockingFirst(); // signed out elsewhere
        tab.smart_refresh_view.autoRefresh();
        idleFor(1);
        settle();
        idleFor(1);
        // The refresh meets the ended session: it toasts the expiry, and the layout goes back to
        // its idle state instead of staying in refresh.
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(RefreshState.None, tab.smart_refresh_view.getState());

        // signed in again, the page is left while a refresh's answer is on its way
        login("13800000001");
        // RxJavaPlugins receives errors that no subscriber can take; collecting them here lets the
        // test check that none arose.
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add); // what would end the app
        // The refresh starts and the fragment is detached while this thread holds the store's
        // monitor, so any server code locking the same store cannot answer before the page is
        // gone.
        synchronized (server.store()) {
            tab.smart_refresh_view.autoRefresh();
            idleFor(1);
            main.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        }
        settle();
        // The handler is global to RxJava, so it is reset before the assertion; a failure then
        // leaves no handler behind for later tests.
        RxJavaPlugins.setErrorHandler(null);
        assertEquals("[]", crashes.toString());
        // Reattaching builds the view again, and the page loads afresh for the signed-in user.
        main.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        idleFor(1);
        await(() -> tab.ll_earning_recordvo.getChildCount() == 2);
        assertEquals("23.80", tab.tv_un_settleamount.getText().toString());
    }
}
