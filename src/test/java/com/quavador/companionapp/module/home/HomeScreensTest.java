package com.quavador.companionapp.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.entity.child.ChildBatch;
import com.quavador.companionapp.sdk.entity.home.Carousel;
import com.quavador.companionapp.sdk.entity.vehicleradio.MemberBean;
import com.quavador.companionapp.sdk.entity.vehicleradio.RoomInfoBean;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.http.ApiClient;
import com.quavador.companionapp.stub.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Home screens opened by their routes with their extras, as the home tab opens them: a banner shows
 * its page; a category's album list asks the backend for its first page and, when no page can be
 * read, shows its empty layout; the fleet-radio map shows
 * its room, and a leave the server never gets keeps the map open with the failure message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HomeScreensTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendStandIn().start(0);
        System.setProperty(ApiClient.BASE_URL_KEY, backend.baseUrl());
        AppSdk.init(RuntimeEnvironment.getApplication(), "prod", "test-product");
        GlobalInfo.setCurrentUserId("20003", false);
        GlobalInfo.setCurrentDeviceId("dev7");
        GlobalInfo.setAppStatus(1); // as the launch screen sets it when the app starts
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        GlobalInfo.setCurrentUserId(null, false);
        backend.stop();
    }

    private static Activity open(com.alibaba.android.arouter.facade.Postcard postcard) throws Exception {
        postcard.navigation();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(opened.getComponent().getClassName());
        return Robolectric.buildActivity(cls, opened).setup().get();
    }

    @Test
    public void bannerShowsItsPage() throws Exception {
        Carousel carousel = new Carousel();
        carousel.setTitle("Summer stories");
        carousel.setRedirection("http://127.0.0.1:1/banner.html");
        Activity banner = open(ARouter.getInstance().build("/home/Activity/BannerDetailActivity").withSerializable("mCarousel", carousel));
        WebView web = banner.findViewById(R.id.webview);
        assertEquals("http://127.0.0.1:1/banner.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("Summer stories", ((TextView) banner.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void albumListWithoutAReadablePageShowsEmpty() throws Exception {
        ChildBatch batch = new ChildBatch();
        batch.setId("b1");
        batch.setMouldName("Bedtime stories");
        Activity list = open(ARouter.getInstance().build("/home/Activity/ChildrenAlbumListActivity")
                        .withSerializable("parameters", batch).withString("albumType", "story"));
        assertEquals("Bedtime stories", ((TextView) list.findViewById(R.id.title)).getText().toString());
        long end = System.currentTimeMillis() + 10000;
        View empty = list.findViewById(R.id.content_null);
        while (empty.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.home_activity_childrenalbumlist_gv).getVisibility());
    }

    @Test
    public void fleetRadioLeaveThatFailsKeepsTheMapAndSaysSo() throws Exception {
        MemberBean me = new MemberBean();
        me.setDeviceId("dev7");
        me.setName("Car 7");
        RoomInfoBean room = new RoomInfoBean();
        room.setRoomName("Weekend trip");
        room.setToken("tok1");
        room.setMembers(new ArrayList<>(Collections.singletonList(me)));
        backend.stop(); // the server can't be reached
        Activity map = open(ARouter.getInstance().build("/home/Activity/VehicleRadioMapActivity")
                .withParcelable("roomInfo", room));
        assertTrue(((TextView) map.findViewById(R.id.tv_title)).getText().toString().contains("Weekend trip"));

        map.findViewById(R.id.tv_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_lib_dialog_ok).performClick();
        String fail = map.getString(R.string.home_radio_control_fail);
        long end = System.currentTimeMillis() + 10000;
        while (!fail.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(fail, ShadowToast.getTextOfLatestToast());
        assertTrue(!map.isFinishing());
    }
}
