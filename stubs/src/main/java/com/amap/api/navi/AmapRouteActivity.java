/*
 * Stand-in for AMap (com.amap.api): the route and navigation screen, plainly drawn: the trip, the route's length and time, what
 * the navigation says and what is left, with the app's own views (if it gives any) and buttons to
 * start and to leave. On the NAVI page it starts navigating at once. Leaving it stops navigation and
 * tells the callback; with the parameter set, the engine is dropped too.
 */
package com.amap.api.navi;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.model.NaviInfo;

import java.util.ArrayList;
import java.util.List;

public class AmapRouteActivity extends Activity {

    /** Page type given to onExitPage. */
    public static final int PAGE_ROUTE = 1;
    public static final int PAGE_NAVI = 2;

    private AmapNaviParams params;
    private INaviInfoCallback callback;
    private AMapNavi navi;
    private TextView routeText;
    private TextView progressText;
    private Button startButton;
    private boolean navigated;

    private final AMapNaviListener progress = new ProgressListener() {
        @Override
        public void onNaviInfoUpdate(NaviInfo info) {
            progressText.setText("剩余" + AMapNavi.describe(info.getPathRetainDistance()) + "，约"
                    + Math.max(1, (info.getPathRetainTime() + 59) / 60) + "分钟");
        }

        @Override
        public void onGetNavigationText(String text) {
            routeText.setText(text);
        }

        @Override
        public void onArriveDestination() {
            progressText.setText("已到达目的地");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AmapNaviPage page = AmapNaviPage.getInstance();
        page.setCurrent(this);
        params = page.getParams();
        callback = page.getCallback();
        navi = AMapNavi.getInstance(getApplicationContext());
        navi.pageCallback = callback;
        navi.addAMapNaviListener(progress);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        if (callback != null && callback.getCustomNaviView() != null) {
            addDetached(root, callback.getCustomNaviView());
        }
        TextView title = new TextView(this);
        title.setTextSize(18);
        title.setText(tripText());
        root.addView(title);
        routeText = new TextView(this);
        root.addView(routeText);
        progressText = new TextView(this);
        root.addView(progressText);
        if (callback != null && callback.getCustomMiddleView() != null) {
            addDetached(root, callback.getCustomMiddleView());
        }
        startButton = new Button(this);
        startButton.setText("开始导航");
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNavi();
            }
        });
        root.addView(startButton);
        Button exit = new Button(this);
        exit.setText("退出");
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(exit);
        if (callback != null && callback.getCustomNaviBottomView() != null) {
            addDetached(root, callback.getCustomNaviBottomView());
        }
        setContentView(root);

        if (params == null || params.getEnd() == null) {
            if (callback != null) {
                callback.onInitNaviFailure();
            }
            routeText.setText("无法规划路线");
            startButton.setEnabled(false);
            return;
        }
        if (navi.calculateRoute(points(), params.getNaviType())) {
            routeText.setText("全程" + AMapNavi.describe(navi.getRouteLength()) + "，约"
                    + Math.max(1, (navi.getRouteTime() + 59) / 60) + "分钟");
            if (params.getPageType() == AmapPageType.NAVI) {
                startNavi();
            }
        } else {
            routeText.setText("无法规划路线");
            startButton.setEnabled(false);
        }
    }

    private static void addDetached(ViewGroup root, View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        root.addView(view);
    }

    private void startNavi() {
        // This stub always navigates by emulation along the route; the SDK's route screen follows
        // GPS.
        if (navi.startNavi(AMapNavi.EMULATOR)) {
            navigated = true;
            startButton.setEnabled(false);
        }
    }

    private String tripText() {
        if (params == null) {
            return "";
        }
        String from = params.getStart() != null ? params.getStart().getName() : "我的位置";
        String to = params.getEnd() != null ? params.getEnd().getName() : "";
        return from + " → " + to;
    }

    /** Start (or the last known position), waypoints, destination. */
    private List<LatLng> points() {
        List<LatLng> points = new ArrayList<>();
        LatLng start = params.getStart() != null ? params.getStart().getCoordinate() : lastKnownPosition();
        if (start != null) {
            points.add(start);
        }
        for (Poi way : params.getWays()) {
            if (way != null && way.getCoordinate() != null) {
                points.add(way.getCoordinate());
            }
        }
        if (params.getEnd().getCoordinate() != null) {
            points.add(params.getEnd().getCoordinate());
        }
        return points;
    }

    private LatLng lastKnownPosition() {
        if (checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
        Location best = null;
        try {
            for (String p : lm.getAllProviders()) {
                Location l = lm.getLastKnownLocation(p);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best == null ? null : new LatLng(best.getLatitude(), best.getLongitude());
    }

    @Override
    protected void onDestroy() {
        navi.stopNavi();
        navi.removeAMapNaviListener(progress);
        if (navi.pageCallback == callback) {
            navi.pageCallback = null;
        }
        if (callback != null) {
            callback.onExitPage(navigated ? PAGE_NAVI : PAGE_ROUTE);
        }
        if (params != null && params.isNeedDestroyDriveManagerInstanceWhenNaviExit()) {
            AMapNavi.destroy();
        }
        super.onDestroy();
    }
}
