/*
 * Exercises the me tab. openMe logs a seeded user in, switches to the tab and waits for the
 * reservation number. The tests then read the profile through summary() and follow its entries to
 * the screens they start. They also browse the two pages of the shared-videos-and-wardrobe screen
 * and call customer service. The last test detaches the fragment while a refresh is pending, to
 * show that its late answer is dropped without an error reaching RxJava.
 */
package com.user.yzgapp.ac.frm.me;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.user.yzgapp.AppTest;
import com.user.yzgapp.MainActivity;
import com.user.yzgapp.R;
import com.user.yzgapp.YZGApp;
import com.user.yzgapp.ac.editor.MyEditorActivity;
import com.user.yzgapp.ac.invite.InviteFriendsActivity;
import com.user.yzgapp.ac.my.FeedBackActivity;
import com.user.yzgapp.ac.my.MyVideoOrCollectedActivity;
import com.user.yzgapp.ac.my.NewbieGuideActivity;
import com.user.yzgapp.ac.my.ReservationNumberActivity;
import com.user.yzgapp.ac.my.StrategiesMakeMoneyActivity;
import com.user.yzgapp.ac.play.PlayVideoListActivity;
import com.user.yzgapp.ac.shop.WardrobeDetailsActivity;
import com.user.yzgapp.dialog.ServicePhoneDialog;
import com.user.yzgapp.vo.ShopListVo;
import com.user.yzgapp.vo.VideoListVo;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My profile summary and the screens it opens, my shared videos and wardrobe, customer service */
public class MeTest extends AppTest {

    /**
     * Set by openMe, which every test calls first.
     */
    private MeFragment me;

    /** The app as that user starts it, on the me tab */
    private void openMe(String phone) {
        login(phone);
        MainActivity main = startMain();
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(4);
        me = page(main.getSupportFragmentManager(), MeFragment.class, null);
        // The reservation number serves as the sign that the profile load has finished.
        await(() -> me.tv_reservation_number.length() > 0);
        settle();
    }

    /**
     * Name, activity value, video count, wardrobe count and reservation number in one
     * space-separated line, each count behind its label.
     */
    private String summary() {
        return me.tv_name.getText() + " " + me.tv_active_value.getText() + " 视频" + me.tv_video_number.getText()
                + " 衣柜" + me.tv_goods_number.getText() + " " + me.tv_reservation_number.getText();
    }

    /**
     * Takes the next launch off the shadow application's queue, so each call consumes one; with
     * nothing queued, the null result makes getComponent throw.
     */
    private String started() {
        return shadowOf(app()).getNextStartedActivity().getComponent().getClassName();
    }

    /** The list of a tab of MyVideoOrCollectedActivity: "title|title|" */
    private static String titles(RecyclerView list) {
        StringBuilder sb = new StringBuilder();
        // Titles each followed by '|', in adapter order.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) sb.append(text(row(list, i), R.id.tv_title)).append('|');
        return sb.toString();
    }

    @Test
    public void myProfileSummaryRefreshesAndOpensTheScreensBehindIt() {
        openMe("13800000001");
        assertEquals("林小雨 活跃值86 视频2 衣柜2 NO.2", summary());
        // The profile load also updates the user held by the application.
        assertEquals("林小雨", YZGApp.getUserInfo().getUserName());

        // meanwhile I share a video and ask for a shop near me: pull to refresh
        api().shareVideo("v2").blockingFirst();
        api().nearByShop("120.15", "30.28").blockingFirst();
        me.smart_refresh_view.autoRefresh();
        idleFor(1);
        await(() -> summary().endsWith("NO.3"));
        assertEquals("林小雨 活跃值87 视频3 衣柜2 NO.3", summary());

        View v = me.getView();
        // Each click launches one activity, and started() takes it off the queue before the next
        // click.
        click(v.findViewById(R.id.iv_user_img));
        assertEquals(MyEditorActivity.class.getName(), started());
        click(v.findViewById(R.id.tv_newbie_guide));
        assertEquals(NewbieGuideActivity.class.getName(), started());
        click(v.findViewById(R.id.tv_strategies_to_make_money));
        assertEquals(StrategiesMakeMoneyActivity.class.getName(), started());
        click(v.findViewById(R.id.tv_feedback));
        assertEquals(FeedBackActivity.class.getName(), started());
        click(v.findViewById(R.id.tv_share_num));
        assertEquals(InviteFriendsActivity.class.getName(), started());
        click(v.findViewById(R.id.ll_reservation_number));
        assertEquals(ReservationNumberActivity.class.getName(), started());
        // The wardrobe entry opens the same screen as my videos but on page index 1, where my
        // videos open on index 0.
        click(v.findViewById(R.id.ll_my_collected));
        MyVideoOrCollectedActivity wardrobe = open(MyVideoOrCollectedActivity.class).get();
        assertEquals(1, ((ViewPager) wardrobe.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void iBrowseMySharedVideosAndMyWardrobeAndOpenThem() {
        openMe("13800000001");
        click(me.getView().findViewById(R.id.ll_my_video));
        MyVideoOrCollectedActivity ac = open(MyVideoOrCollectedActivity.class).get();
        idleFor(1);
        settle();
        assertEquals("林小雨", text(ac, R.id.tv_user_name));
        assertEquals("活跃值86", text(ac, R.id.tv_active_value));
        assertEquals(0, ((ViewPager) ac.findViewById(R.id.viewpager)).getCurrentItem());
        // Status "1" is the shared-videos page and "2" the wardrobe, matching the empty-page texts
        // checked for a new user.
        MeChildFragment videos = page(ac.getSupportFragmentManager(), MeChildFragment.class, "1");
        MeChildFragment wardrobe = page(ac.getSupportFragmentManager(), MeChildFragment.class, "2");
        await(() -> videos.rc_my_list.getAdapter().getItemCount() == 2 && wardrobe.rc_my_list.getAdapter().getItemCount() == 2);
        assertTrue(titles(videos.rc_my_list), titles(videos.rc_my_list).matches("高腰阔腿.*\\|春日碎花.*\\|"));
        clickRow(videos.rc_my_list, 1);
        Intent player = shadowOf(app()).getNextStartedActivity();
        assertEquals(PlayVideoListActivity.class.getName(), player.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<VideoListVo> played = (List<VideoListVo>) player.getSerializableExtra("VideoListVo");
        // Unlike the home feed, this player gets only the tapped video, v1, not the rest of the
        // list.
        assertEquals(1, played.size());
        assertEquals("v1", played.get(0).getId());

        // Tapping the second tab header turns the pager to the wardrobe.
        click(((ViewGroup) ac.findViewById(R.id.tab)).getChildAt(1));
        assertEquals(1, ((ViewPager) ac.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("法式碎花连衣裙|宽松针织开衫|", titles(wardrobe.rc_my_list));
        clickRow(wardrobe.rc_my_list, 1);
        Intent details = shadowOf(app()).getNextStartedActivity();
        assertEquals(WardrobeDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen receives the whole wardrobe item as a serializable extra.
        assertEquals("宽松针织开衫", ((ShopListVo) details.getSerializableExtra("ShopListVo")).getGoodName());
    }

    @Test
    public void aNewUserIsShownByPhoneWithNothingSharedOrTried() {
        openMe("13800000002");
        // A user without a name is shown by phone number, with every count at zero.
        assertEquals("13800000002 活跃值0 视频0 衣柜0 NO.2", summary());
        click(me.getView().findViewById(R.id.ll_my_video));
        MyVideoOrCollectedActivity ac = open(MyVideoOrCollectedActivity.class).get();
        idleFor(1);
        settle();
        assertEquals("活跃值0", text(ac, R.id.tv_active_value));
        // Each page shows its own empty-list text: no shared videos on the first, an empty
        // wardrobe on the second.
        for (String status : new String[]{"1", "2"}) {
            MeChildFragment tab = page(ac.getSupportFragmentManager(), MeChildFragment.class, status);
            await(() -> tab.ll_nodata.getVisibility() == View.VISIBLE);
            assertEquals("1".equals(status) ? "暂无分享视频~" : "暂无我的衣柜~", tab.tv_not_content.getText().toString());
        }
    }

    @Test
    public void customerServiceShowsTheNumberAndDialsItOnlyWhenAsked() {
        openMe("13800000001");
        click(me.getView().findViewById(R.id.tv_contact_customer_service));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ServicePhoneDialog);
        assertEquals("400-826-6688", text(dialog.findViewById(android.R.id.content), R.id.tv_phone));
        // Dismissing closes the dialog and starts no activity.
        click(dialog.findViewById(R.id.tv_dismiss));
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(app()).getNextStartedActivity());

        click(me.getView().findViewById(R.id.tv_contact_customer_service));
        // Submitting starts ACTION_DIAL, which opens the dialer with the number filled in rather
        // than placing the call.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit));
        Intent dial = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-826-6688", dial.getDataString());
    }

    @Test
    public void anAnswerComingAfterILeftThePageIsDropped() {
        openMe("13800000001");
        // Errors that no subscriber can take go into this list. The refresh starts and the
        // fragment is detached while this thread holds the store's monitor, so server code locking
        // the same store answers only after the page is gone.
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add); // what would end the app
        FragmentManager fm = me.getFragmentManager();
        synchronized (server.store()) {
            me.smart_refresh_view.autoRefresh();
            idleFor(1);
            fm.beginTransaction().detach(me).commitNow();
        }
        settle();
        // Reset before the assertion, so a failure leaves no global handler behind for later
        // tests.
        RxJavaPlugins.setErrorHandler(null);
        assertEquals("[]", crashes.toString());
        // Reattaching reloads the profile, which shows the same summary as at first.
        fm.beginTransaction().attach(me).commitNow();
        idleFor(1);
        await(() -> me.tv_reservation_number.length() > 0);
        assertEquals("林小雨 活跃值86 视频2 衣柜2 NO.2", summary());
    }
}
