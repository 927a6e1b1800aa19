/*
 * Drives the orders tab of MainActivity against the test backend. openOrders logs in the seed
 * user, creates one more unpaid delivery order through the API, starts MainActivity and selects
 * bottom navigation item 2. It then finds the OrderFragment, and tab() reaches each per-status
 * child page through that fragment's child fragment manager. The asserts read row texts and
 * visible buttons from the child lists, order records from the server store, and the intents that
 * were started. The payment tests mark the order paid in the store and then post an RxBus event
 * with code 9, expecting the navigation and pager to move to the paid orders.
 */
package com.user.yzgapp.ac.frm.order;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.garnovan.jltools.requestvo.ShopCartRequest;
import com.garnovan.jltools.util.RxBus;
import com.user.yzgapp.AppTest;
import com.user.yzgapp.MainActivity;
import com.user.yzgapp.R;
import com.user.yzgapp.ac.orders.OrderDetailsActivity;
import com.user.yzgapp.vo.RxBusVo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My orders by status, their details, cancel and delete, and the switch after a payment */
public class OrderTabTest extends AppTest {

    /**
     * Set by openOrders; the payment tests use it to read and change the bottom navigation, so
     * every test calls openOrders first.
     */
    private MainActivity main;
    /**
     * The orders page found in MainActivity's fragment manager; its child fragment manager holds
     * one OrderChildFragment per status.
     */
    private OrderFragment orders;

    /** The seed user with a second unpaid order (开衫 米白 M delivered), on the orders tab */
    private String openOrders() {
        login("13800000001");
        ShopCartRequest buy = new ShopCartRequest();
        buy.setGoodsCount("1");
        buy.setGoodsSpecId("s201");
        buy.setOrderPickUpTypeEnum("PS");
        buy.setAddressId("a1");
        // blockingFirst waits for the create call, so the order exists in the store before
        // MainActivity loads its lists; getData is the new order's id.
        String id = api().orderCreate(buy).blockingFirst().getData();
        // The activity starts only after the order is made, so the first load of the unpaid tab
        // already holds two orders.
        main = startMain();
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(2);
        orders = page(main.getSupportFragmentManager(), OrderFragment.class, null);
        return id;
    }

    /**
     * The status strings the tests pass are UN_PAY, PAYED, COMPLETE and CLOSED; the page is looked
     * up on each call rather than kept in a field.
     */
    private OrderChildFragment tab(String status) {
        return page(orders.getChildFragmentManager(), OrderChildFragment.class, status);
    }

    /** The buttons a row shows */
    private static String buttons(View row) {
        // Lists the visible controls of a row, space-separated, in a fixed order: status, pickup
        // code, cancel, delete, details.
        StringBuilder sb = new StringBuilder();
        for (int id : new int[]{R.id.tv_status, R.id.ll_get_code, R.id.tv_cancel_order, R.id.tv_delete_order, R.id.tv_look_order_details}) {
            View v = row.findViewById(id);
            // The pickup-code view is a ViewGroup, so its text is read from its tv_get_code child;
            // hidden views add nothing, and trim drops the last space, so a row with only the
            // details button gives just that label.
            if (v.getVisibility() == View.VISIBLE) sb.append(v instanceof ViewGroup ? text(v, R.id.tv_get_code) : text(v, id)).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void eachStatusListsItsOrdersWithItsButtonsAndDetailsOpen() {
        String id = openOrders();
        // The seed unpaid order plus the one openOrders made.
        assertEquals(2, tab("UN_PAY").rc_order_list.getAdapter().getItemCount());
        // Row 0 is the newest, the order just created, so it shows the cardigan and row 1 keeps
        // the seed dress.
        View newest = row(tab("UN_PAY").rc_order_list, 0);
        assertEquals("宽松针织开衫", text(newest, R.id.tv_goods_name));
        assertEquals("未付款 取消订单 查看详情", buttons(newest));
        assertEquals("法式碎花连衣裙", text(row(tab("UN_PAY").rc_order_list, 1), R.id.tv_goods_name));
        // A paid row shows its pickup code between status and details.
        assertEquals("已付款 583216 查看详情", buttons(row(tab("PAYED").rc_order_list, 0)));
        assertEquals("查看详情", buttons(row(tab("COMPLETE").rc_order_list, 0)));
        assertEquals("删除订单 查看详情", buttons(row(tab("CLOSED").rc_order_list, 0)));

        // Clicking the fourth child of the tab layout must move the pager to page 3.
        click(((ViewGroup) orders.tabLayout).getChildAt(3));
        assertEquals(3, orders.viewPager.getCurrentItem());
        // newest was read before the tab click and is still the first unpaid row, so the details
        // intent must carry the id from openOrders.
        click(newest.findViewById(R.id.tv_look_order_details));
        Intent details = shadowOf(app()).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(id, details.getStringExtra("orderId"));
    }

    @Test
    public void anUnpaidOrderIsCancelledAndAClosedOneDeleted() {
        // Kept only to be marked paid on the server while the app's unpaid list still shows it.
        String paidMeanwhile = openOrders();
        // The store changes without the app reloading, so row 0 still offers cancel and the
        // refusal comes from the backend.
        server.store().notifyPaid(paidMeanwhile);
        click(row(tab("UN_PAY").rc_order_list, 0).findViewById(R.id.tv_cancel_order));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit));
        assertEquals("只能取消未付款的订单", ShadowToast.getTextOfLatestToast());

        // Row 1 is the seed unpaid order; the store check below expects it to be o1.
        click(row(tab("UN_PAY").rc_order_list, 1).findViewById(R.id.tv_cancel_order));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit));
        idleFor(1);
        settle();
        assertEquals("CLOSED", server.store().order("o1").getString("status"));
        // After the reload the unpaid tab is empty: o1 is closed and the other order was paid in
        // the store meanwhile.
        assertEquals(0, tab("UN_PAY").rc_order_list.getAdapter().getItemCount());
        assertEquals("暂无待支付订单", tab("UN_PAY").tv_not_content.getText().toString());
        tab("CLOSED").smart_refresh_view.autoRefresh(); // the user pulls the closed tab down
        idleFor(1);
        settle();
        // Two closed rows: the seed closed order and the just-cancelled o1; the delete at row 1
        // removes o4, as the store check shows.
        assertEquals(2, tab("CLOSED").rc_order_list.getAdapter().getItemCount());

        click(row(tab("CLOSED").rc_order_list, 1).findViewById(R.id.tv_delete_order));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit));
        idleFor(1);
        settle();
        // A deleted order is gone from the store, so order() returns null.
        assertEquals(null, server.store().order("o4"));
        assertEquals(1, tab("CLOSED").rc_order_list.getAdapter().getItemCount());
        assertEquals("法式碎花连衣裙", text(row(tab("CLOSED").rc_order_list, 0), R.id.tv_goods_name)); // the one cancelled
    }

    @Test
    public void aPaymentSwitchesToThePaidOrdersAndReloadsThem() {
        // Leaving the orders tab first shows that the event itself brings the user back.
        String id = openOrders();
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(0);
        // Paid in the store before the event, so the reload of the paid tab finds it.
        server.store().notifyPaid(id);
        RxBus.get().post(new RxBusVo(9, ""));
        idleFor(1);
        settle();
        assertEquals(2, ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).getCurrentItem());
        // Pager page 1 is the PAYED status.
        assertEquals(1, orders.viewPager.getCurrentItem());
        // The seed paid order and the one just paid, which comes first as the newest.
        assertEquals(2, tab("PAYED").rc_order_list.getAdapter().getItemCount());
        assertEquals("宽松针织开衫", text(row(tab("PAYED").rc_order_list, 0), R.id.tv_goods_name));
    }

    @Test
    public void theFourTabsStayFourWhenTheViewIsMadeAgainAndAPaymentStillReloadsThePaidOnes() {
        String id = openOrders();
        FragmentManager fm = main.getSupportFragmentManager();
        // Detaching and attaching in place destroys and remakes the fragment's view while keeping
        // the same instance, so the pager and its adapter are built again.
        fm.beginTransaction().detach(orders).commitNow();
        fm.beginTransaction().attach(orders).commitNow();
        idleFor(1);
        settle();
        idleFor(1); // the tabs' refreshes end their animations; a refresh asked for before that is dropped
        // The pager must still hold four status pages after the view is remade.
        assertEquals(4, orders.viewPager.getAdapter().getCount());
        server.store().notifyPaid(id);
        RxBus.get().post(new RxBusVo(9, ""));
        idleFor(1);
        settle();
        // The payment event must still switch to and reload the paid page of the remade view.
        assertEquals(1, orders.viewPager.getCurrentItem());
        assertEquals(2, tab("PAYED").rc_order_list.getAdapter().getItemCount());
    }
}
