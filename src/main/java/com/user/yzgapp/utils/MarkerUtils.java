package com.user.yzgapp.utils;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

/**
 * 地图标记
 */
public class MarkerUtils {

    /**
     * Adds a marker that the user can drag to another point.
     */
    public static Marker addMarkersToMap(Context context, AMap aMap, LatLng latLng) {
        return aMap.addMarker(new MarkerOptions().position(latLng).draggable(true));
    }
}
