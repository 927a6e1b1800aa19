/*
 * Covers two shop screens against the test server: the details of one shop, and the list of shops
 * where a garment spec can be picked up. storeLocation saves a device fix through YZGApp, which
 * navigation and the list's distance labels need. Picking a list row posts an event of type 2 on
 * RxBus and closes the screen, so that test subscribes to the bus itself before opening.
 */
package com.user.yzgapp.ac.shop;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garnovan.jltools.util.RxBus;
import com.garnovan.jltools.vo.BLatlngVo;
import com.user.yzgapp.AppTest;
import com.user.yzgapp.R;
import com.user.yzgapp.YZGApp;
import com.user.yzgapp.ac.image.PicturesShowActivity;
import com.user.yzgapp.vo.RxBusVo;
import com.youth.banner.Banner;

import io.reactivex.Observable;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A shop's details with its pictures, dialler and navigation; the pickup shops of a garment spec. */
public class NearShopTest extends AppTest {

    /** The device's fix as the map screens store it */
    private static void storeLocation(double lat, double lon) {
        BLatlngVo vo = new BLatlngVo();
        vo.setLat(lat);
        vo.setLon(lon);
        // The address is fixed; only the coordinates vary between calls.
        vo.setAddress("浙江省杭州市拱墅区中山北路与环城北路交叉口");
        YZGApp.saveBDLocation(vo);
    }

    /** The banner's page on screen */
    private static View shownPage(NearShopDetailsActivity a) {
        // The banner's first child is taken to be its ViewPager.
        Banner banner = a.findViewById(R.id.banner_view);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // A banner that was never laid out has no page positions, so it is measured and laid out
        // at 720 x 400 before the shown page is searched for.
        banner.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 720, 400);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The shown page is the child whose left edge equals the pager's scroll offset. With
            // 720 px pages and current item 1, that is the child at left 720.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        }
        // Fails the test if no child lines up with the scroll offset.
        throw new AssertionError("no page shown");
    }

    private NearShopDetailsActivity openShop(String shopId) {
        login("13800000001");
        NearShopDetailsActivity.startthis(host(), shopId);
        return open(NearShopDetailsActivity.class).get();
    }

    /** The list refreshes itself once it is on screen */
    private NearShopActivity openShops(String goodsSpecId) {
        NearShopActivity.startthis(host(), goodsSpecId);
        NearShopActivity a = open(NearShopActivity.class).get();
        // One second on the main looper lets the list's own refresh start; settle then finishes
        // the pending work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        return a;
    }

    @Test
    public void shopDetailsPicturesCallAndNavigate() {
        NearShopDetailsActivity a = openShop("sh1");
        View root = a.getWindow().getDecorView();
        assertEquals("YZG体验店(西湖文化广场店)", text(root, R.id.tv_shop_name));
        assertEquals("营业时间：10:00-22:00", text(root, R.id.tv_working_time));
        assertEquals("联系电话：0571-85100001", text(root, R.id.tv_shop_phone));
        assertEquals("浙江省杭州市拱墅区中山北路575号", text(root, R.id.tv_shop_address));

        // the second picture, full screen
        ((ViewPager) ((Banner) a.findViewById(R.id.banner_view)).getChildAt(0)).setCurrentItem(1, false);
        assertEquals("2/2", text(root, R.id.tv_banner_number));
        click(shownPage(a));
        Intent pics = shadowOf(app()).getNextStartedActivity();
        assertEquals(PicturesShowActivity.class.getName(), pics.getComponent().getClassName());
        assertEquals(2, ((List<?>) pics.getSerializableExtra("mPics")).size());
        // The picture screen gets both pictures and starts at index 1, the page that was tapped.
        assertEquals(1, pics.getIntExtra("current", -1));

        click(a.findViewById(R.id.tv_shop_phone));
        Intent dial = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-85100001", dial.getDataString());

        // navigation waits for the device's location, then goes to the shop
        click(a.findViewById(R.id.view_to_gd));
        // With no stored fix yet, the tap starts nothing.
        assertNull(shadowOf(app()).getNextStartedActivity());
        storeLocation(30.2780, 120.1665);
        click(a.findViewById(R.id.view_to_gd));
        Intent nav = shadowOf(app()).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", nav.getPackage());
        assertTrue(nav.getDataString(), nav.getDataString().startsWith("androidamap://navi?"));
        // The URL carries lat 30.2776 and lon 120.1669, not the stored fix 30.2780 and 120.1665.
        assertTrue(nav.getDataString(), nav.getDataString().contains("&lat=30.2776&lon=120.1669&"));

        click(a.findViewById(R.id.iv_go_back));
        assertTrue(a.isFinishing());
    }

    @Test
    public void unknownShopSaysSo() {
        NearShopDetailsActivity a = openShop("sh9");
        assertEquals("门店不存在", ShadowToast.getTextOfLatestToast());
        // The shop name stays empty when the shop is unknown.
        assertEquals("", text(a.getWindow().getDecorView(), R.id.tv_shop_name));
        // the phone field of a shop that never came does nothing
        click(a.findViewById(R.id.tv_shop_phone));
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void pickupShopComesBack() {
        login("13800000001");
        storeLocation(30.2780, 120.1665);
        // This local list hides the base class's events, so it counts only the events posted after
        // this subscription.
        List<RxBusVo> events = new ArrayList<>();
        Observable<RxBusVo> bus = RxBus.get().register(RxBusVo.class);
        bus.subscribe(events::add);
        NearShopActivity a = openShops("s101");
        RecyclerView rv = a.findViewById(R.id.rc_home_list);

        // The nearer shop's distance shows in metres (58m), the farther one's in kilometres with
        // one decimal (2.8km).
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("YZG体验店(西湖文化广场店)", text(row(rv, 0), R.id.tv_shop_name));
        assertEquals("58m", text(row(rv, 0), R.id.tv_distance));
        assertEquals("YZG体验店(黄龙店)", text(row(rv, 1), R.id.tv_shop_name));
        assertEquals("2.8km", text(row(rv, 1), R.id.tv_distance));

        // The distance area opens the shop's details with the row's shop id, while a tap on the
        // row itself picks that shop.
        click(row(rv, 0).findViewById(R.id.ll_distance_to_details));
        assertEquals("sh1", shadowOf(app()).getNextStartedActivity().getStringExtra("ShopId"));
        click(row(rv, 1));
        // Unregistering before the checks keeps later posts out of the list.
        RxBus.get().unregister(RxBusVo.class, bus);
        // Exactly one event of type 2 arrives, carrying the picked shop sh3, and the list screen
        // closes.
        assertEquals(1, events.size());
        assertEquals(2, events.get(0).getType());
        assertEquals("sh3", events.get(0).getNearShopVo().getId());
        assertTrue(a.isFinishing());
    }

    @Test
    public void unknownSpecHasNoShops() {
        login("13800000001");
        NearShopActivity a = openShops("s999");
        // An unknown spec gives its error toast and leaves the empty view showing with its
        // no-shops text.
        assertEquals("商品规格不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_nodata).getVisibility());
        assertEquals("暂无附近门店~", text(a.getWindow().getDecorView(), R.id.tv_not_content));
    }
}
