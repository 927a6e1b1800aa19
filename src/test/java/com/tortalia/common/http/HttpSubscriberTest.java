package com.tortalia.common.http;

import android.content.Intent;

import com.garnovan.jltools.util.Json;
import com.tortalia.common.BaseActivity;
import com.tortalia.common.rxvo.RxUserInfoVo;
import com.user.yzgapp.AppTest;
import com.user.yzgapp.YZGApp;
import com.user.yzgapp.ac.login.UserAgreementActivity;
import com.user.yzgapp.vo.CityVo;
import com.user.yzgapp.vo.UserInfoVo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HttpSubscriberTest extends AppTest {

    private final List<RespBase> results = new ArrayList<>();

    private HttpSubscriber<RespBase> subscriber(BaseActivity activity) {
        return new HttpSubscriber<RespBase>(activity) {
            @Override
            public void onNetReqResult(RespBase respBase) {
                results.add(respBase);
            }
        };
    }

    private RespBase call(Observable<RespBase> request) {
        int before = results.size();
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber(null));
        await(() -> results.size() > before);
        return results.get(results.size() - 1);
    }

    @Test
    public void requestWithoutValidTokenOpensLogin() {
        BaseActivity activity = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();
        api().userInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber(activity));
        await(() -> !results.isEmpty());
        assertEquals(401, results.get(0).getCode());
        assertFalse(results.get(0).isSuccess());
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.user.yzgapp.ac.login.LoginActivity", next.getComponent().getClassName());
    }

    @Test
    public void dataIsTheRawTextOfObjectsListsAndScalars() {
        login("13800000001");
        RespBase user = call(api().userInfo());
        assertTrue(user.isSuccess());
        assertEquals("13800000001", Json.str2Obj(user.getData(), UserInfoVo.class).getPhone());
        List<CityVo> addresses = Json.str2List(call(api().getShopAddress()).getData(), CityVo.class);
        assertEquals(2, addresses.size());
        addresses.clear();
        assertTrue(call(api().getCustomerPhone()).getData().matches("[0-9-]+"));
        assertEquals("2", call(api().expectCount()).getData());
        assertNull(Json.str2Obj(call(api().loginOut()).getData(), RxUserInfoVo.class));
    }

    @Test
    public void codesOtherThan200AreFailures() {
        HttpSubscriber<RespBase> subscriber = subscriber(null);
        subscriber.onNext(resp(500, true, "库存不足"));
        subscriber.onNext(resp(1001, false, "NullPointerException"));
        subscriber.onNext(resp(1030, false, ""));
        subscriber.onNext(resp(1030, false, "验证码错误"));
        subscriber.onNext(resp(200, true, "操作成功"));
        assertFalse(results.get(0).isSuccess());
        assertEquals("库存不足", results.get(0).getMsg());
        assertEquals("系统异常", results.get(1).getMsg());
        assertEquals("非法操作", results.get(2).getMsg());
        assertEquals("验证码错误", results.get(3).getMsg());
        assertTrue(results.get(4).isSuccess());
    }

    @Test
    public void transportErrorsBecomeCodeMinusOne() {
        HttpSubscriber<RespBase> subscriber = subscriber(null);
        subscriber.onError(new ConnectException("refused"));
        subscriber.onError(new SocketTimeoutException("slow"));
        subscriber.onError(new IllegalStateException("broken"));
        assertEquals("网络连接异常", results.get(0).getMsg());
        assertEquals("网络连接超时", results.get(1).getMsg());
        assertEquals("系统异常", results.get(2).getMsg());
        for (RespBase r : results) {
            assertEquals(-1, r.getCode());
            assertFalse(r.isSuccess());
        }
    }

    @Test
    public void savingNoUserClearsTheCache() {
        RxUserInfoVo user = login("13800000001");
        assertNotNull(user.getToken());
        assertEquals(user.getToken(), YZGApp.getUserInfo().getToken());
        YZGApp.saveUserInfo(null);
        assertNull(YZGApp.getUserInfo());
    }

    private static RespBase resp(int code, boolean success, String message) {
        RespBase r = new RespBase();
        r.setCode(code);
        r.setSuccess(success);
        r.setMessage(message);
        return r;
    }
}
