// Stand-in for AMap's location SDK (com.amap.api.location, not served): reports the device's last known
// location from Android's LocationManager, named by the nearest place of the POI data file; an error code without a fix.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiData;
import com.amap.api.services.core.PoiItem;

public class AMapLocationClient {
    /** AMap's codes: no location permission, no location available, a mock location refused */
    static final int ERROR_PERMISSION = 12, ERROR_NO_FIX = 13, ERROR_MOCK = 15;
    /**
     * Fixed at two seconds, because this stub's option has no interval, unlike AMap's
     * AMapLocationClientOption, which lets the app set one.
     */
    static final long INTERVAL = 2000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (listener == null) return;
            listener.onLocationChanged(locate());
            if (!option.isOnceLocation()) handler.postDelayed(this, INTERVAL);
        }
    };
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /** The result comes on the main thread */
    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        Location best = null;
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : lm.getAllProviders()) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
        } catch (SecurityException e) {
            return error(ERROR_PERMISSION);
        }
        if (best == null) return error(ERROR_NO_FIX);
        if (best.isFromMockProvider() && !option.isMockEnable()) return error(ERROR_MOCK);
        AMapLocation fix = new AMapLocation(best);
        PoiItem poi = option.isNeedAddress() ? PoiData.nearest(best.getLatitude(), best.getLongitude()) : null;
        if (poi != null) {
            fix.city = poi.getCityName();
            fix.district = poi.getAdName();
            fix.poiName = poi.getTitle();
            fix.address = poi.getProvinceName() + poi.getCityName() + poi.getAdName() + poi.getSnippet();
        }
        return fix;
    }

    private static AMapLocation error(int code) {
        AMapLocation fix = new AMapLocation("");
        fix.errorCode = code;
        return fix;
    }
}
