/*
 * Tests ReservationNumberActivity, the map page where a user asks for an experience store at a
 * point and browses nearby shops. Most tests fake a location with locateAt before openMap logs in
 * the first seed user. expects() reads the server's request count through the API, so a marker tap
 * is checked by that count rising by one. tapMarker taps where the projection draws the newest
 * marker, or the map centre if there is none, and searchShops opens the nearby-shop popup.
 * NearAddressActivity can also supply the point: a picked address moves the place used for store
 * requests and shop searches.
 */
package com.user.yzgapp.ac.my;

import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.Marker;
import com.user.yzgapp.AppTest;
import com.user.yzgapp.R;
import com.user.yzgapp.YZGApp;
import com.user.yzgapp.ac.shop.NearShopDetailsActivity;
import com.user.yzgapp.widget.MyMapView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Request an experience store, find nearby shops and pick a place by address, as the Me tab opens the map. */
public class ReservationNumberTest extends AppTest {

    private ReservationNumberActivity openMap() {
        login("13800000001");
        ReservationNumberActivity.startthis(host());
        return open(ReservationNumberActivity.class).get();
    }

    private static int expects() {
        // The server returns the count as a string; the tests compare it before and after a tap.
        return Integer.parseInt(api().expectCount().blockingFirst().getData());
    }

    /** A tap on the newest marker where the map draws it, or on the map's centre */
    private void tapMarker(ReservationNumberActivity a) {
        View v = a.findViewById(R.id.view_map);
        AMap map = ((MyMapView) v).getMap();
        List<Marker> markers = map.getMapScreenMarkers();
        // Takes the last marker in getMapScreenMarkers as the newest; with no markers the view's
        // centre is tapped, so a tap still happens.
        Point p = markers.isEmpty() ? new Point(v.getWidth() / 2, v.getHeight() / 2)
                : map.getProjection().toScreenLocation(markers.get(markers.size() - 1).getPosition());
        long t = SystemClock.uptimeMillis();
        // Down and up 50 ms apart at the same point, 5 pixels above the projected marker position.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y - 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y - 5, 0));
        // a single tap is confirmed once the double-tap time has passed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        settle();
    }

    /** The popup of nearby shops and its list */
    private RecyclerView searchShops(ReservationNumberActivity a) {
        click(a.findViewById(R.id.ll_search_shop));
        // The latest popup shown by the application; the assert checks it is on screen.
        PopupWindow pop = shadowOf(app()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        return pop.getContentView().findViewById(R.id.rv_search_shop);
    }

    @Test
    public void markerRequestsAStoreWhereIAm() {
        locateAt(30.2780, 120.1665);
        ReservationNumberActivity a = openMap();
        // The faked fix resolves to the place name and the saved city and address below.
        assertEquals("西湖文化广场", text(a.getWindow().getDecorView(), R.id.tv_poiname));
        assertEquals("杭州市", YZGApp.getBDLocation().getCity());
        assertEquals("浙江省杭州市拱墅区中山北路与环城北路交叉口", YZGApp.getBDLocation().getAddress());

        int before = expects();
        tapMarker(a);
        assertEquals("申请成功，敬请期待！", ShadowToast.getTextOfLatestToast());
        // A tap on the marker sends one store request.
        assertEquals(before + 1, expects());
    }

    @Test
    public void withoutAFixNothingIsLocated() {
        ReservationNumberActivity a = openMap();
        // Without a fix, the label keeps its locating text, no location is saved, a failure toast
        // shows and the dialog is closed.
        assertEquals("定位中…", text(a.getWindow().getDecorView(), R.id.tv_poiname));
        assertNull(YZGApp.getBDLocation());
        assertEquals("定位失败", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        int before = expects();
        tapMarker(a);
        // With no marker, the centre tap sends no request.
        assertEquals(before, expects());
        // a picked address gives the marker, and a tap on it asks for a store there
        click(a.findViewById(R.id.ll_near_address));
        NearAddressActivity search = open(NearAddressActivity.class).get();
        ((EditText) search.findViewById(R.id.et_search)).setText("星光");
        settle();
        // Picking the first search result sets the point, so the next tap on the marker sends a
        // request.
        clickRow(search.findViewById(R.id.rv_address_list), 0);
        tapMarker(a);
        assertEquals(before + 1, expects());
    }

    @Test
    public void nearbyShopsNearestFirst() {
        locateAt(30.2780, 120.1665);
        ReservationNumberActivity a = openMap();
        RecyclerView rv = searchShops(a);
        View pop = rv.getRootView();
        // Four shops sorted by distance, the nearest at 58m and the farthest at 9.0km.
        assertEquals("搜索结果 4家", text(pop, R.id.tv_shop_num));
        assertEquals("YZG体验店(西湖文化广场店)", text(row(rv, 0), R.id.tv_shop_name));
        assertEquals("58m", text(row(rv, 0), R.id.tv_distance));
        assertEquals("YZG体验店(滨江星光店)", text(row(rv, 3), R.id.tv_shop_name));
        assertEquals("9.0km", text(row(rv, 3), R.id.tv_distance));

        click(row(rv, 3));
        // A row click starts the shop page with that row's shop id, sh4 for the last row.
        assertEquals("sh4", shadowOf(app()).getNextStartedActivity().getStringExtra("ShopId"));
    }

    @Test
    public void noShopsFarAway() {
        // A fix far from every seed shop, so the search finds none.
        locateAt(30.6700, 104.0700);
        ReservationNumberActivity a = openMap();
        RecyclerView rv = searchShops(a);
        View pop = rv.getRootView();
        assertEquals("搜索结果 0家", text(pop, R.id.tv_shop_num));
        assertEquals("暂无附件门店", text(pop, R.id.tv_not_content));
        assertEquals(View.VISIBLE, pop.findViewById(R.id.ll_nodata).getVisibility());
    }

    @Test
    public void pickedAddressBecomesThePoint() {
        locateAt(30.2780, 120.1665);
        ReservationNumberActivity a = openMap();
        click(a.findViewById(R.id.ll_near_address));
        NearAddressActivity search = open(NearAddressActivity.class).get();
        EditText et = search.findViewById(R.id.et_search);
        RecyclerView rv = search.findViewById(R.id.rv_address_list);

        et.setText("故宫");
        settle();
        // No match shows the empty text.
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_not_content).getVisibility());
        et.setText("广场");
        settle();
        assertEquals(View.GONE, search.findViewById(R.id.tv_not_content).getVisibility());
        // The search filters as the text changes: a broad word lists four addresses and a narrower
        // one lists a single address.
        assertEquals(4, rv.getAdapter().getItemCount());
        et.setText("星光");
        settle();
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("星光大道", text(row(rv, 0), R.id.tv_address));

        click(row(rv, 0));
        // Picking a row finishes the search and hands the address back to the map, which shows it
        // as the place name.
        assertTrue(search.isFinishing());
        assertEquals("星光大道", text(a.getWindow().getDecorView(), R.id.tv_poiname));
        int before = expects();
        tapMarker(a);
        assertEquals(before + 1, expects());
        // shops are searched around the picked point: the Binjiang shop is the nearest
        assertEquals("YZG体验店(滨江星光店)", text(row(searchShops(a), 0), R.id.tv_shop_name));
    }
}
