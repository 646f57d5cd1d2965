package com.quavador.dui.dds;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;
import android.os.Environment;

import com.quavador.auth2.AuthProxy;
import com.quavador.daemon.Daemon;
import com.quavador.daemon.NodeManager;
import com.quavador.dui.BaseNode;
import com.quavador.dui.dds.agent.Agent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import standin.asr.CloudAsrServer;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The SDK started the way DDSTest starts it: DDS.init, refused licence, then the kernel's step behind the gate. */
public class Kernel {

    /** A bus client of the test's own that records the topics it subscribes to. */
    public static class Listener extends BaseNode {
        public final BlockingQueue<String> seen = new LinkedBlockingQueue<>();
        public final BlockingQueue<byte[]> pcm = new LinkedBlockingQueue<>();
        private final String[] topics;

        public Listener(String... topics) {
            this.topics = topics;
        }

        @Override
        public String getName() {
            return "test_listener";
        }

        @Override
        public void onJoin() {
            bc.subscribe(topics);
        }

        @Override
        public void onMessage(String topic, Object... args) {
            if (args.length > 0 && args[0] instanceof byte[]) {
                pcm.add((byte[]) args[0]);
            }
            seen.add(topic + " " + (args.length == 0 ? "" : args[0] instanceof byte[]
                    ? ((byte[]) args[0]).length : String.valueOf(args[0])));
        }

        /** The next message on topic (others skipped), or null after 10 s. */
        public String next(String topic) throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            String m;
            while ((m = seen.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null) {
                if (m.startsWith(topic + " ")) {
                    return m.substring(topic.length() + 1);
                }
            }
            return null;
        }
    }

    /** Starts the SDK with DDSTest's config plus the given key/value pairs; returns its Agent. */
    public static Agent start(String... extra) throws Exception {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("0123456789abcdef")};
        DDSConfig config = DDSTest.config("30");
        // The cloud recogniser's server, a stand-in on this machine.
        asrServer = CloudAsrServer.startServer();
        config.addConfig("ASR_SERVER", asrServer.url());
        for (int i = 0; i < extra.length; i += 2) {
            config.addConfig(extra[i], extra[i + 1]);
        }
        DDSTest.Reports reports = new DDSTest.Reports();
        DDS.getInstance().init(app, config, reports, reports);
        assertEquals("onAuthFailed 070630", reports.seen.poll(10, TimeUnit.SECONDS));
        // Behind the gate: the kernel's step after an auth success, called by the test itself.
        Daemon.getBootloader(new Daemon()).onAuthSuccess();
        assertEquals("onInitComplete true", reports.next());
        return DDS.getInstance().getAgent();
    }

    public static CloudAsrServer asrServer;

    public static void stop() {
        try {
            asrServer.stop();
        } catch (Exception ignored) {
        }
        DDS.getInstance().release();
        AuthProxy.getInstance().release();
        NodeManager.getInstance().release();
    }

    /** Mono 16 kHz 16-bit PCM: quiet, then a tone of amp for toneMs, then quiet. */
    public static byte[] pcm(int quietMs, int toneMs, int amp, int afterMs) {
        byte[] b = new byte[(quietMs + toneMs + afterMs) * 32];
        for (int i = quietMs * 16; i < (quietMs + toneMs) * 16; i++) {
            short s = (short) (amp * Math.sin(2 * Math.PI * 220 * i / 16000));
            b[2 * i] = (byte) s;
            b[2 * i + 1] = (byte) (s >> 8);
        }
        return b;
    }

    /** Feeds pcm in 100 ms chunks through Agent.feedPcm (RECORDER_MODE external). */
    public static void feed(Agent agent, byte[] pcm) {
        for (int i = 0; i < pcm.length; i += 3200) {
            byte[] chunk = new byte[Math.min(3200, pcm.length - i)];
            System.arraycopy(pcm, i, chunk, 0, chunk.length);
            agent.feedPcm(chunk);
        }
    }
}
