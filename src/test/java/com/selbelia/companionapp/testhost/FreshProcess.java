package com.selbelia.companionapp.testhost;

import com.quavador.companionapp.sdk.mqtt.MqttManager;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Each start of the app is a new process on a phone; in the test JVM the app's statics and singletons
 * outlive a test's Application. Every test host calls {@link #reset()} before it starts the app (and
 * {@link #releaseMqtt()} when its app's MQTT broker goes away), so no test class sees what an earlier one left.
 */
public final class FreshProcess {
    private FreshProcess() {
    }

    /** What the app keeps process-wide, back to how a new process has it. */
    public static synchronized void reset() throws Exception {
        if (android.os.Looper.getMainLooper() != null) {   // else (a sandbox's first @BeforeClass) none of these exist yet
            releaseMqtt();
            com.quavador.companionapp.sdk.global.GlobalInfo.clearAllDeviceInfo();
            asLoaded(com.quavador.companionapp.sdk.global.GlobalInfo.class);   // the user, device, navigation ... a start keeps
            asLoaded(com.quavador.companionapp.sdk.http.ApiClient.class);   // the ids and app id requests carry
        }
        for (String cached : new String[] {"mConfigs", "mDefaultConfig"}) {   // the product config read once a process
            setStatic(com.quavador.companionapp.sdk.product.ProductConfigManager.class, cached, null);
        }
        // no screen of an earlier start is still listening
        setStatic(com.quavador.companionapp.sdk.rxbus.RxBus.class, "sDefault", null);
        // the A2DP receiver was registered on an earlier start's Application
        setStatic(com.quavador.companionapp.module.home.utils.A2dpManager.class, "isRegistered", false);
        // the double-tap guards: ButterKnife turns clicks back on with a runnable posted on the main looper,
        // and Robolectric drops an ended test's looper queue
        setStatic(com.quavador.companionapp.module.home.utils.CommonUtil.class, "lastClickTime", 0L);
        setStatic(com.quavador.companionapp.sdk.util.ClickUtil.class, "lastClickTime", 0L);
        setStatic(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        // the file host is set only by the hosts that serve files
        System.clearProperty("companion.files.base");
    }

    /**
     * MqttManager is one instance for the process and keeps its client, topics and listeners: its client
     * is closed (a connect still running is waited for) and its state made as a new instance has it, so
     * the next start connects afresh to the broker MqttConstants.IOT_HUB_ADDR names.
     */
    public static synchronized void releaseMqtt() throws Exception {
        if (android.os.Looper.getMainLooper() == null) {
            return;   // a sandbox's first @BeforeClass: no MqttManager yet, and none can be made
        }
        MqttManager manager = MqttManager.getInstance();
        ExecutorService connecting = (ExecutorService) get(manager, "mConnectExecutor");
        if (connecting != null) {
            connecting.shutdownNow();
            connecting.awaitTermination(15, TimeUnit.SECONDS);
        }
        MqttAsyncClient client = (MqttAsyncClient) get(manager, "mClient");
        if (client != null) {
            try {
                client.disconnectForcibly(0, 500);
            } catch (Exception ignored) {
                // not connected
            }
            try {
                client.close(true);
            } catch (Exception ignored) {
                // dropped all the same
            }
        }
        Constructor<MqttManager> newInstance = MqttManager.class.getDeclaredConstructor();
        newInstance.setAccessible(true);
        MqttManager fresh = newInstance.newInstance();
        for (Field f : MqttManager.class.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            f.setAccessible(true);
            Object value = f.get(manager);
            if (!Modifier.isFinal(f.getModifiers())) {
                f.set(manager, f.get(fresh));
            } else if (value instanceof Map) {
                ((Map<?, ?>) value).clear();
            } else if (value instanceof Collection && !f.getName().endsWith("Listeners")) {
                ((Collection<?>) value).clear();
            }
        }
    }

    /**
     * A class's statics as a new process has them: the class is loaded once more on its own (its static
     * initializer run afresh) and its values copied over; final collections are emptied.
     */
    private static void asLoaded(Class<?> cls) throws Exception {
        final ClassLoader parent = cls.getClassLoader();
        final String name = cls.getName();
        final byte[] code;
        try (java.io.InputStream in = parent.getResourceAsStream(name.replace('.', '/') + ".class")) {
            code = in.readAllBytes();
        }
        Class<?> fresh = Class.forName(name, true, new ClassLoader(parent) {
            @Override
            protected Class<?> loadClass(String n, boolean resolve) throws ClassNotFoundException {
                return n.equals(name) ? defineClass(n, code, 0, code.length) : super.loadClass(n, resolve);
            }
        });
        for (Field f : cls.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) {
                continue;
            }
            f.setAccessible(true);
            if (!Modifier.isFinal(f.getModifiers())) {
                Field from = fresh.getDeclaredField(f.getName());
                from.setAccessible(true);
                f.set(null, from.get(null));
            } else if (f.get(null) instanceof Collection) {
                ((Collection<?>) f.get(null)).clear();
            } else if (f.get(null) instanceof Map) {
                ((Map<?, ?>) f.get(null)).clear();
            }
        }
    }

    private static Object get(Object target, String name) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
