/*
 * Exercises the cart page of MainActivity, reached as bottom navigation item 3, with its pickup
 * (ZT) and delivery (PS) child pages found in the cart fragment's child fragment manager. openCart
 * logs in the seed user, can add one more pickup item through the API before the activity starts,
 * and keeps the three fragments in fields that the tests read directly. The tests click rows and
 * checkboxes, fake a swipe with raw touch events, dismiss or confirm the clear dialog, and then
 * check the totals, the adapters and the backend's cart through api(). Checkout runs through
 * ConfirmOrderActivity and ends with orders made on the server while the payment fails.
 */
package com.user.yzgapp.ac.frm.shopcart;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.garnovan.jltools.requestvo.ShopCartRequest;
import com.user.yzgapp.AppTest;
import com.user.yzgapp.MainActivity;
import com.user.yzgapp.R;
import com.user.yzgapp.ac.orders.ConfirmOrderActivity;
import com.user.yzgapp.dialog.CartClearDialog;
import com.user.yzgapp.vo.ShopCartVo;
import com.user.yzgapp.widget.SwipeItemLayoutView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The cart's pickup and delivery tabs, selection and total, counts, removal, clearing, checkout */
public class ShopCartTest extends AppTest {

    /**
     * Set by openCart, as are pickup and delivery; every test opens the cart before reading them.
     */
    private ShopCartFragment cart;
    /**
     * The pickup tab, found by status ZT; each list row is a shop group holding its own nested
     * list of goods rows.
     */
    private ShopChildCardFragment pickup;
    /**
     * The delivery tab, found by status PS.
     */
    private ShopCardChildFragment delivery;

    private void openCart() {
        openCart(false);
    }

    /** The seed user's cart: 开衫 at sh2 and 连衣裙 at sh1 to pick up (and 连衣裙 杏色 S at sh1 too, if asked), 牛仔裤 delivered */
    private void openCart(boolean twoAtSh1) {
        login("13800000001");
        if (twoAtSh1) {
            ShopCartRequest more = new ShopCartRequest();
            more.setCount("1");
            more.setGoodsSpecId("s101");
            // ZT with shop sh1 puts the item in the same shop group as the seed dress, giving that
            // group two goods rows.
            more.setOrderPickUpTypeEnum("ZT");
            more.setShopId("sh1");
            // Added before MainActivity starts, so the pickup tab's first load already lists it.
            api().addShopCart(more).blockingFirst();
        }
        MainActivity main = startMain();
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(3);
        cart = page(main.getSupportFragmentManager(), ShopCartFragment.class, null);
        pickup = page(cart.getChildFragmentManager(), ShopChildCardFragment.class, "ZT");
        delivery = page(cart.getChildFragmentManager(), ShopCardChildFragment.class, "PS");
    }

    /** A view of the first goods row of a shop group */
    private View goods(int group, int id) {
        // findViewById returns the first match inside the shop row, which is that group's first
        // goods row.
        return row(pickup.rc_cart_list, group).findViewById(id);
    }

    private void touch(View v, int action, float x) {
        // Down time 0 and a fixed y of 20, so a swipe moves only along x.
        v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 20, 0));
    }

    @Test
    public void bothTabsListTheGoodsByShopAndTheTotalFollowsTheChoiceAndCounts() {
        openCart();
        // Two shop groups on the pickup tab.
        assertEquals(2, pickup.rc_cart_list.getAdapter().getItemCount());
        assertEquals("YZG体验店(湖滨银泰店)", text(row(pickup.rc_cart_list, 0), R.id.tv_shop_name));
        assertEquals("宽松针织开衫", text(row(pickup.rc_cart_list, 0), R.id.tv_goods_name));
        assertEquals("YZG体验店(西湖文化广场店)", text(row(pickup.rc_cart_list, 1), R.id.tv_shop_name));
        // Delivered goods sit under one platform-delivery header; the seed jeans count is 2.
        assertEquals("平台配送", text(row(delivery.rc_cart_list, 0), R.id.tv_shop_name));
        assertEquals("2", text(row(delivery.rc_cart_list, 0), R.id.tv_number));

        // Ticking the shop box chooses its goods, so the total is one cardigan at 199.0.
        click(row(pickup.rc_cart_list, 0).findViewById(R.id.cb_shop_choose));
        assertEquals("¥ 199.0", pickup.tv_all_price.getText().toString());
        click(goods(0, R.id.iv_choose_add));
        click(goods(0, R.id.iv_choose_add));
        // Two increments take the count from 1 to 3 and the total to 3 × 199.0 = 597.0.
        assertEquals("3", text(row(pickup.rc_cart_list, 0), R.id.tv_number));
        assertEquals("¥ 597.0", pickup.tv_all_price.getText().toString());
        click(goods(0, R.id.iv_choose_add)); // the shop holds 3
        assertEquals("该门店库存不足3", ShadowToast.getTextOfLatestToast());
        // The minus gives 398.0 = 2 × 199.0, which shows the refused add left the count at 3.
        click(goods(0, R.id.iv_choose_minus_sign));
        assertEquals("¥ 398.0", pickup.tv_all_price.getText().toString());
        click(pickup.cb_all_goods_choose);
        // Select-all adds the dress: 697.0 − 398.0 = 299.0.
        assertEquals("¥ 697.0", pickup.tv_all_price.getText().toString());
        click(goods(1, R.id.cb_goods_choose));
        assertEquals("¥ 398.0", pickup.tv_all_price.getText().toString());
        // Unchoosing one goods row drops the total back to 398.0 and clears select-all, since not
        // every goods is chosen any more.
        assertFalse(pickup.cb_all_goods_choose.isChecked());
    }

    @Test
    public void aSwipedRowIsRemovedAndATabIsClearedOnlyWhenConfirmed() {
        openCart(true);
        // With the extra sh1 item, that shop's group is listed first and holds two goods rows.
        assertEquals(2, ((ViewGroup) row(pickup.rc_cart_list, 0).findViewById(R.id.rv_shop_cart_content)).getChildCount());
        int[] listed = {2}; // the shop rows as the list was told of them
        // The observer counts removals the adapter reports, so the test can check that shop rows
        // are reported gone only when a whole group goes.
        pickup.rc_cart_list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int start, int count) {
                listed[0] -= count;
            }
        });
        // content is the swipe layout's second child, the part that slides over the delete button.
        View swipe = goods(0, R.id.sll_main), content = ((ViewGroup) swipe).getChildAt(1);
        // A drag from x 300 to 150, 150 pixels to the left, must leave the row open.
        touch(swipe, MotionEvent.ACTION_DOWN, 300);
        touch(swipe, MotionEvent.ACTION_MOVE, 250);
        touch(swipe, MotionEvent.ACTION_MOVE, 150);
        touch(swipe, MotionEvent.ACTION_UP, 150);
        idleFor(1);
        assertTrue(content.getTranslationX() < 0);
        // Open means the content sits left by exactly the delete button's width.
        assertEquals(-swipe.findViewById(R.id.tv_delete).getWidth(), content.getTranslationX(), 0.1);
        click(swipe.findViewById(R.id.tv_delete));
        // Both shop rows remain because the group still holds a goods row, and no removal is
        // reported.
        assertEquals(2, pickup.rc_cart_list.getAdapter().getItemCount());
        assertEquals("YZG体验店(西湖文化广场店)", text(row(pickup.rc_cart_list, 0), R.id.tv_shop_name));
        assertEquals(1, ((ViewGroup) row(pickup.rc_cart_list, 0).findViewById(R.id.rv_shop_cart_content)).getChildCount());
        // The goods left in the group is the seed navy S dress.
        assertEquals("藏青 S", text(row(pickup.rc_cart_list, 0), R.id.tv_color_size));
        assertEquals(2, listed[0]);
        // Splitting the raw JSON on cartId gives one piece more than there are entries, so two
        // entries give length 3 and the count is 2.
        assertEquals(2, api().getCartList("ZT").blockingFirst().getData().split("cartId").length - 1);

        // the only goods of a shop: the shop goes too
        swipe = goods(1, R.id.sll_main);
        ((SwipeItemLayoutView) swipe).setStatus(SwipeItemLayoutView.Status.Open, false);
        // Row 1 is now the sh2 group with only the cardigan; deleting it removes the whole group
        // and the observer sees one removal.
        click(swipe.findViewById(R.id.tv_delete));
        assertEquals(1, pickup.rc_cart_list.getAdapter().getItemCount());
        assertEquals(1, listed[0]);
        assertEquals("YZG体验店(西湖文化广场店)", text(row(pickup.rc_cart_list, 0), R.id.tv_shop_name));

        // Page 1 of the pager is the delivery tab; the clear button sits in the cart fragment, and
        // the final pickup count shows that only the delivery tab is cleared.
        cart.viewPager.setCurrentItem(1);
        click(cart.getView().findViewById(R.id.tv_deleted_all));
        // The second clear below confirms through this same object, so the page must show this
        // dialog instance again.
        CartClearDialog ask = (CartClearDialog) ShadowDialog.getLatestDialog();
        click(ask.findViewById(R.id.tv_dismiss));
        // Dismissing leaves the delivery list unchanged.
        assertEquals(1, delivery.rc_cart_list.getAdapter().getItemCount());
        click(cart.getView().findViewById(R.id.tv_deleted_all));
        click(ask.findViewById(R.id.tv_submit));
        assertEquals(0, delivery.rc_cart_list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, delivery.ll_nodata.getVisibility());
        // The server's delivery cart is now an empty JSON array.
        assertEquals("[]", api().getCartList("PS").blockingFirst().getData());
        assertEquals(1, pickup.rc_cart_list.getAdapter().getItemCount());
    }

    /** 纯棉短袜 (19.90, no pictures) delivered, 3 of them */
    @Test
    public void goodsWithoutPicturesShowAndTheTotalKeepsItsCents() {
        login("13800000001");
        ShopCartRequest socks = new ShopCartRequest();
        socks.setCount("3");
        socks.setGoodsSpecId("s501");
        socks.setOrderPickUpTypeEnum("PS");
        // Added before openCart, so the delivery tab's first load lists the socks.
        api().addShopCart(socks).blockingFirst();
        openCart();
        View line = row(delivery.rc_cart_list, 0);
        assertEquals("纯棉短袜", text(line, R.id.tv_goods_name));
        click(line.findViewById(R.id.cb_goods_choose));
        // 3 × 19.90 = 59.70 and the label reads ¥ 59.7, the same format as ¥ 199.0, so the sum
        // must not come out as something like 59.699999.
        assertEquals("¥ 59.7", delivery.tv_all_price.getText().toString());
    }

    @Test
    public void checkoutOrdersTheChosenGoodsAndTheTabReloads() {
        openCart();
        click(pickup.getView().findViewById(R.id.tv_pay));
        // Paying with nothing chosen is refused with a toast before any screen opens.
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());

        click(pickup.cb_all_goods_choose);
        click(pickup.getView().findViewById(R.id.tv_pay));
        // Its intent carries what the cart sent: the chosen shop groups and the isPs flag.
        ConfirmOrderActivity confirm = open(ConfirmOrderActivity.class).get();
        @SuppressWarnings("unchecked")
        List<ShopCartVo> groups = (List<ShopCartVo>) confirm.getIntent().getSerializableExtra("ShopCartVo");
        // Both pickup groups were chosen.
        assertEquals(2, groups.size());
        // false marks a pickup checkout, and the default of true makes a missing extra fail.
        assertFalse(confirm.getIntent().getBooleanExtra("isPs", true));
        click(confirm.findViewById(R.id.ll_alipay_pay));
        click(confirm.findViewById(R.id.tv_create_order_or_pay));
        // Payment reports failure, but the orders are made on the server first.
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // One new order per shop group, on top of the seed's one unpaid order.
        assertEquals(3, server.store().orderIds("13800000001", "UN_PAY").size());
        idleFor(1);
        settle();
        // After checkout the pickup tab reloads with an empty cart.
        assertEquals(0, pickup.rc_cart_list.getAdapter().getItemCount());
        assertTrue(pickup.ll_nodata.getVisibility() == View.VISIBLE);
    }
}
