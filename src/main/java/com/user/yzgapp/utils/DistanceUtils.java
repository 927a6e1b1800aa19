/*
 * Formats the straight-line distance between two map points as a short metre or kilometre label.
 */
package com.user.yzgapp.utils;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;

import java.util.Locale;

/**
 * 距离
 */
public class DistanceUtils {

    /**
     * Straight-line distance: metres below 1 km ("850m"), else kilometres ("2.3km").
     */
    public static String getDistance(LatLng from, LatLng to) {
        float metres = AMapUtils.calculateLineDistance(from, to);
        if (metres < 1000) {
            // The cast truncates, so 999.9 metres reads 999m, not 1000m.
            return (int) metres + "m";
        }
        return String.format(Locale.CHINA, "%.1fkm", metres / 1000);
    }
}
