package com.quavador.dev.assistant.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.dui.sdk.atia.transport.AtiaService;
import ai.dui.xiaoting.pbsv.auth.Api;
import ai.dui.xiaoting.pbsv.auth.auth.AuthCallback;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavador.companion.module.phone.activity.PhoneSettingActivity;
import com.quavador.companion.module.wechat.AuthorityActivity;
import com.quavador.companionapp.module.smarthome.activity.SmartHomeActivity;
import com.quavador.dev.assistant.router.LoginInterceptor;
import com.quavador.dev.assistant.service.bluetooth.EarPhoneService;
import com.quavador.dev.assistant.ui.BindPhoneActivity;
import com.quavador.dev.assistant.ui.MusicResourceChangeActivity;
import com.selbelia.companionapp.activity.CollectActivity;

import com.quavador.companionapp.module.commonui.SettingsItemLayout;
import com.quavador.companionapp.module.device.activity.AlarmClockActivity;
import com.quavador.companionapp.module.device.activity.RemindersActivity;
import com.quavador.auth2.AuthProxy;
import com.quavador.daemon.NodeManager;
import com.quavador.dui.dds.DDS;
import com.quavador.dev.assistant.R;
import com.quavador.dev.assistant.speechSdk.DeviceHostExample;
import com.quavador.dev.assistant.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The device host starts the assistant; a route that needs a login opens the login page while nobody
 * is logged in. The user logs in and opens the main screen: each profile item opens its page (the
 * settings pages show what they were handed and what the device holds; the phone app's pages for
 * alarms, reminders, WeChat permissions, phone settings, smart home and favourites open); the overlay item
 * offers to open the permission.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceHostExample.HostApp.class)
public class ProfileFragmentTest {

    /** The host's engine stops with the run. */
    @After
    public void stopEngine() {
        DDS.getInstance().release();
        AuthProxy.getInstance().release();
        NodeManager.getInstance().release2();
    }

    @Test
    public void profileItemsOpenTheirScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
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
        assertEquals(BindPhoneActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // the user logs in with the code sent to the phone
        Api.AuthManager auth = Api.get().getAuthManager();
        auth.sendCode("13800000001", new AuthCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String code, String message) {
            }
        });
        auth.login("13800000001", auth.sentCode("13800000001"), new AuthCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String code, String message) {
            }
        });
        // an earphone is selected on the earphone service
        EarPhoneService service = Robolectric.buildService(EarPhoneService.class).create().get();
        EarPhoneService.LocalBinder binder = (EarPhoneService.LocalBinder) service.onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, EarPhoneService.class), binder);
        BluetoothDevice ear = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(ear).setName("Ear Pods");
        binder.getSelectedDevice().setValue(new AtiaService(ear));
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();

        SettingsItemLayout overlay = main.findViewById(R.id.id_overlay_settings);
        assertEquals(app.getString(R.string.go_open), overlay.getEndTextView().getText().toString());

        Activity about = open(main, R.id.id_about_settings);
        assertEquals(app.getString(R.string.about_version, "1.0"), text(about, R.id.about_version_tv));
        assertEquals("138****0001", text(open(main, R.id.settings_header), R.id.user_phone_tv));
        assertEquals("13800000001", text(open(main, R.id.id_feedback), R.id.feedback_phone_et));
        assertTrue(text(open(main, R.id.id_help_settings), R.id.voice_skills_samples_tv).contains("来一首轻音乐"));
        assertEquals("0", text(open(main, R.id.id_map_settings), R.id.map_type_tv));
        assertNotNull(open(main, R.id.id_common_address).findViewById(R.id.addr_history_tv));
        assertEquals("Ear Pods", text(open(main, R.id.id_connect_ear), R.id.ear_name_tv));
        assertEquals(MusicResourceChangeActivity.class, open(main, R.id.tv_music_resource_setting).getClass());

        assertEquals(AlarmClockActivity.class, open(main, R.id.id_overlay_alarm).getClass());
        assertEquals(RemindersActivity.class, open(main, R.id.id_overlay_remind).getClass());
        assertEquals(AuthorityActivity.class, open(main, R.id.tv_permission_guide).getClass());
        assertEquals(PhoneSettingActivity.class, open(main, R.id.tv_welcome_phone).getClass());
        assertEquals(SmartHomeActivity.class, open(main, R.id.tv_smart_home).getClass());
        assertEquals(CollectActivity.class, open(main, R.id.tv_collection).getClass());
    }

    /** Taps the profile item and opens the screen it starts, as the system does. */
    private static Activity open(MainActivity main, int item) throws Exception {
        main.findViewById(item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
