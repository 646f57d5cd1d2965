/*
 * Stand-in for AMap (com.amap.api): one page of places found by a search.
 */
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public final class PoiResult {

    private final PoiSearch.Query query;
    private final ArrayList<PoiItem> pois;

    private PoiResult(PoiSearch.Query query, ArrayList<PoiItem> pois) {
        this.query = query;
        this.pois = pois;
    }

    public static PoiResult createPagedResult(PoiSearch.Query query, PoiSearch.SearchBound bound,
                                              List<String> suggestionKeywords, List<String> suggestionCities,
                                              int pageSize, int pageCount, ArrayList<PoiItem> pois) {
        // Keeps only the query and the items, and drops the bound, suggestions and page counts
        // that the library's result returns.
        return new PoiResult(query, pois != null ? pois : new ArrayList<PoiItem>());
    }

    public ArrayList<PoiItem> getPois() {
        return pois;
    }

    public PoiSearch.Query getQuery() {
        return query;
    }
}
