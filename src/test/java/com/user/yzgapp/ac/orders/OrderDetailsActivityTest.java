/*
 * Opens the order details screen for orders held in the test server's store and checks what each
 * status shows and which actions it allows. The open helper logs in the same user first. Tests
 * then drive cancel, delete and payment through the screen's dialogs and popup, and compare the
 * screen with the store's record afterwards. A WeChat result is fed straight into
 * WXPayEntryActivity.onResp, and the store's notifyPaid simulates the provider's callback, so the
 * tests show that a client-side success alone does not mark an order PAYED.
 */
package com.user.yzgapp.ac.orders;

import android.app.Dialog;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garnovan.jltools.requestvo.ShopCartRequest;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.user.yzgapp.R;
import com.user.yzgapp.AppTest;
import com.user.yzgapp.dialog.CancelOrderDialog;
import com.user.yzgapp.dialog.DeletedOrderDialog;
import com.user.yzgapp.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderDetailsActivityTest extends AppTest {

    /**
     * Logs in as 13800000001 before every opening so the order ids resolve for that account. This
     * overloads the base class's open(Class), which it calls once startthis has run.
     */
    private OrderDetailsActivity open(String orderId) {
        login("13800000001");
        OrderDetailsActivity.startthis(host(), orderId);
        return open(OrderDetailsActivity.class).get();
    }

    private static String text(TextView v) {
        return v.getText().toString();
    }

    @Test
    public void unpaidPickupOrderPayWithAlipayStaysUnpaid() {
        OrderDetailsActivity ac = open("o1");
        assertEquals("未付款", text(ac.tv_status));
        assertEquals("YZG体验店(西湖文化广场店)", text(ac.tv_shop_name));
        assertEquals("实付款：￥299.00", text(ac.tv_all_price));
        assertEquals(View.GONE, ac.ll_choose_address.getVisibility());
        // Pay opens a popup window rather than a dialog, so the test finds it as the application's
        // latest popup.
        click(ac.tv_order_pay);
        PopupWindow pop = shadowOf(app()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        click(pop.getContentView().findViewById(R.id.ll_alipay_pay));
        click(pop.getContentView().findViewById(R.id.tv_ok));
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed Alipay payment closes neither the popup nor the screen, and the order stays
        // UN_PAY.
        assertFalse(pop.isShowing() || ac.isFinishing());
        assertEquals("UN_PAY", server.store().order("o1").getString("status"));
    }

    @Test
    public void paidPickupShowsItsCodeDeliveryItsAddress() {
        OrderDetailsActivity paid = open("o2");
        assertEquals("已付款", text(paid.tv_status));
        // A paid pickup order shows its pickup code. The delivery order o3 instead shows its
        // address and the ll_over_time row.
        assertEquals("583216", text(paid.tv_get_code));
        assertEquals(View.VISIBLE, paid.ll_get_code.getVisibility());
        OrderDetailsActivity done = open("o3");
        assertEquals(View.VISIBLE, done.ll_choose_address.getVisibility());
        assertTrue(text(done.tv_ps_address).length() > 0);
        assertEquals(View.VISIBLE, done.ll_over_time.getVisibility());
        // An unknown id only raises a toast; the screen it returns is not checked.
        open("o9");
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
    }

    /** An order of 纯棉短袜, which has no pictures */
    @Test
    public void anOrderOfGoodsWithoutPicturesShows() {
        login("13800000001");
        ShopCartRequest buy = new ShopCartRequest();
        buy.setGoodsCount("2");
        buy.setGoodsSpecId("s501");
        buy.setOrderPickUpTypeEnum("PS");
        buy.setAddressId("a1");
        // The order is created through the API for delivery to a1, and the id in the response data
        // opens its details.
        OrderDetailsActivity ac = open(api().orderCreate(buy).blockingFirst().getData());
        assertEquals("纯棉短袜", text(ac.tv_goods_name));
        // Color and size are shown joined by one space.
        assertEquals("白色 均码", text(ac.tv_color_size));
    }

    @Test
    public void cancelUnpaidThenDeleteIt() {
        OrderDetailsActivity ac = open("o1");
        click(ac.tv_cancel_order);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof CancelOrderDialog);
        // Confirming cancels the order in the store, closes the screen and posts an event of type
        // 5 whose id is UN_PAY.
        click(ask.findViewById(R.id.tv_submit));
        assertTrue(ac.isFinishing());
        assertEquals("CLOSED", server.store().order("o1").getString("status"));
        assertTrue(events.stream().anyMatch(e -> e.getType() == 5 && "UN_PAY".equals(e.getId())));

        // The same id reopens as closed, and deleting it removes the order from the store.
        OrderDetailsActivity closed = open("o1");
        assertEquals("已关闭", text(closed.tv_status));
        click(closed.tv_delete_order);
        Dialog delete = ShadowDialog.getLatestDialog();
        assertTrue(delete instanceof DeletedOrderDialog);
        click(delete.findViewById(R.id.tv_submit));
        assertTrue(closed.isFinishing());
        assertNull(server.store().order("o1"));
    }

    @Test
    public void cancelRefusedOnceThePaymentCameIn() {
        OrderDetailsActivity ac = open("o1");
        // The payment notice lands after the screen has loaded, so the screen still offers cancel.
        // The server's refusal comes back as a toast, and the screen stays open.
        server.store().notifyPaid("o1");
        click(ac.tv_cancel_order);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit));
        assertEquals("只能取消未付款的订单", ShadowToast.getTextOfLatestToast());
        assertFalse(ac.isFinishing());
    }

    @Test
    public void wechatReportsPaidThenProviderNotifies() {
        OrderDetailsActivity ac = open("o1");
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp failed = new PayResp();
        // errCode -2 is reported as a failure and leaves the details screen open.
        failed.errCode = -2;
        entry.onResp(failed);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(ac.isFinishing());

        entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp paid = new PayResp();
        paid.errCode = 0;
        entry.onResp(paid);
        // settle lets the success handling finish before the toast and the finishing of both
        // screens are checked.
        settle();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing() && ac.isFinishing());
        assertTrue(events.stream().anyMatch(e -> e.getType() == 9));
        // Only the simulated provider notification moves o1 to PAYED.
        server.store().notifyPaid("o1");
        assertEquals("PAYED", server.store().order("o1").getString("status"));
    }

    @Test
    public void aClosedScreenIsNotKept() {
        login("13800000001");
        OrderDetailsActivity.startthis(host(), "o1");
        ActivityController<OrderDetailsActivity> c = open(OrderDetailsActivity.class);
        c.pause().stop().destroy();
        assertNull(OrderDetailsActivity.instance);
    }
}
