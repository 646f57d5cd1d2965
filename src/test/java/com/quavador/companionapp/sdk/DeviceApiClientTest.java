package com.quavador.companionapp.sdk;

import static org.junit.Assert.assertEquals;

import com.quavador.companionapp.sdk.entity.device.ScheduleDateBean;
import com.quavador.companionapp.sdk.entity.device.StandardDeviceTypeBean;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.http.device.DeviceApiClient;
import com.quavador.companionapp.stub.BackendStandIn;
import com.quavador.dca.bean.DeviceBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Device calls through AppSdk to the stand-in: binding a device then reading it back with the
 * user's devices, a schedule stored for the current device then listed, and the -4 the client
 * answers without a current device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeviceApiClientTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = SdkTestSupport.startBackend();
        GlobalInfo.setCurrentUserId("20001", false);
    }

    @After
    public void tearDown() {
        GlobalInfo.setCurrentUserId(null, false);
        backend.stop();
    }

    @Test
    public void boundDeviceIsListed() throws Exception {
        DeviceApiClient client = AppSdk.get().getDeviceApiClient();
        // The product p1 here is the same one passed to addDeviceType further down.
        DeviceBean device = new DeviceBean("speaker", "dev001", "Kitchen", "p1");
        StandardDeviceTypeBean type = new StandardDeviceTypeBean();
        type.setAppId(AppSdk.APP_ID);
        device.setStandardDeviceTypeBean(type);
        SdkTestSupport.Result<Object> bound = new SdkTestSupport.Result<>();
        client.bindDevice(device, bound);
        // errCode keeps its default 0 unless onFailure ran, so 0 here means the bind was answered
        // without an error code.
        assertEquals(0, bound.await().errCode);

        backend.addDeviceType(AppSdk.APP_ID, "p1", "Speaker");
        SdkTestSupport.Result<List<com.quavador.companionapp.sdk.entity.device.DeviceTypeBean>> types = new SdkTestSupport.Result<>();
        client.getDeviceTypeList(types);
        types.await();
        // The fetched list is stored as a single local row whose config is the list's JSON; this
        // happens before innerQueryDevices is called.
        new com.quavador.companionapp.sdk.db.DeviceTypeDao(AppSdk.get().getContext()).insert(typesRow(types.data));

        SdkTestSupport.Result<List<DeviceBean>> listed = new SdkTestSupport.Result<>();
        client.innerQueryDevices(listed);
        List<DeviceBean> devices = listed.await().data;
        // Exactly one device is expected back, carrying the alias given when it was bound.
        assertEquals(1, devices.size());
        assertEquals("Kitchen", devices.get(0).getDeviceAlias());
    }

    /**
     * Builds a local row from any object: Gson serialises it to JSON and that text becomes the
     * row's config, and nothing else in the row is set.
     */
    private static com.quavador.companionapp.sdk.db.DeviceTypeDb typesRow(Object types) {
        com.quavador.companionapp.sdk.db.DeviceTypeDb row = new com.quavador.companionapp.sdk.db.DeviceTypeDb();
        row.setConfig(new com.google.gson.Gson().toJson(types));
        return row;
    }

    @Test
    public void scheduleAddedIsListedForTheDevice() throws Exception {
        // The schedule calls act on the current device, and setUp sets only the user, so the
        // device is set here.
        GlobalInfo.setCurrentDeviceId("dev002");
        DeviceApiClient client = AppSdk.get().getDeviceApiClient();
        ScheduleDateBean schedule = new ScheduleDateBean();
        schedule.setEvent("日程");
        schedule.setObject("dentist");
        // The date and time travel as plain strings, the date as eight digits.
        schedule.setDate("20261216");
        schedule.setTime("09:30");
        SdkTestSupport.Result<Object> added = new SdkTestSupport.Result<>();
        client.addSchedule(schedule, added);
        added.await();

        SdkTestSupport.Result<List<ScheduleDateBean>> listed = new SdkTestSupport.Result<>();
        client.getScheduleList(listed);
        List<ScheduleDateBean> schedules = listed.await().data;
        assertEquals(1, schedules.size());
        assertEquals("dentist", schedules.get(0).getObject());
    }

    @Test
    public void noCurrentDeviceAnswersMinus4() throws Exception {
        // Set to null explicitly, clearing any device an earlier test left current.
        GlobalInfo.setCurrentDeviceId(null);
        SdkTestSupport.Result<List<ScheduleDateBean>> listed = new SdkTestSupport.Result<>();
        AppSdk.get().getDeviceApiClient().getScheduleList(listed);
        assertEquals(-4, listed.await().errCode);
    }
}
