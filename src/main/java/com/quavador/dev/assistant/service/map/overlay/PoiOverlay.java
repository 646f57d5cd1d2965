/*
 * Shows a list of AMap search results as markers on a map and translates between markers, result
 * items, list positions and ids. addToMap adds one marker per item in list order and tags each
 * marker with a Bundle holding a flag, its position and the item. Markers are kept in a list
 * parallel to the items, so one index addresses both. zoomToSpan fits the camera around every
 * item, and removeFromMap takes the markers off and forgets them. Lookups by marker give -1 or
 * null until addToMap has run.
 */
package com.quavador.dev.assistant.service.map.overlay;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.quavador.dev.assistant.R;
import com.quavador.companionapp.module.commonui.Utils.ScreenUtil;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiOverlay {
    /**
     * Filled by addToMap in the same order as mPois, so position i in each list refers to the same
     * result.
     */
    private ArrayList<Marker> mPoiMarks = new ArrayList();

    private List<PoiItem> mPois;
    private Context mContext;
    private AMap mAMap;
    public static final String KEY_IS_SEARCHED_POI = "isSearchedPoi";
    public static final String KEY_POI_INDEX = "poiIndex";
    public static final String KEY_POI_ITEM = "poiItem";

    public PoiOverlay(Context context, AMap amap, List<PoiItem> pois) {
        mContext = context;
        mAMap = amap;
        mPois = pois;

        // A null list becomes empty, so the size checks and loops below need no null test.
        if (mPois == null) {
            mPois = new ArrayList<>();
        }
    }


    /**
     * Calling this again without removeFromMap appends a second set of markers after the first.
     */
    public void addToMap(){
        try {
            for (int i = 0; i < mPois.size(); i++) {
                Marker marker = mAMap.addMarker(getMarkerOptions(i));
                Bundle bundle = new Bundle();
                // The Bundle lets a marker click handler recognise search markers and recover the
                // index and item without this object.
                bundle.putBoolean(KEY_IS_SEARCHED_POI, true);
                bundle.putInt(KEY_POI_INDEX,i);
                bundle.putParcelable(KEY_POI_ITEM,mPois.get(i));
                marker.setObject(bundle);
                mPoiMarks.add(marker);
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    public void removeFromMap() {
        for(Marker mark : mPoiMarks){
            mark.remove();
        }
        // After clearing, marker lookups return -1 or null until addToMap runs again.
        mPoiMarks.clear();
    }

    public void zoomToSpan(){
        try {
            if (mPois.size() > 0) {
                if (mAMap == null) {
                    return;
                }
                LatLngBounds bounds = getLatLngBounds();
                // Example: on a 1080x1920 screen the padding is 108 left, 270 right, 1152 top and
                // 384 bottom pixels, so the points are framed in a 702x384 area in the lower part
                // of the screen.
                int widthScreen = ScreenUtil.getScreenWidth(mContext);
                int heightScreen = ScreenUtil.getScreenHeight(mContext);
                // Padding is a fraction of the screen size: left, right, top, bottom
                mAMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, (int) (0.1 * widthScreen), (int) (0.25 * widthScreen),
                        (int) (0.6 * heightScreen), (int) (0.2 * heightScreen)));
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * zoomToSpan calls this only when mPois is non-empty, so the builder always receives at least
     * one point.
     */
    private LatLngBounds getLatLngBounds() {
        LatLngBounds.Builder b = LatLngBounds.builder();
        for (int i = 0; i < mPois.size(); i++) {
            b.include(new LatLng(mPois.get(i).getLatLonPoint().getLatitude(),
                    mPois.get(i).getLatLonPoint().getLongitude()));
        }
        return b.build();
    }

    private MarkerOptions getMarkerOptions(int index) {
        return new MarkerOptions()
                .position(
                        new LatLng(mPois.get(index).getLatLonPoint()
                                .getLatitude(), mPois.get(index)
                                .getLatLonPoint().getLongitude()))
                .icon(getBitmapDescriptor(index));
    }

    protected BitmapDescriptor getBitmapDescriptor(int index) {
        int resId = getMarkerIconResourceId(index);
        return BitmapDescriptorFactory.fromResource(resId);
    }

    /**
     * Indexes 0, 1 and 2 each get their own drawable; any other index, negatives included, gets
     * the common icon.
     */
    public static int getMarkerIconResourceId(int index){
        if(index == 0){
            return R.drawable.poi_index1;
        }else if(index == 1){
            return R.drawable.poi_index2;
        }else if (index == 2){
            return R.drawable.poi_index3;
        } else {
            return R.drawable.poi_common_icon;
        }
    }

    protected String getTitle(int index) {
        return mPois.get(index).getTitle();
    }

    protected String getSnippet(int index) {
        return mPois.get(index).getSnippet();
    }

    /**
     * The position found in mPoiMarks matches the item index because addToMap adds markers in list
     * order.
     */
    public int getPoiIndex(Marker marker){
        for(int i = 0;i < mPoiMarks.size();i++){
            if(mPoiMarks.get(i).equals(marker)){
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the first item that equals poiItem; a null argument gives -1.
     */
    public int getPoiIndex(PoiItem poiItem){
        if(poiItem != null){
            for(int i = 0;i < mPois.size();i++){
                if(mPois.get(i).equals(poiItem)){
                    return i;
                }
            }
        }
        return -1;
    }

    public Marker getPoiMarker(int index){
        if(index>=0&&index<mPoiMarks.size()){
            return mPoiMarks.get(index);
        }else {
            return null;
        }
    }

    public PoiItem getPoiItem(int index){
        if(index>=0&&index<mPois.size()){
            return mPois.get(index);
        }else {
            return null;
        }
    }

    /**
     * Null entries are skipped, and if ids repeat the first match wins; an empty or null id
     * returns null.
     */
    public PoiItem getPoiItem(String poiId) {
        if (mPois.size() == 0 || TextUtils.isEmpty(poiId)) {
            return null;
        }
        for (PoiItem poiItem : mPois) {
            if (poiItem != null && TextUtils.equals(poiItem.getPoiId(), poiId)) {
                return poiItem;
            }
        }
        return null;
    }

    public int getPoiIndex(String poiId) {
        if (mPois.size() == 0 || TextUtils.isEmpty(poiId)) {
            return -1;
        }

        for (int i = 0; i < mPois.size(); i++) {
            PoiItem poiItem = mPois.get(i);
            if (poiItem != null && TextUtils.equals(poiItem.getPoiId(), poiId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Finds the item's position by id, then reads the marker at that same position.
     */
    public Marker getPoiMarker(String poiId) {
        if (mPoiMarks.size() == 0 || TextUtils.isEmpty(poiId)) {
            return null;
        }
        for(int i = 0;i < mPois.size();i++) {
            PoiItem poi = mPois.get(i);
            if (poi != null) {
                if (TextUtils.equals(poi.getPoiId(), poiId)) {
                    // The marker list can be shorter than the item list, for example after
                    // addToMap failed partway, so a match beyond its end yields null.
                    if (i < mPoiMarks.size()) {
                        return mPoiMarks.get(i);
                    }
                    return null;
                }
            }
        }
        return null;
    }

    public int getPoiSize(){
        return mPois.size();
    }
}
