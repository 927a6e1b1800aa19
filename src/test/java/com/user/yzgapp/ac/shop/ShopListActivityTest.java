/*
 * Drives ShopListActivity under Robolectric as a logged-in user, against the backend that api()
 * reaches. chooseDialog is the shared start of the first three tests. It opens the goods list for
 * "v1", taps the second garment and opens its image dialog, then goes on to the spec dialog. The
 * tests then pick a colour, size, count and either a pickup shop or delivery, and check the
 * toasts, the dialog texts and the carts that api() reports. The last test checks that the static
 * ShopListActivity.instance follows the newest list and is cleared once that list is destroyed.
 */
package com.user.yzgapp.ac.shop;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnovan.jltools.util.Json;
import com.user.yzgapp.R;
import com.user.yzgapp.AppTest;
import com.user.yzgapp.ac.image.PicturesShowActivity;
import com.user.yzgapp.ac.orders.ConfirmOrderActivity;
import com.user.yzgapp.dialog.ChooseShopDialog;
import com.user.yzgapp.dialog.ChooseShopImageDialog;
import com.user.yzgapp.vo.GoodsSpecVo;
import com.user.yzgapp.vo.ShopCartVo;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopListActivityTest extends AppTest {

    /**
     * Set by chooseDialog; the started-activity check in chooseDialog reads from it, so the dialog
     * tests depend on that call coming first.
     */
    private ShopListActivity ac;

    /**
     * Dialog views live in the dialog's own window, not in the activity's view tree, so the lookup
     * starts from the dialog's decor view.
     */
    private static String text(Dialog d, int id) {
        return text(d.getWindow().getDecorView(), id);
    }

    /** Opens the garments of video v1 and the spec dialog of the second one (开衫 g2) */
    private Dialog chooseDialog() {
        login("13800000001");
        ShopListActivity.startthis(host(), "v1");
        ac = open(ShopListActivity.class).get();
        // The list arrives after the screen opens, so the title's count of 2 goods for "v1" is
        // only asserted after these waiting steps.
        idleFor(1);
        settle();
        assertEquals("商品列表(2)", text(ac, R.id.xqtitle_left_textview));
        // Row 1 is the second garment, whose image dialog shows code YZ2102; the spec tests below
        // all use that garment's colours and sizes.
        clickRow(ac.rc_home_list, 1);
        Dialog images = ShadowDialog.getLatestDialog();
        assertTrue(images instanceof ChooseShopImageDialog);
        assertEquals("货号：YZ2102", text(images, R.id.tv_shop_num));
        Banner banner = images.findViewById(R.id.banner_view);
        // The banner's first page holds the first picture, so the picture viewer is expected to
        // open at index 0.
        click(((ViewGroup) banner.getChildAt(0)).getChildAt(0));
        Intent pictures = shadowOf(ac).getNextStartedActivity();
        assertEquals(PicturesShowActivity.class.getName(), pictures.getComponent().getClassName());
        assertEquals(0, pictures.getIntExtra("current", -1));
        // Going on to pay replaces the image dialog with the spec dialog, and the next assert
        // checks that only the new one is showing.
        click(images.findViewById(R.id.tv_go_pay));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof ChooseShopDialog && d.isShowing() && !images.isShowing());
        return d;
    }

    /**
     * blockingFirst waits for the first reply. The tests read "ZT" after choosing a pickup shop
     * and "PS" after switching to delivery, so each cart type is checked apart from the other.
     */
    private List<ShopCartVo> cart(String type) {
        return Json.str2List(api().getCartList(type).blockingFirst().getData(), ShopCartVo.class);
    }

    @Test
    public void pickSpecAndShopThenAddToCart() {
        Dialog d = chooseDialog();
        RecyclerView colors = d.findViewById(R.id.rv_colors_list), sizes = d.findViewById(R.id.rv_size_list);
        assertEquals(2, colors.getAdapter().getItemCount());
        // With no colour and size chosen, the plus button only shows the hint and leaves the count
        // alone.
        click(d.findViewById(R.id.iv_choose_add));
        assertEquals("请选择规格", text(d, R.id.tv_number_desc));
        clickRow(colors, 1);// 灰色
        clickRow(sizes, 0);// M: stock 1
        // 灰色 M has a stock of 1, so raising the count from 1 is refused with the stock hint and
        // the count stays at 1.
        click(d.findViewById(R.id.iv_choose_add));
        assertEquals("该门店库存量不足1", text(d, R.id.tv_number_desc));
        assertEquals("1", text(d, R.id.tv_number));

        // Pickup is the default, so adding to the cart without a shop is refused with a toast.
        click(d.findViewById(R.id.tv_join_shop_cart));
        assertEquals("请选择门店", ShadowToast.getTextOfLatestToast());
        click(d.findViewById(R.id.ll_choose_shop));
        NearShopActivity near = open(NearShopActivity.class).get();
        idleFor(1);
        settle();
        // The shop list offers only the shops that hold this spec; here that is a single shop.
        assertEquals(1, near.rc_home_list.getAdapter().getItemCount());// only 湖滨银泰店 has one
        clickRow(near.rc_home_list, 0);
        assertTrue(near.isFinishing());
        // Choosing a shop finishes NearShopActivity. The address it reports, read from the last
        // captured event, must then appear in the still-open spec dialog.
        assertEquals(events.get(events.size() - 1).getNearShopVo().getAddress(), text(d, R.id.tv_address));

        click(d.findViewById(R.id.tv_join_shop_cart));
        assertEquals("已成功加入购物车", ShadowToast.getTextOfLatestToast());
        GoodsSpecVo line = cart("ZT").get(0).getCartGoodsList().get(0);
        assertEquals("灰色 M 1", line.getColor() + " " + line.getSize() + " " + line.getCount());
        assertEquals("YZG体验店(湖滨银泰店)", cart("ZT").get(0).getShop().getShopName());
        // the shop has no second one
        click(d.findViewById(R.id.tv_join_shop_cart));
        // The one piece in stock is already in the cart, so a second add is refused with the stock
        // message.
        assertEquals("库存不足，当前库存1件", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deliveryGoesToTheDeliveryCart() {
        Dialog d = chooseDialog();
        // The first colour stays selected, so row 1 of the sizes gives 米白 L; the two plus presses
        // take the count from 1 to 3.
        clickRow((RecyclerView) d.findViewById(R.id.rv_size_list), 1);// 米白 L
        click(d.findViewById(R.id.iv_choose_add));
        click(d.findViewById(R.id.iv_choose_add));
        // Switching to delivery hides the shop picker, and adding to the cart then needs no shop.
        click(d.findViewById(R.id.ll_zt_or_ps));
        assertEquals(View.INVISIBLE, d.findViewById(R.id.ll_choose_shop).getVisibility());
        click(d.findViewById(R.id.tv_join_shop_cart));
        assertEquals("已成功加入购物车", ShadowToast.getTextOfLatestToast());
        GoodsSpecVo line = cart("PS").get(0).getCartGoodsList().get(0);
        assertEquals("米白 L 3", line.getColor() + " " + line.getSize() + " " + line.getCount());
        // buy the same at once: the confirm screen gets the spec, the count and delivery
        click(d.findViewById(R.id.tv_buy_now));
        ConfirmOrderActivity confirm = open(ConfirmOrderActivity.class).get();
        assertEquals("平台配送", text(confirm, R.id.tv_ps_way));
        assertEquals("597.00", text(confirm, R.id.tv_all_price));
    }

    @Test
    public void anotherColourWantsOneOfItsOwnSizes() {
        Dialog d = chooseDialog();
        RecyclerView colors = d.findViewById(R.id.rv_colors_list), sizes = d.findViewById(R.id.rv_size_list);
        // Delivery is chosen first so that a missing shop can't be the cause of the refusal
        // checked below.
        click(d.findViewById(R.id.ll_zt_or_ps));
        clickRow(sizes, 0);// 米白 M
        // A size chosen under one colour does not carry over to another: 灰色 is selected with no
        // size, so the add must be refused.
        clickRow(colors, 1);// 灰色 only
        String before = api().getCartList("PS").blockingFirst().getData();
        click(d.findViewById(R.id.tv_join_shop_cart));
        assertEquals("请选择规格", ShadowToast.getTextOfLatestToast());
        // Comparing the raw cart JSON before and after shows that the refused add wrote nothing.
        assertEquals(before, api().getCartList("PS").blockingFirst().getData());
        clickRow(colors, 0);// back to 米白: its M shows unmarked
        TextView m = row(sizes, 0).findViewById(R.id.tv_shop_color_size);
        // The grey text colour is the unselected look, so going back to 米白 has cleared its earlier
        // M choice as well.
        assertEquals(d.getContext().getResources().getColor(R.color.d_9e9e9e), m.getCurrentTextColor());
        clickRow(colors, 1);
        clickRow(sizes, 1);// 灰色 L
        click(d.findViewById(R.id.tv_join_shop_cart));
        assertEquals("已成功加入购物车", ShadowToast.getTextOfLatestToast());
        GoodsSpecVo line = cart("PS").get(0).getCartGoodsList().get(0);
        assertEquals("灰色 L 1", line.getColor() + " " + line.getSize() + " " + line.getCount());
    }

    @Test
    public void aClosedListIsNotKept() {
        login("13800000001");
        ShopListActivity.startthis(host(), "v1");
        // Two lists are open at once. Destroying the older one must leave instance on the newer
        // one, and only destroying the newer one sets it to null.
        ActivityController<ShopListActivity> first = open(ShopListActivity.class);
        ShopListActivity.startthis(host(), "v2");
        ActivityController<ShopListActivity> second = open(ShopListActivity.class);
        first.pause().stop().destroy();
        assertSame(second.get(), ShopListActivity.instance);
        second.pause().stop().destroy();
        assertNull(ShopListActivity.instance);
    }
}
