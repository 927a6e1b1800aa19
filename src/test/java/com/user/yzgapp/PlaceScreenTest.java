package com.user.yzgapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garnovan.jltools.http.JlHttpUtils;
import com.tortalia.common.http.webapi.WebApiPublicService;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the address, map and shop screens' tests: screens opened as the app opens them, taps, the device's location */
public abstract class PlaceScreenTest extends AppTest {

    protected static WebApiPublicService api() {
        return JlHttpUtils.getInterface(WebApiPublicService.class);
    }

    /** The screen that starts the one under test */
    protected static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static int run;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * FastClickUtils keeps the time of the JVM's last click while each test's clock starts anew:
     * this test's clock starts later than any click of an earlier one
     */
    @Before
    public void laterClock() {
        ShadowSystemClock.advanceBy(Duration.ofHours(++run));
    }

    /** The activity the app started last, created and shown, its requests answered */
    protected <T extends Activity> T open(Class<T> cls) {
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(cls, next).setup();
        opened.add(c);
        settle();
        return c.get();
    }

    /** The screens end, leaving the app's bus (a JVM-wide one) to the next test */
    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
    }

    /** A user's tap: past the fast-click window, then the answers */
    protected void tap(View v) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        settle();
    }

    /** The device's last known location */
    protected static void locateAt(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row view of a list at a position, laid out */
    protected static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
