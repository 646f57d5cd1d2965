package com.quavador.dev.assistant.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.dui.sdk.atia.transport.AtiaService;
import ai.dui.xiaoting.pbsv.auth.Api;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.quavador.companionapp.module.map.activity.CustomMapActivity;
import com.quavador.dev.assistant.service.map.manager.InnerAmapNaviProxy;
import com.quavador.dev.assistant.speechSdk.SpeechHostApiTest;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavador.companion.module.phone.activity.PhoneSettingActivity;
import com.quavador.companion.module.wechat.AuthorityActivity;
import com.quavador.companionapp.module.smarthome.activity.SmartHomeActivity;
import com.quavador.dev.assistant.repo.AppSettings;
import com.quavador.dev.assistant.router.LoginInterceptor;
import com.quavador.dev.assistant.service.bluetooth.EarPhoneService;
import com.quavador.dev.assistant.ui.BindPhoneActivity;
import com.quavador.dev.assistant.ui.MusicResourceChangeActivity;
import com.selbelia.companionapp.activity.CollectActivity;

import com.quavador.companionapp.module.commonui.SettingsItemLayout;
import com.quavador.companionapp.sdk.http.ApiClient;
import com.quavador.companionapp.stub.BackendStandIn;
import com.quavador.auth2.AuthProxy;
import com.quavador.daemon.NodeManager;
import com.quavador.dui.dds.DDS;
import com.quavador.dev.assistant.R;
import com.quavador.dev.assistant.speechSdk.DeviceHostExample;
import com.quavador.dev.assistant.ui.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The device host starts the assistant (its engine ready behind the licence gate); a route that needs a
 * login opens the login page while nobody is logged in. The user logs in there and the main screen opens:
 * each profile item opens its page, and none of them finishes itself (the settings pages show what they
 * were handed and what the device holds, the address page the place the map page navigated to, feedback
 * reaches the backend as the logged-in user's; the phone app's alarm and reminder lists show what the phone
 * set for the device, its pages for WeChat permissions, phone settings, smart home and favourites open; the
 * device's WeChat settings page sets what its WeChat service reads); the overlay item offers to open the
 * permission.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceHostExample.HostApp.class)
public class ProfileFragmentTest {
    private static BackendStandIn backend;

    /** The phone app's backend, on this machine, before the host starts. */
    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new BackendStandIn().start(0);
        System.setProperty(ApiClient.BASE_URL_KEY, backend.baseUrl());
        System.setProperty("DEVICE_NAME", "dev9"); // the device's name setting
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty("DEVICE_NAME");
        backend.stop();
    }

    /** The host's engine stops with the run. */
    @After
    public void stopEngine() {
        DDS.getInstance().release();
        AuthProxy.getInstance().release();
        NodeManager.getInstance().release();
    }

    @Test
    public void profileItemsOpenTheirScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the phone set an alarm and a reminder for the device; its engine is up behind the gate
        for (String object : new String[]{"闹钟", "日程"}) {
            String remind = new JSONObject().put("object", object).put("event", "起床").put("date", "20261219")
                    .put("time", "07:30:00").put("repeat", "").put("timestamp", 1797636600L).toString();
            new OkHttpClient().newCall(new Request.Builder().url(backend.baseUrl() + "mobile-app/api/remind/add?device_id=dev9")
                    .post(RequestBody.create(MediaType.parse("application/json"), remind)).build()).execute().close();
        }
        SpeechHostApiTest.engineReadyBehindTheGate();
        // a route that needs a login, while nobody is logged in: the login page opens instead
        LoginInterceptor interceptor = new LoginInterceptor();
        interceptor.init(app);
        Postcard settings = ARouter.getInstance().build("/wechat/activity/settings");
        LogisticsCenter.completion(settings);
        interceptor.process(settings, new InterceptorCallback() {
            @Override
            public void onContinue(Postcard postcard) {
            }

            @Override
            public void onInterrupt(Throwable exception) {
            }
        });
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), login.getComponent().getClassName());

        // the user logs in there with the code sent to the phone; the main screen opens
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, login).setup().get();
        ((EditText) bind.findViewById(R.id.phone_number_ed)).setText("13800000001");
        bind.findViewById(R.id.get_code_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) bind.findViewById(R.id.code_ed)).setText(Api.get().getAuthManager().sentCode("13800000001"));
        bind.findViewById(R.id.bind_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent mainScreen = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), mainScreen.getComponent().getClassName());
        // an earphone is selected on the earphone service
        EarPhoneService service = Robolectric.buildService(EarPhoneService.class).create().get();
        EarPhoneService.LocalBinder binder = (EarPhoneService.LocalBinder) service.onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, EarPhoneService.class), binder);
        BluetoothDevice ear = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(ear).setName("Ear Pods");
        binder.getSelectedDevice().setValue(new AtiaService(ear));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainScreen).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        SettingsItemLayout overlay = main.findViewById(R.id.id_overlay_settings);
        assertEquals(app.getString(R.string.go_open), overlay.getEndTextView().getText().toString());
        com.selbelia.companionapp.testhost.LoggedInApp.tapWord(main.getWindow().getDecorView(), "悬浮窗");
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());   // it offers to open the permission

        Activity about = open(main, "关于");
        assertEquals(app.getString(R.string.about_version, "1.0"), text(about, R.id.about_version_tv));
        assertEquals("138****0001", text(open(main, R.id.settings_header), R.id.user_phone_tv));
        // feedback: the phone is filled in; what the user writes reaches the backend as the logged-in user's
        Activity feedback = open(main, R.id.id_feedback);
        assertEquals("13800000001", text(feedback, R.id.feedback_phone_et));
        ((EditText) feedback.findViewById(R.id.feedback_content_et)).setText("唤醒词听不清");
        feedback.findViewById(R.id.feedback_submit_btn).performClick();
        String userId = String.valueOf(Api.get().getAuthManager().getCurrUserId());
        long end = System.currentTimeMillis() + 10000;
        while (backend.lastFeedback(userId) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("唤醒词听不清", backend.lastFeedback(userId).get("content").getAsString());
        assertTrue(text(open(main, R.id.id_help_settings), R.id.voice_skills_samples_tv).contains("来一首轻音乐"));
        assertEquals("0", text(open(main, R.id.id_map_settings), R.id.map_type_tv));
        // the map page navigates to a place: the address page lists it
        InnerAmapNaviProxy.getInstance().jumpToMapPage();
        Intent map = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(CustomMapActivity.class, map).setup();
        InnerAmapNaviProxy.getInstance().jumpToNaviPage(new Poi("故宫博物院", new LatLng(39.916345, 116.397155), "B000A8UIN8"));
        assertEquals("故宫博物院", text(open(main, R.id.id_common_address), R.id.addr_history_tv));
        assertEquals("Ear Pods", text(open(main, "连接耳机"), R.id.ear_name_tv));
        assertEquals(MusicResourceChangeActivity.class, open(main, R.id.tv_music_resource_setting).getClass());

        // the device's alarm and reminder lists show what the phone set for it
        assertEquals(1, count(open(main, R.id.id_overlay_alarm), com.quavador.companionapp.module.device.R.id.rl_alarm_list));
        assertEquals(1, count(open(main, R.id.id_overlay_remind), com.quavador.companionapp.module.device.R.id.rl_reminders_list));
        assertEquals(AuthorityActivity.class, open(main, R.id.tv_permission_guide).getClass());
        assertEquals(PhoneSettingActivity.class, open(main, R.id.tv_welcome_phone).getClass());
        assertEquals(SmartHomeActivity.class, open(main, R.id.tv_smart_home).getClass());
        assertEquals(CollectActivity.class, open(main, R.id.tv_collection).getClass());
        // WeChat settings: the receive switch sets what the device's WeChat service reads
        Activity wechat = open(main, R.id.id_wechat_settings);
        assertTrue(new AppSettings(app).isReceiveWechatMsg());
        ((SettingsItemLayout) wechat.findViewById(R.id.id_wechat_receive)).getEndSwitchButton().performClick();
        assertFalse(new AppSettings(app).isReceiveWechatMsg());
    }

    /** Taps the profile item and opens the screen it starts, as the system does. */
    private static Activity open(MainActivity main, int item) throws Exception {
        main.findViewById(item).performClick();
        return started();
    }

    /** Taps the profile item that shows this word and opens the screen it starts. */
    private static Activity open(MainActivity main, String word) throws Exception {
        com.selbelia.companionapp.testhost.LoggedInApp.tapWord(main.getWindow().getDecorView(), word);
        return started();
    }

    private static Activity started() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());
        return page;
    }

    /** The items the list shows once its data is in. */
    private static int count(Activity page, int list) throws Exception {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) page.findViewById(list)).getAdapter();
        com.selbelia.companionapp.testhost.LoggedInApp.waitFor(() -> adapter.getItemCount() > 0);
        return adapter.getItemCount();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
