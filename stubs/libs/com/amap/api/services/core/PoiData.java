// Stand-in for AMap's POI server and reverse geocoding: the places of the POI data file
// (com/amap/api/services/poi.json, beside the stand-ins), loaded once.
package com.amap.api.services.core;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PoiData {
    private static List<PoiItem> all;

    private PoiData() {
    }

    public static synchronized List<PoiItem> all() {
        if (all != null) return all;
        List<PoiItem> l = new ArrayList<>();
        try (InputStream in = PoiData.class.getResourceAsStream("/com/amap/api/services/poi.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
            JSONArray a = new JSONArray(out.toString("UTF-8"));
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.getJSONObject(i);
                PoiItem p = new PoiItem(new LatLonPoint(o.getDouble("latitude"), o.getDouble("longitude")),
                        o.getString("title"), o.getString("snippet"));
                p.provinceName = o.getString("province");
                p.cityName = o.getString("city");
                p.adName = o.getString("district");
                l.add(p);
            }
        } catch (Exception e) {
            throw new IllegalStateException("POI data file unreadable", e);
        }
        return all = Collections.unmodifiableList(l);
    }

    /** The place nearest to the point */
    public static PoiItem nearest(double lat, double lon) {
        PoiItem best = null;
        for (PoiItem p : all()) {
            if (best == null || distance(lat, lon, p.getLatLonPoint()) < distance(lat, lon, best.getLatLonPoint())) best = p;
        }
        return best;
    }

    /** Metres between a point and a place (haversine) */
    public static double distance(double lat, double lon, LatLonPoint p) {
        double h = Math.pow(Math.sin(Math.toRadians(p.getLatitude() - lat) / 2), 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(p.getLatitude())) * Math.pow(Math.sin(Math.toRadians(p.getLongitude() - lon) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
