// Stand-in for AMap's search SDK (com.amap.api.services, its server can't be had): its result codes.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
}
