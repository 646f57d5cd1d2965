package com.quavador.companionapp.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavador.companionapp.module.home.activity.PlayerActivity;
import com.quavador.companionapp.module.home.contact.ChildrenContact;
import com.quavador.companionapp.module.home.player.MediaService;
import com.quavador.companionapp.module.home.player.ObservableManager;
import com.quavador.companionapp.module.home.player.ObserverMusic;
import com.quavador.companionapp.module.home.presenter.ChildrenPresenter;
import com.quavador.companionapp.module.home.utils.PlayerManager;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.module.commonui.LibCommonLoadingDialog;
import com.quavador.companionapp.sdk.entity.child.ChildBatch;
import com.quavador.companionapp.sdk.entity.child.MusicBean;
import com.quavador.companionapp.sdk.entity.child.MusicCollectBean;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.http.ApiClient;
import com.quavador.companionapp.sdk.http.Callback;
import com.quavador.companionapp.sdk.mqtt.MqttConstants;
import com.quavador.companionapp.sdk.mqtt.MqttManager;
import com.quavador.companionapp.stub.BackendStandIn;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;

/**
 * Children's content and the speaker's player, against the backend stand-in and an MQTT broker on
 * this machine (the app's boot is not in the build yet): the categories come from the backend; a
 * play command is accepted and the player's observers hear of it; the speaker's own state report
 * (device_info over MQTT) reaches them too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HomePlayerTest {
    private BackendStandIn backend;
    private static Server broker;
    private MqttClient speaker;
    private final List<String> events = new ArrayList<>();
    private final ObserverMusic observer = new ObserverMusic() {
        @Override
        public void onMusicFailure(int errNo, String msg) {
            events.add("failure");
        }

        @Override
        public void onChildrenPlay(MusicBean musicBean) {
            events.add("play:" + (musicBean == null ? "" : musicBean.getMusicTitle()));
        }

        @Override
        public void onChildrenPause(MusicBean musicBean) {
            events.add("pause:" + (musicBean == null ? "" : musicBean.getMusicTitle()));
        }

        @Override
        public void onChildrenContinuePlay() {
            events.add("continue");
        }

        @Override
        public void onMusicInfoUpdate(MusicBean musicBean) {
        }

        @Override
        public void onMusicLike(MusicCollectBean musicCollectBean) {
        }

        @Override
        public void onMusicCancelLike(MusicCollectBean musicCollectBean) {
        }
    };

    @Before
    public void setUp() throws Exception {
        backend = new BackendStandIn().start(0);
        System.setProperty(ApiClient.BASE_URL_KEY, backend.baseUrl());
        AppSdk.init(RuntimeEnvironment.getApplication(), "prod", "test-product");
        GlobalInfo.setCurrentUserId("20003", false);
        GlobalInfo.setCurrentDeviceId("dev7");
        GlobalInfo.setAppStatus(1); // as the launch screen sets it when the app starts
        ObservableManager.getInstance().add(observer);
    }

    @After
    public void tearDown() throws Exception {
        ObservableManager.getInstance().remove(observer);
        GlobalInfo.setCurrentUserId(null, false);
        if (speaker != null) speaker.disconnect();
        backend.stop();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("condition not met within 10 s", condition.call());
    }

    @Test
    public void categoriesComeFromTheBackend() throws Exception {
        final List<List<ChildBatch>> got = new ArrayList<>();
        ChildrenPresenter presenter = new ChildrenPresenter(new ChildrenView() {
            @Override
            public void setClassify(List<ChildBatch> list) {
                got.add(list);
            }
        });
        presenter.getClassify();
        waitFor(() -> !got.isEmpty());
        assertNotNull(got.get(0));
        assertEquals("Bedtime stories", got.get(0).get(0).getMouldName());
    }

    @Test
    public void playCommandIsAcceptedAndSpeakerStateIsFollowed() throws Exception {
        MediaService service = Robolectric.setupService(MediaService.class);
        service.startPlay(true, 2);
        waitFor(() -> events.contains("play:"));
        assertEquals(1, service.getChilrenState());

        startSpeaker();

        // the speaker pauses by itself and reports it; it repeats until the app has subscribed
        waitFor(() -> {
            if (!events.contains("pause:Little Star")) {
                speaker.publish("app_dev7", new MqttMessage(PAUSED_REPORT.getBytes()));
                Thread.sleep(100);
            }
            return events.contains("pause:Little Star");
        });
        assertEquals(2, service.getChilrenState());
        service.onDestroy();
    }

    @Test
    public void playerScreenFollowsTheSpeaker() throws Exception {
        MediaService service = Robolectric.setupService(MediaService.class);
        // the host's part: a bind to MediaService gets this service's binder, as on a device
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MediaService.class), service.onBind(null));
        // the speaker plays in order (modes are 1..4)
        final boolean[] modeSet = {false};
        AppSdk.get().getMediaCtrlApiClient().setPlayerMode(PlayerManager.PLAY_IN_ORDER, new Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
                modeSet[0] = true;
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
            }
        });
        waitFor(() -> modeSet[0]);
        ARouter.init(RuntimeEnvironment.getApplication());
        ARouter.getInstance().build("/home/Activity/PlayerActivity").navigation();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), opened.getComponent().getClassName());
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, opened).setup().get();
        startSpeaker();
        TextView title = player.findViewById(R.id.title);
        waitFor(() -> {
            if (!"暂停播放".contentEquals(title.getText())) {
                speaker.publish("app_dev7", new MqttMessage(PAUSED_REPORT.getBytes()));
                Thread.sleep(100);
            }
            return "暂停播放".contentEquals(title.getText());
        });
        service.onDestroy();
    }

    private static final String PAUSED_REPORT = "{\"do\":\"device_info\",\"data\":{\"device\":{\"state\":\"suspend\"},"
            + "\"music\":{\"musicId\":\"m1\",\"musicTitle\":\"Little Star\"}}}";

    /** The speaker's MQTT client, and the app's MQTT connection for dev7. */
    private void startSpeaker() throws Exception {
        speaker = new MqttClient(MqttConstants.IOT_HUB_ADDR, "speaker-dev7", new MemoryPersistence());
        speaker.connect();
        final MqttManager manager = MqttManager.getInstance();
        manager.initMqtt(RuntimeEnvironment.getApplication());
        manager.connectAndSubscribeDevice("dev7");
        waitFor(manager::isMqttAlready);
    }

    /**
     * One broker on this machine for the class. The app's MqttManager is one instance for the whole
     * run and keeps the address it was first given, so an address set by an earlier test is reused.
     */
    @BeforeClass
    public static void startBroker() throws Exception {
        int port;
        String prefix = "tcp://127.0.0.1:";
        if (MqttConstants.IOT_HUB_ADDR != null && MqttConstants.IOT_HUB_ADDR.startsWith(prefix)) {
            port = Integer.parseInt(MqttConstants.IOT_HUB_ADDR.substring(prefix.length()));
        } else {
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
        }
        Properties props = new Properties();
        props.setProperty("host", "127.0.0.1");
        props.setProperty("port", String.valueOf(port));
        props.setProperty("allow_anonymous", "true");
        props.setProperty("persistence_enabled", "false");
        props.setProperty("telemetry_enabled", "false");
        broker = new Server();
        broker.startServer(new MemoryConfig(props));
        MqttConstants.IOT_HUB_ADDR = prefix + port;
    }

    /** Closes the app's MQTT client and lets the next initMqtt make a new one, so later tests may use another broker. */
    @AfterClass
    public static void stopBroker() throws Exception {
        java.lang.reflect.Field client = MqttManager.class.getDeclaredField("mClient");
        client.setAccessible(true);
        org.eclipse.paho.client.mqttv3.MqttAsyncClient c =
                (org.eclipse.paho.client.mqttv3.MqttAsyncClient) client.get(MqttManager.getInstance());
        if (c != null) {
            c.disconnectForcibly(1000, 1000);
            c.close();
        }
        client.set(MqttManager.getInstance(), null);
        broker.stopServer();
    }

    /** A children view that only records what it is given. */
    private abstract static class ChildrenView implements ChildrenContact.ChildrenView {
        @Override
        public void showLoadingDialog() {
        }

        @Override
        public void showLoadingDialog(LibCommonLoadingDialog.Callback callback) {
        }

        @Override
        public void showLoadingDialog(LibCommonLoadingDialog.Callback callback, String message) {
        }

        @Override
        public void dismissLoadingDialog() {
        }
    }
}
