/*
 * Tests the commission record list. Ten paid orders by an invitee give the logged-in user new
 * records, read page by page through load-more, and a pull-down refresh replaces the list. A load
 * refused because no user is saved leaves the list as it was, and a user with no records, or a
 * refused first load, shows the empty view. Robolectric's main looper is advanced by hand so the
 * refresh layout's animations run before each load.
 */
package com.user.yzgapp.ac.bank.record;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garnovan.jltools.requestvo.ShopCartRequest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tortalia.common.http.webapi.WebApiPublicService;
import com.user.yzgapp.AppTest;
import com.user.yzgapp.R;
import com.user.yzgapp.YZGApp;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class RecordDetailsActivityTest extends AppTest {

    /**
     * Returns the screen only after its first load has been triggered and its results applied.
     */
    private RecordDetailsActivity open() {
        RecordDetailsActivity.startthis(host());
        RecordDetailsActivity activity = open(RecordDetailsActivity.class).get();
        // the refresh header's animation starts the first load
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        return activity;
    }

    private static RecyclerView.Adapter<?> adapter(RecordDetailsActivity activity) {
        return ((RecyclerView) activity.findViewById(R.id.rc_record_list)).getAdapter();
    }

    /** u1's invitee 陈静 buys ten garments at a pickup shop and pays: ten more commission records for u1 */
    private void inviteeBuysTenTimes() {
        // Each order is one unit of the given spec, with pick-up type ZT at shop sh1, and the
        // server is told it was paid right after it is created.
        login("13800000004");
        WebApiPublicService api = api();
        for (String spec : new String[]{"s101", "s101", "s101", "s102", "s102", "s103", "s103", "s201", "s201", "s301"}) {
            ShopCartRequest req = new ShopCartRequest();
            req.setGoodsSpecId(spec);
            req.setGoodsCount("1");
            req.setOrderPickUpTypeEnum("ZT");
            req.setShopId("sh1");
            server.store().notifyPaid(api.orderCreate(req).blockingFirst().getData());
        }
    }

    @Test
    public void browsesCommissionRecordsPageByPage() {
        inviteeBuysTenTimes();
        login("13800000001");
        RecordDetailsActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rc_record_list);
        // Page 1 holds ten rows, led by an invitee commission record, and the empty view stays
        // hidden.
        assertEquals(10, adapter(activity).getItemCount());
        assertEquals("好友陈静下单佣金", text(list.getChildAt(0), R.id.tv_name));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_nodata).getVisibility());

        // a refused load-more keeps the list and asks for the same page next time
        SmartRefreshLayout refresh = activity.findViewById(R.id.smart_refresh_view);
        // With no saved user, the next request is refused.
        YZGApp.saveUserInfo(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the first load's header closes
        refresh.autoLoadMore();
        settle();
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(10, adapter(activity).getItemCount());
        login("13800000001");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        refresh.autoLoadMore();
        // Twelve rows: the ten of page 1 plus the two records left for page 2, so the refused
        // attempt did not move the page on.
        await(() -> adapter(activity).getItemCount() == 12);
        settle();
        // the second page ends with the seed's oldest record
        list.scrollToPosition(11);
        settle();
        View last = list.findViewHolderForAdapterPosition(11).itemView;
        assertEquals("04-02 14:20", text(last, R.id.tv_create_time));
        assertEquals("+29.90", text(last, R.id.tv_amount));

        // pulling down starts again from page 1 and replaces the list
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After autoRefresh, the header animation needs about a second to start the load, as in
        // open.
        refresh.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        // Back to ten rows: page 1 replaced the twelve instead of being added to them.
        assertEquals(10, adapter(activity).getItemCount());
    }

    @Test
    public void noRecordsOrARefusedRefreshShowsTheEmptyState() {
        login("13800000002");
        RecordDetailsActivity activity = open();
        assertEquals(0, adapter(activity).getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_nodata).getVisibility());
        assertEquals("还没有收益记录哦~", text(activity, R.id.tv_not_content));

        // Opening again with no saved user: the refused refresh leaves the empty view showing.
        YZGApp.saveUserInfo(null);
        activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_nodata).getVisibility());
    }
}
