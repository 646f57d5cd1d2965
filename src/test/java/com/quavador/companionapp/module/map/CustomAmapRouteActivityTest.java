/*
 * Drives the route screen under Robolectric through a lost and then restored network connection.
 * Shared servers start once for the class, and after each test the MQTT client is released and the
 * account logged out. The test logs in, fakes a location, starts the route activity through the
 * navigation page and builds it from the recorded intent. It then feeds connectivity intents
 * straight into the network receiver and checks the dialog that appears and goes away.
 */
package com.quavador.companionapp.module.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.quavador.companionapp.module.map.activity.CustomAmapRouteActivity;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.receiver.NetWorkChangReceiver;

import com.quavador.companionapp.module.AppBoot;
import com.selbelia.companionapp.testhost.FreshProcess;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

/** The route screen tells the user when the network is lost, and closes the notice when it is back. */
@RunWith(RobolectricTestRunner.class)
public class CustomAmapRouteActivityTest {

    @BeforeClass
    public static void servers() throws Exception {
        // Started with false here, while the tests that exchange MQTT messages with a device pass
        // true.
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

    /**
     * Builds a Wi-Fi NetworkInfo whose detailed state, state and connected flag all follow the
     * argument. It then makes that the active network and hands a CONNECTIVITY_ACTION intent
     * carrying it directly to the receiver singleton instead of broadcasting it.
     */
    private static void network(boolean connected) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, connected,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // The active network is set before the receiver runs, so code that reads the
        // ConnectivityManager and code that reads the intent extra see the same state.
        shadowOf(cm).setActiveNetworkInfo(info);
        Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        intent.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info);
        NetWorkChangReceiver.getInstance().onReceive(RuntimeEnvironment.getApplication(), intent);
        // Advancing the main looper by three seconds runs posted and delayed work, such as showing
        // or dismissing the dialog, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void networkLostDialogDuringNavigation() throws Exception {
        AppBoot.login("13600000001");
        AppBoot.startLoggedIn(null);
        // Gives the app a known last location before the route screen is started.
        CustomMapActivityTest.setLocation(39.9087, 116.3975);

        Poi end = new Poi("北京南站", new LatLng(39.865195, 116.378545), "");
        // Under Robolectric, the activity this starts is only recorded, so the next two lines take
        // that intent and build the activity from it; setup runs create, start and resume.
        AmapNaviPage.getInstance().showRouteActivity(RuntimeEnvironment.getApplication(),
                new AmapNaviParams(null, null, end, AmapNaviType.DRIVER, AmapPageType.ROUTE), null,
                CustomAmapRouteActivity.class);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CustomAmapRouteActivity activity = Robolectric.buildActivity(CustomAmapRouteActivity.class, started).setup().get();

        network(false);
        // getLatestDialog returns the most recent dialog shown anywhere, so the check relies on
        // nothing else opening a dialog after the network goes down.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.str_net_err),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // The same dialog instance must be dismissed once the network is back, not replaced by a
        // new one.
        network(true);
        assertFalse(dialog.isShowing());
    }
}
