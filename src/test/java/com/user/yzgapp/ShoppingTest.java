package com.user.yzgapp;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.garnovan.jltools.util.RxBus;
import com.user.yzgapp.ac.login.UserAgreementActivity;
import com.user.yzgapp.vo.RxBusVo;

import org.junit.After;
import org.junit.Before;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import io.reactivex.Observable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the shopping, order and video tests: screens are started from a running screen
 * through their own starter, and clicks pass the app's fast-click guard.
 */
public abstract class ShoppingTest extends AppTest {

    /** The controller of the screen started last */
    protected ActivityController<?> controller;
    /** The app's bus events posted during the test */
    protected final List<RxBusVo> events = new ArrayList<>();
    private Observable<RxBusVo> bus;

    @Before
    public void listen() {
        bus = RxBus.get().register(RxBusVo.class);
        bus.subscribe(events::add);
    }

    @After
    public void stopListening() {
        RxBus.get().unregister(RxBusVo.class, bus);
        PayTask.paidForTest = false;
    }

    /** Runs a starter from a running screen and builds the screen it started */
    protected <T extends Activity> T start(Class<T> cls, Consumer<Activity> starter) {
        Activity host = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();
        starter.accept(host);
        return started(host, cls);
    }

    protected <T extends Activity> T started(Activity from, Class<T> cls) {
        ActivityController<T> started = Robolectric.buildActivity(cls, shadowOf(from).getNextStartedActivity());
        controller = started;
        return started.setup().get();
    }

    protected void click(View v) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays a view out on a tall screen, so that lists and pagers make their rows */
    protected static void lay(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 4000);
    }

    protected void clickRow(RecyclerView list, int position) {
        lay(list);
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }
}
