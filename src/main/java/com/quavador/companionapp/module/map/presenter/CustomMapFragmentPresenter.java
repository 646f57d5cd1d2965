/*
 * Presenter that binds an AMap view to its fragment and a shared CustomMapManager singleton. It
 * turns map taps, POI taps and marker taps into POI detail display, and draws search results as an
 * overlay or a single clicked-POI marker. It also moves a location marker and launches the AMap
 * navigation route page. initMap must run first: it stores mAMap, which most methods dereference,
 * and it registers the internal mICustomMapListener with the manager. That listener relays UI
 * requests to the optional outer listener the view sets. onDestroy clears the map, nulls it and
 * unregisters the relay.
 */
package com.quavador.companionapp.module.map.presenter;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;

import com.quavador.companionapp.module.commonui.Utils.ScreenUtil;
import com.quavador.companionapp.module.map.R;
import com.quavador.companionapp.module.map.activity.CustomAmapRouteActivity;
import com.quavador.companionapp.module.map.fragment.CustomMapFragment;
import com.quavador.companionapp.module.map.manager.CustomMapManager;
import com.quavador.companionapp.module.map.manager.CustomNaviInfoCallback;
import com.quavador.companionapp.module.map.manager.NaviStateBean;
import com.quavador.companionapp.module.map.overlay.PoiOverlay;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.companionapp.sdk.entity.Amap.PoiNameBean;
import com.quavador.companionapp.sdk.util.BlueToothUtil;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.List;

/**
 * Holds the map and marker state for one CustomMapFragment; the view is passed to
 * BasePresenterImpl.
 */
public class CustomMapFragmentPresenter extends BasePresenterImpl<CustomMapFragment> {

    private static final String TAG = CustomMapFragmentPresenter.class.getSimpleName();

    /**
     * Camera animation duration in milliseconds, passed to every animateCamera call here.
     */
    private static final long ANIMATE_DELAY = 200L;

    private AMap mAMap;
    private Marker mLocationMarker;
    private Context mContext;
    private Projection mProjection;
    /**
     * One shared callback for location moves; startMoveLocationAndMap sets its target before each
     * animation.
     */
    private MyCancelCallback myCancelCallback = new MyCancelCallback();
    /**
     * Overlay of the latest non-empty search result; null when none is drawn.
     */
    private PoiOverlay mPoiOverlay;
    /**
     * At most one tapped-POI marker exists, because showClickPoiMarker clears the old one before
     * adding another.
     */
    private Marker mClickedPoiMarker;
    /**
     * Last applied center ratios; they start at 0, so the first setMapCenter(0.5f, 0.5f) from
     * initMap always takes effect.
     */
    private float mScaleX;
    private float mScaleY;
    /**
     * Outer listener supplied by the view; may be null, so every relay in mICustomMapListener
     * checks it.
     */
    private ICustomMapListener mCustomMapListener;

    public CustomMapFragmentPresenter(CustomMapFragment baseView) {
        super(baseView);
        // Keeps the application context, which is used for input tips, the overlay, screen size
        // and navigation params.
        mContext = baseView.getContext().getApplicationContext();
    }

    public void initMap(AMap aMap) {
        if (aMap != null) {
            mAMap = aMap;
            mAMap.getUiSettings().setZoomControlsEnabled(false);
            mAMap.setMyLocationEnabled(false);
            mAMap.setMyLocationStyle(new MyLocationStyle().myLocationType(1));
            mAMap.setOnPOIClickListener(mPOIClickListener);
            mAMap.setOnMarkerClickListener(mMarkerClickListener);
            mAMap.setOnMapClickListener(new AMap.OnMapClickListener() {

                @Override
                public void onMapClick(LatLng latLng) {
                    // A blank-map tap sends index -1, a null item and unselected state, so
                    // showPoiDetailGroup only notifies the listener and neither moves the camera
                    // nor adds a marker.
                    showPoiDetailGroup(-1, null, false);
                    mICustomMapListener.hideTipsListPage();
                    mICustomMapListener.hideSoftKeyBoard();

                }
            });
            setMapCenter(0.5f, 0.5f);
        }
        // Registration sits outside the null check, so the manager gets the relay even when no map
        // was supplied.
        CustomMapManager.getInstance().setCustomMapListener(mICustomMapListener);

    }

    public LatLng getCurrentLatLng() {
        return CustomMapManager.getInstance().getCurrentLatLng();
    }

    /**
     * Requires a prior initMap with a non-null map, since mAMap is dereferenced before being
     * nulled.
     */
    public void onDestroy() {
        mAMap.clear();
        mAMap = null;
        mPoiOverlay = null;
        mClickedPoiMarker=null;
        CustomMapManager.getInstance().destroyLocation();
        // Unregistering stops the manager calling back into a presenter whose map is gone.
        CustomMapManager.getInstance().setCustomMapListener(null);
    }

    /**
     * Tips are scoped to the manager's current city and delivered asynchronously to the caller's
     * listener.
     */
    public void inputTips(final String text, final Inputtips.InputtipsListener inputtipsListener) {
        String city = CustomMapManager.getInstance().getCurrentCityName();
        InputtipsQuery inputtipsQuery = new InputtipsQuery(text, city);
        Inputtips inputTips = new Inputtips(mContext, inputtipsQuery);
        inputTips.setInputtipsListener(inputtipsListener);
        inputTips.requestInputtipsAsyn();
    }

    public void startMoveLocationAndMap(LatLng latLng) {
        if (mAMap == null) {
            return;
        }
        // The projection is fetched once and cached for later calls.
        if (mProjection == null) {
            mProjection = mAMap.getProjection();
        }
        if (mLocationMarker != null && mProjection != null) {
            LatLng markerLocation = mLocationMarker.getPosition();
            Point screenPosition = mAMap.getProjection().toScreenLocation(markerLocation);
            // Pins the marker to its current screen pixel so it stays put on screen while the
            // camera animates; MyCancelCallback then places it at the geographic target.
            mLocationMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
        }
        myCancelCallback.setTargetLatlng(latLng);
        changeCamera(CameraUpdateFactory.changeLatLng(latLng), myCancelCallback);

    }

    /**
     * Each call steps one zoom level, animated with no completion callback.
     */
    public void zoomMap(boolean isZoomIn) {
        if (mAMap == null) {
            return;
        }
        if (isZoomIn) {
            changeCamera(CameraUpdateFactory.zoomIn(), null);
        } else {
            changeCamera(CameraUpdateFactory.zoomOut(), null);
        }
    }

    /**
     * Assumes mAMap is non-null; the public callers check it first.
     */
    private void changeCamera(CameraUpdate update, AMap.CancelableCallback callback) {
        mAMap.animateCamera(update, ANIMATE_DELAY, callback);
    }

    /**
     * Wraps the raw text in a PoiNameBean; the manager performs the search and reports back
     * through its listener.
     */
    public void doSearchQuery(String srcPoi) {
        PoiNameBean mPoiNameBean = new PoiNameBean();
        mPoiNameBean.setPoi(srcPoi);
        CustomMapManager.getInstance().doSearchQuery(mPoiNameBean);
    }

    /**
     * 启动导航
     */
    public void startNavi(Poi endPoi) {
        // A null destination does nothing: nothing is recorded, no device is connected and no page
        // opens.
        if (endPoi == null) {
            return;
        }
        // Side effects run in order: add the name to search history, connect the Bluetooth device,
        // then clear the search UI before the route page opens.
        CustomMapManager.getInstance().updateInputToHistory(endPoi.getName(), true);
        BlueToothUtil.getInstance().connectDeviceBtA(true);

        mICustomMapListener.hideListPage();
        mICustomMapListener.hideTipsListPage();
        mICustomMapListener.hideSoftKeyBoard();
        mICustomMapListener.updateSearchContentWithoutPrompt("");

        AmapNaviType naviMode = CustomMapManager.getInstance().getNaviMode();
        // Falls back to driving when the manager has no mode set.
        if (naviMode == null) {
            naviMode = AmapNaviType.DRIVER;
        }
        CustomMapManager.getInstance().setCurrentDestName(endPoi.getName());
        Log.i(TAG, "startNavi destPoi = " + endPoi.toString());

        LatLng latLng = endPoi.getCoordinate();
        // 启动导航时记录导航目的地
        NaviStateBean naviStateBean = new NaviStateBean("navi_destination", endPoi.getName(), latLng.latitude, latLng.longitude, System.currentTimeMillis());
        CustomMapManager.getInstance().getNaviStateRecord().saveNaviStateBeanToFileAsync(naviStateBean);

        AmapNaviParams params = new AmapNaviParams(CustomMapManager.getInstance().getSrcPoint(),
                CustomMapManager.getInstance().getWayPoint(), endPoi, naviMode, AmapPageType.NAVI);
        params.setUseInnerVoice(true);
        params.setRouteStrategy(CustomMapManager.getInstance().getPathPlanningStrategy());
        AMapCarInfo carInfo = CustomMapManager.getInstance().getAMapCarInfo();
        if (carInfo != null) {
            // This mutates the car info object returned by the manager, not a copy made here.
            carInfo.setRestriction(true);
            params.setCarInfo(carInfo);
        }
        params.setMultipleRouteNaviMode(true);
        params.setSecondActionVisible(true);
        params.setTrafficEnabled(true);
        params.setShowRouteStrategyPreferenceView(true);
        params.setShowCrossImage(true);
        params.setScaleAutoChangeEnable(mContext, true);
        // 当导航页面退出时，释放DriverManage单例
        params.setNeedDestroyDriveManagerInstanceWhenNaviExit(true);
        params.setNaviMode(1);

        params.setDayAndNightMode(mContext, 0);

        params.setCarDirectionMode(mContext, 2);
        // Paired with removeAMapNaviListener in mINaviInfoCallback.onExitPage, so the manager's
        // navi listener lives only while the route page is open.
        CustomMapManager.getInstance().addAMapNaviListener();
        Log.d(TAG, "startNavi: showRouteActivity use ApplicationContext");
        // Opens the route page from the application context with the presenter's callback and the
        // custom route activity class.
        AmapNaviPage.getInstance().showRouteActivity(
                AppSdk.get().getContext().getApplicationContext(), params, mINaviInfoCallback,
                CustomAmapRouteActivity.class);
    }


    /**
     * Also reached when the manager calls naviQuit on the relay.
     */
    public void quitNavi() {
        Log.i(TAG, "quitNavi");
        AmapNaviPage.getInstance().exitRouteActivity();
    }


    /**
     * A null or empty list leaves the current markers in place; otherwise both the old overlay and
     * the clicked marker are removed before the new overlay is drawn and the camera fits all
     * items.
     */
    public void drawSearchedPoiMarker(List<PoiItem> poiItems) {
        if (poiItems != null && poiItems.size() > 0) {
            clearSearchedPoiMarker();
            clearClickedPoiMarker();
            mPoiOverlay = new PoiOverlay(mContext, mAMap, poiItems);
            mPoiOverlay.addToMap();
            mPoiOverlay.zoomToSpan();
        }
    }

    /**
     * Safe to call repeatedly; a second call finds the overlay null and does nothing.
     */
    public void clearSearchedPoiMarker() {
        if (mPoiOverlay != null) {
            mPoiOverlay.removeFromMap();
            mPoiOverlay = null;
        }
    }

    public void clearClickedPoiMarker(){
        if (mClickedPoiMarker!=null){
            mClickedPoiMarker.remove();
            mClickedPoiMarker=null;
        }
    }

    /**
     * Ratios are fractions of screen size. For example, 0.5, 0.5 on a 1080x1920 screen gives the
     * pixel (540, 960) as the map center. Calls with unchanged ratios are skipped by exact float
     * comparison.
     */
    public void setMapCenter(float scaleX, float scaleY) {
        if (scaleX != mScaleX || scaleY != mScaleY) {
            this.mScaleX = scaleX;
            this.mScaleY = scaleY;
            Log.d(TAG, "setMapCenter: scaleX = " + scaleX + " ,scaleY = " + scaleY);
            int x = (int) (ScreenUtil.getScreenWidth(mContext) * (scaleX));
            int y = (int) (ScreenUtil.getScreenHeight(mContext) * (scaleY));
            mAMap.setPointToCenter(x, y);
        }

    }

    public void setPageIndex(int page, boolean zoom) {
        CustomMapManager.getInstance().setPageIndex(page, zoom);
    }

    public void setCustomMapListener(ICustomMapListener listener) {
        this.mCustomMapListener = listener;
    }

    public PoiSearch.Query getQuery() {
        return CustomMapManager.getInstance().getQuery();
    }

    /**
     * Sets the marker on both finish and cancel, so the marker still lands on the target if
     * another camera move interrupts the animation.
     */
    private class MyCancelCallback implements AMap.CancelableCallback {

        private LatLng targetLatlng;

        public void setTargetLatlng(LatLng targetLatlng) {
            this.targetLatlng = targetLatlng;
        }

        @Override
        public void onFinish() {
            if (mLocationMarker != null && targetLatlng != null) {
                mLocationMarker.setPosition(targetLatlng);
            }
        }

        @Override
        public void onCancel() {
            if (mLocationMarker != null && targetLatlng != null) {
                mLocationMarker.setPosition(targetLatlng);
            }
        }

    }

    /**
     * Sets the mode first, then starts location so the new mode is used.
     */
    public void highAccuracyLocateMode() {
        Log.d(TAG, "highAccuracyLocateMode");
        CustomMapManager.getInstance().setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        CustomMapManager.getInstance().startLocation();
    }

    public void batterySaveLocateMode() {
        Log.d(TAG, "batterySaveLocateMode");
        CustomMapManager.getInstance().setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        CustomMapManager.getInstance().startLocation();
    }

    /**
     * Called only when the location marker already exists. It moves the marker only if the
     * position changed, and recentres at zoom 15 when showInMap is set.
     */
    private void startChangeLocation(LatLng latLng, boolean showInMap) {
        if (mAMap == null) {
            return;
        }
        if (mLocationMarker != null) {
            LatLng curLatLng = mLocationMarker.getPosition();
            if (curLatLng == null || !curLatLng.equals(latLng)) {
                mLocationMarker.setPosition(latLng);
            }
        }
        if (showInMap) {
            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mLocationMarker.getPosition(), 15));
        }
    }

    /**
     * The listener is always notified. A camera move and a clicked marker follow only for a
     * selected, non-null item.
     */
    private void showPoiDetailGroup(int poiIndex, PoiItem poiItem, boolean isSelected) {
        mICustomMapListener.showPoiDetailGroup(poiIndex, poiItem, isSelected);
        if (isSelected && poiItem != null) {
            LatLonPoint latLonPoint = poiItem.getLatLonPoint();
            if (latLonPoint != null) {
                LatLng target = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                mAMap.animateCamera(CameraUpdateFactory.changeLatLng(target), ANIMATE_DELAY, null);
            }
            showClickPoiMarker(new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude()), poiItem);
        }
    }

    /**
     * Replacing the overlay too means a single tapped POI hides all search result markers.
     */
    private void showClickPoiMarker(LatLng latLng, PoiItem poiItem) {
        clearSearchedPoiMarker();
        clearClickedPoiMarker();
        MarkerOptions options = new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.poi_common_icon));
        mClickedPoiMarker = mAMap.addMarker(options);
        // Keys mirror those read in mMarkerClickListener; index -1 marks a POI that is not from
        // the search list.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSearchedPoi", false);
        bundle.putInt("poiIndex", -1);
        bundle.putParcelable("poiItem", poiItem);
        mClickedPoiMarker.setObject(bundle);
    }

    /**
     * Registered with CustomMapManager. It handles navigation, zoom and location itself and
     * forwards the page, keyboard and search-text requests to the outer listener when one is set.
     */
    private ICustomMapListener mICustomMapListener = new ICustomMapListener() {

        @Override
        public void refreshLocationPosition(LatLng latLng, boolean showInMap) {
            if (latLng == null) {
                Log.w(TAG, "refreshLocationPosition: currentLatLng is null");
                return;
            }
            // The first fix creates a centered marker and jumps the camera to zoom 15 whatever
            // showInMap says; later fixes go through startChangeLocation.
            if (mLocationMarker == null) {
                mLocationMarker = mAMap.addMarker(new MarkerOptions()
                        .position(latLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker))
                        .anchor(0.5f, 0.5f));
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
            } else {
                startChangeLocation(latLng, showInMap);

            }
        }

        @Override
        public void startNavigate(Poi endPoi) {
            startNavi(endPoi);
        }

        @Override
        public void showPage(int page) {
            if (mCustomMapListener != null) {
                mCustomMapListener.showPage(page);
            }
        }

        @Override
        public void naviQuit() {
            // Closes the route page before telling the view.
            quitNavi();
            if (mCustomMapListener != null) {
                mCustomMapListener.naviQuit();
            }
        }

        @Override
        public void mapZoom(boolean isZoomIn) {
            zoomMap(isZoomIn);
        }

        @Override
        public void hideTipsListPage() {
            if (mCustomMapListener != null) {
                mCustomMapListener.hideTipsListPage();
            }
        }

        @Override
        public void hideSoftKeyBoard() {
            if (mCustomMapListener != null) {
                mCustomMapListener.hideSoftKeyBoard();
            }
        }

        @Override
        public void hideListPage() {
            if (mCustomMapListener != null) {
                mCustomMapListener.hideListPage();
            }
        }

        @Override
        public void updateSearchContentWithoutPrompt(String content) {
            if (mCustomMapListener != null) {
                mCustomMapListener.updateSearchContentWithoutPrompt(content);
            }
        }

        @Override
        public void showPoiDetailGroup(int poiIndex, PoiItem poiItem, boolean isSelected) {
            if (mCustomMapListener != null) {
                mCustomMapListener.showPoiDetailGroup(poiIndex, poiItem, isSelected);
            }
        }
    };

    /**
     * Matches a tapped POI to the last search results first, so it keeps its list index; otherwise
     * it looks the POI up by id.
     */
    private AMap.OnPOIClickListener mPOIClickListener = new AMap.OnPOIClickListener() {
        @Override
        public void onPOIClick(Poi poi) {
            Log.d(TAG, "onPOIClick: poi = " + poi);
            //          1.判断该POI是否在上次地点搜索结果中
            if (mPoiOverlay != null && mPoiOverlay.getPoiItem(0) != null) {
                for (int i = 0; i < mPoiOverlay.getPoiSize(); i++) {
                    PoiItem poiItem = mPoiOverlay.getPoiItem(i);
                    // Matching uses exact equality on both coordinates, so a POI whose coordinates
                    // differ even slightly from the result falls through to the id search.
                    if (poiItem != null && poi.getCoordinate().longitude == poiItem.getLatLonPoint().getLongitude() && poi.getCoordinate().latitude == poiItem.getLatLonPoint().getLatitude()) {
                        int poiIndex = mPoiOverlay.getPoiIndex(poi.getPoiId());
                        showPoiDetailGroup(poiIndex, poiItem, true);
                        return;
                    }
                }
            }
            PoiSearch poiSearch = new PoiSearch(AppSdk.get().getContext(), null);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int i) {
                    Log.d(TAG, "onPoiSearched: ");
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {
                    Log.d(TAG, "onPoiItemSearched: i = " + i + " ,poiItem = " + poiItem);
                    // The result arrives asynchronously, possibly after onDestroy has nulled the
                    // map.
                    if (mAMap == null) {
                        return;
                    }
                    if (poiItem != null) {
                        showPoiDetailGroup(-1, poiItem, true);
                    } else {
                        // If the lookup returns no item, a minimal item is built from the tapped
                        // POI's coordinates and name, with empty id and snippet.
                        LatLonPoint latLonPoint = new LatLonPoint(poi.getCoordinate().latitude, poi.getCoordinate().longitude);
                        PoiItem item = new PoiItem("", latLonPoint, poi.getName(), "");
                        showPoiDetailGroup(-1, item, true);
                    }
                }
            });
            poiSearch.searchPOIIdAsyn(poi.getPoiId());
        }
    };

    /**
     * Always returns true, so the SDK treats every marker click as consumed.
     */
    private AMap.OnMarkerClickListener mMarkerClickListener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            Log.d(TAG, "onMarkerClick: marker = " + marker);
            // Tapping the clicked-POI marker again, or a marker carrying no bundle, does nothing.
            if (marker.equals(mClickedPoiMarker) || marker.getObject() == null) {
                return true;
            }

            Bundle bundle = (Bundle) marker.getObject();
            if (bundle != null) {
                PoiItem poiItem = bundle.getParcelable("poiItem");
                // Defaults to -1 when the bundle has no index.
                int poiIndex = bundle.getInt("poiIndex", -1);
                showPoiDetailGroup(poiIndex, poiItem, true);
            }
            return true;
        }
    };

    private CustomNaviInfoCallback mINaviInfoCallback = new CustomNaviInfoCallback() {


        @Override
        public void onStartNavi(int i) {
            super.onStartNavi(i);
        }

        // Removes the navi listener that startNavi added, once the route page exits.
        @Override
        public void onExitPage(int type) {
            super.onExitPage(type);
            CustomMapManager.getInstance().removeAMapNaviListener();
        }

    };

    /**
     * Implemented by the internal relay passed to the manager and by the view's outer listener, so
     * manager events and view callbacks share one contract.
     */
    public interface ICustomMapListener {

        void refreshLocationPosition(LatLng latLng, boolean showInMap);

        void startNavigate(Poi endPoi);

        void showPage(int page);

        void naviQuit();

        void mapZoom(boolean isZoomIn);

        void hideTipsListPage();

        void hideSoftKeyBoard();

        void hideListPage();

        void updateSearchContentWithoutPrompt(String content);

        void showPoiDetailGroup(int poiIndex, PoiItem poiItem, boolean isSelected);

    }

}
