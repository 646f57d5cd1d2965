/*
 * Stand-in for AMap (com.amap.api): searches the stand-in's place list by keyword, city and (optionally) distance from a centre,
 * and answers on the main thread with code 1000 (success), one page at a time (pages from 1; page 0
 * is taken as 1).
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    public static final int CODE_SUCCESS = 1000;

    private final Handler main = new Handler(Looper.getMainLooper());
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

    private PoiResult searchPOI() {
        List<PoiItem> found = new ArrayList<>();
        for (Places.Place p : Places.all()) {
            if (!Places.matches(p, query.getQueryString())
                    && !(query.getCategory() != null && !query.getCategory().isEmpty() && p.type.contains(query.getCategory()))) {
                continue;
            }
            if (bound == null && !Places.inCity(p, query.getCity())) {
                continue;
            }
            PoiItem item = p.toPoiItem();
            if (bound != null && bound.getCenter() != null) {
                double d = Places.distance(bound.getCenter().getLatitude(), bound.getCenter().getLongitude(),
                        p.latitude, p.longitude);
                if (d > bound.getRange()) {
                    continue;
                }
                item.setDistance((int) Math.round(d));
            }
            found.add(item);
        }
        if (bound != null && bound.isDistanceSort()) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Integer.compare(a.getDistance(), b.getDistance());
                }
            });
        }
        int size = Math.max(1, query.getPageSize());
        int page = Math.max(1, query.getPageNum());
        int pageCount = (found.size() + size - 1) / size;
        ArrayList<PoiItem> pageItems = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            pageItems.add(found.get(i));
        }
        return PoiResult.createPagedResult(query, bound, null, null, size, pageCount, pageItems);
    }

    public void searchPOIAsyn() {
        // Searches on the calling thread and always reports CODE_SUCCESS, where the library
        // searches in the background and can report error codes.
        final PoiResult result = searchPOI();
        final OnPoiSearchListener l = listener;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onPoiSearched(result, CODE_SUCCESS);
                }
            }
        });
    }

    /** Answers the place of that id, or null with code 1901 (invalid parameter) when there is none. */
    public void searchPOIIdAsyn(String poiId) {
        // The id lookup likewise runs on the calling thread, unlike the library's background
        // search.
        PoiItem item = null;
        for (Places.Place p : Places.all()) {
            if (p.id.equals(poiId)) {
                item = p.toPoiItem();
            }
        }
        final PoiItem found = item;
        final OnPoiSearchListener l = listener;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onPoiItemSearched(found, found != null ? CODE_SUCCESS : 1901);
                }
            }
        });
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {

        private final String queryString;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String query, String ctgr, String city) {
            this.queryString = query;
            this.category = ctgr;
            this.city = city;
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {

        private final LatLonPoint center;
        private final int range;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.range = radiusInMeters;
            this.distanceSort = isDistanceSort;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return range;
        }

        public boolean isDistanceSort() {
            return distanceSort;
        }
    }
}
