package com.user.yzgapp.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.amap.api.maps2d.MapView;

/**
 * 高德2D地图
 */
public class MyMapView extends MapView {

    public MyMapView(Context context) {
        super(context);
    }

    public MyMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
