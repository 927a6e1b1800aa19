// Stand-in for AMap's search SDK (com.amap.api.services, its server can't be had): searches the POI data
// file by keyword, city and distance from a point, a page at a time; results come on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiData;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Objects;

public class PoiSearch {
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * The search runs at once on the calling thread, and only its result is posted to the main
     * thread, whereas AMap searches off the main thread. The code is always 1000, success, even
     * when nothing matches.
     */
    public void searchPOIAsyn() {
        final PoiResult result = search();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    private PoiResult search() {
        ArrayList<PoiItem> hits = new ArrayList<>();
        for (PoiItem p : PoiData.all()) {
            if (!query.keyword.isEmpty() && !p.getTitle().contains(query.keyword) && !p.getSnippet().contains(query.keyword)) continue;
            if (query.cityLimit && !inCity(p)) continue;
            if (bound != null && distance(p) > bound.range) continue;
            hits.add(p);
        }
        // the asked city first, then the nearest to the bound's centre
        hits.sort(Comparator.comparing((PoiItem p) -> !inCity(p)).thenComparingDouble(p -> bound == null ? 0 : distance(p)));
        int from = Math.min(hits.size(), query.pageNum * query.pageSize);
        return new PoiResult(query, new ArrayList<>(hits.subList(from, Math.min(hits.size(), from + query.pageSize))));
    }

    /** An empty city means the whole country */
    private boolean inCity(PoiItem p) {
        String c = query.city.replaceAll("市$", "");
        return c.isEmpty() || p.getCityName().startsWith(c) || p.getAdName().startsWith(c);
    }

    private double distance(PoiItem p) {
        return PoiData.distance(bound.center.getLatitude(), bound.center.getLongitude(), p.getLatLonPoint());
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        /**
         * Kept only for equals and hashCode; the search here ignores the category, which AMap's
         * search filters by.
         */
        private final String ctgr;
        private final String city;
        private int pageNum;
        private int pageSize = 20;
        private boolean cityLimit;

        /** keyword, category (not kept in the data file), city ("" = the whole country) */
        public Query(String query, String ctgr, String city) {
            this.keyword = query == null ? "" : query.trim();
            this.ctgr = ctgr == null ? "" : ctgr;
            this.city = city == null ? "" : city.trim();
        }

        /** Pages count from 0 */
        public void setPageNum(int pageNum) {
            this.pageNum = Math.max(0, pageNum);
        }

        public void setPageSize(int pageSize) {
            this.pageSize = Math.max(1, pageSize);
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Query)) return false;
            Query q = (Query) o;
            return keyword.equals(q.keyword) && ctgr.equals(q.ctgr) && city.equals(q.city) && pageNum == q.pageNum
                    && pageSize == q.pageSize && cityLimit == q.cityLimit;
        }

        @Override
        public int hashCode() {
            return Objects.hash(keyword, ctgr, city, pageNum, pageSize, cityLimit);
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int range;

        /** A circle: centre and radius in metres */
        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.range = radiusInMeters;
        }
    }
}
