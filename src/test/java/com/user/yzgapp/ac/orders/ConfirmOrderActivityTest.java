/*
 * Drives the order confirmation screen under Robolectric against the test server's store. buyNow
 * builds the request and cart group a buy-now flow passes to startthis and then opens the
 * activity. Each test reads the screen's views, clicks through payment and checks what the store
 * recorded. Without the PaidPayTask shadow an Alipay payment ends in the failure toast and the
 * order stays UN_PAY. What back does depends on whether an order exists yet, and a destroyed
 * screen must clear the static instance.
 */
package com.user.yzgapp.ac.orders;

import android.app.Dialog;

import com.garnovan.jltools.requestvo.ShopCartRequest;
import com.user.yzgapp.R;
import com.user.yzgapp.AppTest;
import com.user.yzgapp.ac.address.ChooseAddressActivity;
import com.user.yzgapp.dialog.OrderExitDialog;
import com.user.yzgapp.vo.GoodsSpecVo;
import com.user.yzgapp.vo.ShopCartVo;
import com.user.yzgapp.vo.ShopVo;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ConfirmOrderActivityTest extends AppTest {

    /** Buy now, as ChooseShopDialog hands it over: 2 x 开衫 米白 M (199.00), pickup at sh1 or delivery */
    private ConfirmOrderActivity buyNow(boolean delivery) {
        ShopCartRequest request = new ShopCartRequest();
        request.setGoodsCount("2");
        request.setGoodsSpecId("s201");
        // PS selects delivery and ZT selects pickup; a pickup order is the one that shows 门店自提 as
        // its way.
        request.setOrderPickUpTypeEnum(delivery ? "PS" : "ZT");
        ShopCartVo group = new ShopCartVo();
        // Only a pickup request carries a shop id and a shop name in its group, so a delivery
        // order has no place to go until an address is chosen.
        if (!delivery) {
            request.setShopId("sh1");
            ShopVo shop = new ShopVo();
            shop.setShopName("YZG体验店(西湖文化广场店)");
            group.setShop(shop);
        }
        GoodsSpecVo spec = new GoodsSpecVo();
        spec.setGoodsName("宽松针织开衫");
        spec.setRetailPrice("199.00");
        spec.setColor("米白");
        spec.setSize("M");
        // Two items at 199.00 make the 398.00 goods total that the first test checks.
        spec.setCount(2);
        group.setCartGoodsList(Collections.singletonList(spec));
        ConfirmOrderActivity.startthis(host(), request, new ArrayList<>(Collections.singletonList(group)), delivery);
        return open(ConfirmOrderActivity.class).get();
    }

    /**
     * Alipay is picked before the create-or-pay button is pressed, and the test waits until the
     * given text is the latest toast because the result arrives after the click returns.
     */
    private void pay(ConfirmOrderActivity ac, String toast) {
        click(ac.findViewById(R.id.ll_alipay_pay));
        click(ac.findViewById(R.id.tv_create_order_or_pay));
        await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void firstOrderAlipayStaysUnpaid() {
        login("13800000002");
        ConfirmOrderActivity ac = buyNow(false);
        // Totals worked through: 2 x 199.00 = 398.00, less the 30 discount, leaves 368.00 to pay.
        assertEquals("门店自提", ac.tv_ps_way.getText().toString());
        assertEquals("￥398.00", ac.tv_all_shop_price.getText().toString());
        assertEquals("-￥30", ac.tv_preferential_price.getText().toString());
        assertEquals("368.00", ac.tv_all_price.getText().toString());
        assertEquals(1, ac.rv_order_list.getAdapter().getItemCount());

        // Pressing pay without choosing Alipay takes the WeChat path. With no WeChat installed it
        // only asks for the install, and no order is created.
        click(ac.findViewById(R.id.tv_create_order_or_pay));
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().orderIds("13800000002", null).isEmpty());

        // The order is created before the Alipay call fails, so it is left UN_PAY at 368.00 and
        // the screen stays open.
        pay(ac, "支付失败");
        List<String> orders = server.store().orderIds("13800000002", "UN_PAY");
        assertEquals(1, orders.size());
        assertEquals("368.00", server.store().order(orders.get(0)).getString("realAmount"));
        assertFalse(ac.isFinishing());
        // the order exists now: back leaves without asking
        ac.onBackPressed();
        assertTrue(ac.isFinishing());
    }

    @Test
    public void deliveryNeedsAnAddress() {
        login("13800000001");
        ConfirmOrderActivity ac = buyNow(true);
        assertEquals("无优惠", ac.tv_preferential_price.getText().toString());
        // Paying a delivery order before an address is chosen stops at the address prompt.
        pay(ac, "请选择配送地址");
        click(ac.ll_choose_address);
        ChooseAddressActivity addresses = open(ChooseAddressActivity.class).get();
        clickRow(addresses.findViewById(R.id.recycl_list), 1);// 宁波 a2
        assertTrue(ac.tv_choose_address.getText().toString().contains("宁波"));
        pay(ac, "支付失败");
        String id = server.store().orderIds("13800000001", "UN_PAY").get(0);
        assertEquals("a2", server.store().order(id).getString("userAddressId"));
    }

    @Test
    @Config(instrumentedPackages = "com.alipay.sdk.app", shadows = PaidPayTask.class)
    public void alipayPaidThenProviderNotifies() {
        login("13800000002");
        ConfirmOrderActivity ac = buyNow(false);
        pay(ac, "支付成功");
        // A reported success closes the screen and posts an event of type 9. The order stays
        // UN_PAY until the provider notification is simulated.
        assertTrue(ac.isFinishing());
        assertTrue(events.stream().anyMatch(e -> e.getType() == 9));
        String id = server.store().orderIds("13800000002", "UN_PAY").get(0);
        server.store().notifyPaid(id);
        assertEquals("PAYED", server.store().order(id).getString("status"));
    }

    @Test
    public void backBeforeTheOrderExistsAsks() {
        login("13800000002");
        ConfirmOrderActivity ac = buyNow(false);
        // No order exists yet, so back shows the exit dialog instead of finishing.
        ac.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof OrderExitDialog && ask.isShowing());
        assertEquals("订单尚未生成，确定退出？", text(ask.getWindow().getDecorView(), R.id.tv_desc));
        // Cancel keeps the screen open; a second back followed by confirm closes it.
        click(ask.findViewById(R.id.tv_cancel));
        assertFalse(ac.isFinishing());
        ac.onBackPressed();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertTrue(ac.isFinishing());
    }

    @Test
    public void aClosedScreenIsNotKept() {
        login("13800000002");
        // A null request and an empty group list are enough here, because the test only creates
        // and destroys the screen.
        ConfirmOrderActivity.startthis(host(), null, new ArrayList<>(), false);
        ActivityController<ConfirmOrderActivity> c = open(ConfirmOrderActivity.class);
        c.pause().stop().destroy();
        // Destroying the screen must clear the static instance so a closed screen is not reachable
        // through it.
        assertNull(ConfirmOrderActivity.instance);
    }
}
