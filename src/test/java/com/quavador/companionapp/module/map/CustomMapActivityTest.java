package com.quavador.companionapp.module.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavador.companionapp.module.map.activity.CustomAmapRouteActivity;
import com.quavador.companionapp.module.map.activity.CustomMapActivity;
import com.quavador.companionapp.module.map.manager.CustomMapManager;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.global.GlobalInfo;

import org.junit.Before;
import com.quavador.companionapp.module.AppBoot;
import com.selbelia.companionapp.testhost.FreshProcess;
import com.selbelia.companionapp.testhost.LoggedInApp;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The map screen: a typed keyword gets input tips, the search shows its places in the result
 * pager, and choosing one opens the route screen, which navigates and reports progress to the
 * map manager.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomMapActivityTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppBoot.startServers(false);
    }

    @AfterClass
    public static void stopServers() throws Exception {
        AppBoot.stopServers();
    }

    @After
    public void logout() throws Exception {
        FreshProcess.releaseMqtt();
        AppBoot.logout();
    }

    static void setLocation(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location l = new Location(LocationManager.NETWORK_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, l);
        shadowOf(lm).simulateLocation(l);
    }

    @Before
    public void setUp() {
        setLocation(39.9087, 116.3975);
    }

    private static List<View> find(View v, Class<?> type, List<View> out) {
        if (type.isInstance(v)) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), type, out);
        }
        return out;
    }

    @Test
    public void searchShowsPlacesAndChoosingOneNavigates() throws Exception {
        AppBoot.login("13600000002");
        AppBoot.startLoggedIn(null);
        ARouter.getInstance().build("/map/Activity/CustomMapActivity").navigation();
        CustomMapActivity activity = (CustomMapActivity) LoggedInApp.openNext();
        shadowOf(Looper.getMainLooper()).idle();

        EditText input = activity.findViewById(R.id.input_edittext);
        input.setText("北京");
        RecyclerView tips = activity.findViewById(R.id.input_tips);
        LoggedInApp.waitFor(() -> tips.getVisibility() == View.VISIBLE && tips.getAdapter() != null && tips.getAdapter().getItemCount() > 0, java.time.Duration.ofMillis(200));

        activity.findViewById(R.id.btn_search).performClick();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        LoggedInApp.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0, java.time.Duration.ofMillis(200));
        RecyclerView firstPage = (RecyclerView) pager.getChildAt(0);
        firstPage.measure(0, 0);
        firstPage.layout(0, 0, 1000, 1000);
        List<String> names = new ArrayList<>();
        for (View t : find(firstPage, TextView.class, new ArrayList<>())) {
            if (t.getId() == R.id.text_poi_name) names.add(((TextView) t).getText().toString());
        }
        assertTrue(names.toString(), names.contains("北京南站"));

        // choosing the first place opens the route screen on the NAVI page
        firstPage.getChildAt(0).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(CustomAmapRouteActivity.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(CustomAmapRouteActivity.class, started).setup();

        LoggedInApp.waitFor(() -> CustomMapManager.getInstance().getCurrentNaviInfo() != null, java.time.Duration.ofMillis(200));
        assertTrue(GlobalInfo.getIsNavigating());
        assertTrue(CustomMapManager.getInstance().getCurrentNaviInfo().getPathRetainDistance() > 0);
    }

    @Test
    public void deleteTappedTwiceQuicklyRemovesOnlyItsEntry() throws Exception {
        AppBoot.login("13600000003");
        AppBoot.startLoggedIn(null);
        CustomMapManager.getInstance().updateInputToHistory("天安门", true);
        CustomMapManager.getInstance().updateInputToHistory("北京南站", true);
        List<String> kept = new ArrayList<>(CustomMapManager.getInstance().getHistoryInputList());
        kept.remove("北京南站");
        ARouter.getInstance().build("/map/Activity/CustomMapActivity").navigation();
        CustomMapActivity activity = (CustomMapActivity) LoggedInApp.openNext();
        activity.findViewById(R.id.input_edittext).performClick();   // the empty box offers the history, newest first
        RecyclerView history = activity.findViewById(R.id.input_tips);
        history.measure(0, 0);
        history.layout(0, 0, 1000, 1000);
        View delete = history.getChildAt(0).findViewById(R.id.delete_history_item);
        delete.performClick();
        delete.performClick();   // again before the list is laid out anew
        assertEquals(kept, new ArrayList<>(CustomMapManager.getInstance().getHistoryInputList()));
    }
}
