package com.user.yzgapp.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 地图工具
 */
public class MapUtils {

    /**
     * Opens the AMap (Gaode) app to navigate to a point given in Gaode (GCJ-02) coordinates. It
     * throws ActivityNotFoundException when the app is not installed.
     */
    public static void goGaode(Context context, double lat, double lon, String address) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://navi?sourceApplication=" + context.getPackageName()
                + "&poiname=" + Uri.encode(address == null ? "" : address) + "&lat=" + lat + "&lon=" + lon + "&dev=0&style=2"));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }
}
