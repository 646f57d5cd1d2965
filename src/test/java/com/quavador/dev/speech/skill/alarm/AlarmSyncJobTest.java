package com.quavador.dev.speech.skill.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.quavador.companionapp.sdk.http.ApiClient;
import com.quavador.companionapp.stub.BackendStandIn;
import com.quavador.dev.assistant.speechSdk.DeviceHostExample;
import com.quavador.dev.assistant.speechSdk.SpeechHostApiTest;
import com.quavador.dui.dds.Kernel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The alarm job: the phone has set an alarm for the device on the app server; once the host's
 * assistant is up (engine ready behind the licence gate), the device fetches its alarms, keeps
 * them in its local store and has the system alarm set at the alarm's time; when it goes off, the
 * reminder skill takes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceHostExample.HostApp.class)
public class AlarmSyncJobTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void servers() throws Exception {
        backend = new BackendStandIn().start(0);
        System.setProperty(ApiClient.BASE_URL_KEY, backend.baseUrl());
        System.setProperty("DEVICE_NAME", "dev9"); // the device's name setting
    }

    @AfterClass
    public static void serversDown() {
        System.clearProperty(ApiClient.BASE_URL_KEY);
        System.clearProperty("DEVICE_NAME");
        backend.stop();
    }

    @After
    public void tearDown() {
        Kernel.stop();
    }

    @Test
    public void alarmSetOnThePhoneIsStoredAndScheduledOnTheDevice() throws Exception {
        long timestamp = System.currentTimeMillis() / 1000 + 60;
        // the phone app adds the alarm for its user's device dev9
        String alarm = new JSONObject().put("object", "闹钟").put("event", "起床").put("repeat", "")
                .put("timestamp", timestamp).toString();
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(backend.baseUrl() + "mobile-app/api/remind/add?device_id=dev9&user_id=10001")
                .post(RequestBody.create(MediaType.parse("application/json"), alarm)).build()).execute()) {
            assertEquals(200, response.code());
        }

        SpeechHostApiTest.engineReadyBehindTheGate();

        Application app = RuntimeEnvironment.getApplication();
        ReminderDateBeanDao dao = new ReminderDateBeanDao(app);
        long end = System.currentTimeMillis() + 10000;
        List<ReminderDateBean> stored = dao.selectAllByObject("闹钟");
        while (stored.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            stored = dao.selectAllByObject("闹钟");
        }
        assertEquals(1, stored.size());
        assertEquals("起床", stored.get(0).getEvent());
        assertEquals("dev9", stored.get(0).getDeviceId());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm scheduled = null;
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            if (AlarmManagerUtil.ALARM_ACTION.equals(shadowOf(a.operation).getSavedIntent().getAction())) {
                scheduled = a;
            }
        }
        assertNotNull(scheduled);
        assertEquals(timestamp * 1000L, scheduled.getTriggerAtMs());
        Intent fires = shadowOf(scheduled.operation).getSavedIntent();
        assertEquals(stored.get(0).getId(), fires.getIntExtra("id", -1));

        // a minute later the alarm goes off: the reminder skill hands it on (the clock's alert is set)
        alarms.fireAlarm(scheduled);
        shadowOf(Looper.getMainLooper()).idle();
        Intent alert = null;
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            Intent saved = shadowOf(a.operation).getSavedIntent();
            if ("com.android.deskclock.ALARM_ALERT".equals(saved.getAction())) {
                alert = saved;
            }
        }
        assertNotNull(alert);
        assertEquals(stored.get(0).getId(), alert.getLongExtra("id", -1));
        assertEquals("闹钟", alert.getStringExtra("type"));
    }
}
