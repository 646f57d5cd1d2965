package com.quavador.dui.dds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quavador.dui.dds.agent.Agent;
import com.quavador.dui.dds.agent.MessageObserver;
import com.quavador.dui.dds.agent.wakeup.WakeupEngine;
import com.quavador.dui.dds.agent.wakeup.word.WakeupWord;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Wakeup on a mic array (MIC_TYPE 2: four mics in a line, 5: two): the direction of arrival, and near wakeup. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WakeupArrayJobsTest {
    private DatagramSocket network;

    @After
    public void tearDown() {
        Kernel.stop();
        if (network != null) {
            network.close();
        }
        System.clearProperty("standin.near.wakeup.addr");
    }

    private static Agent start(String micType) throws Exception {
        Agent agent = Kernel.start("RECORDER_MODE", "external", "MIC_TYPE", micType, "WAUP_SPACE_TIME", "0",
                "NEAR_WAKEUP_WKP_WND", "500");
        WakeupEngine wakeup = agent.getWakeupEngine();
        wakeup.addMainWakeupWord(new WakeupWord().setWord("你好小乐").setPinyin("ni hao xiao le").setThreshold("0.5"));
        wakeup.enableWakeup();
        Thread.sleep(500);
        return agent;
    }

    private static BlockingQueue<String> observe(Agent agent, String topic) {
        final BlockingQueue<String> seen = new LinkedBlockingQueue<>();
        agent.subscribe(topic, (MessageObserver) (message, data) -> seen.add(data));
        return seen;
    }

    /** 16 kHz interleaved PCM of channels mics: a noise burst of 600 ms between quiet, each mic delay samples after the one before. */
    private static byte[] array(int channels, int delay) {
        return array(channels, delay, 15000);
    }

    private static byte[] array(int channels, int delay, int amp) {
        int quiet = 8000, burst = 9600;
        short[] noise = new short[burst];
        Random random = new Random(7);
        for (int i = 0; i < burst; i++) {
            noise[i] = (short) (random.nextInt(2 * amp + 1) - amp);
        }
        int n = 2 * quiet + burst;
        byte[] pcm = new byte[n * channels * 2];
        for (int c = 0; c < channels; c++) {
            for (int i = 0; i < burst; i++) {
                int at = ((quiet + i + c * delay) * channels + c) * 2;
                pcm[at] = (byte) noise[i];
                pcm[at + 1] = (byte) (noise[i] >> 8);
            }
        }
        return pcm;
    }

    /** The word comes to each mic of the four 2 samples after the mic before: 10 cm apart, that is acos(2/16000 s * 343 m/s / 0.1 m). */
    @Test
    public void wakeupWordGivesItsDirectionOfArrival() throws Exception {
        Agent agent = start("2");
        BlockingQueue<String> doa = observe(agent, "sys.wakeup.doa");
        Kernel.feed(agent, array(4, 2));
        JSONObject result = new JSONObject(doa.poll(10, TimeUnit.SECONDS));
        long expected = Math.round(Math.toDegrees(Math.acos(2.0 / 16000 * 343 / 0.1)));
        assertEquals(expected + " 你好小乐 major", result.getInt("doa") + " " + result.getString("wakeupWord")
                + " " + result.getString("wakeupType"));
    }

    /** setWakeupDoa steers the beam: a voice (too quiet to wake) from 65 degrees comes out louder toward 65 than toward 180. */
    @Test
    public void wakeupDoaSteersTheBeam() throws Exception {
        Agent agent = start("2");
        BlockingQueue<byte[]> beam = new LinkedBlockingQueue<>();
        agent.getWakeupEngine().setBfListener(beam::add);
        agent.getWakeupEngine().setWakeupDoa(65);
        double toward = level(agent, beam);
        agent.getWakeupEngine().setWakeupDoa(180);
        double away = level(agent, beam);
        assertTrue(toward + " " + away, toward > 1.5 * away);
    }

    /** RMS of the beam of the fed voice. */
    private static double level(Agent agent, BlockingQueue<byte[]> beam) throws InterruptedException {
        Thread.sleep(500);
        beam.clear();
        Kernel.feed(agent, array(4, 2, 300));
        double sum = 0;
        int samples = 0;
        byte[] b;
        while (samples < 25600 && (b = beam.poll(10, TimeUnit.SECONDS)) != null) {
            for (int i = 0; i + 1 < b.length; i += 2) {
                double s = (short) ((b[i] & 0xff) | (b[i + 1] << 8));
                sum += s * s;
                samples++;
            }
        }
        return Math.sqrt(sum / Math.max(1, samples));
    }

    /** With near wakeup on, the devices that heard the word choose: a device that heard it louder takes the wakeup. */
    @Test
    public void nearWakeupWakesOnlyTheDeviceThatHeardTheWordLoudest() throws Exception {
        Agent agent = start("5");
        network = new DatagramSocket();
        System.setProperty("standin.near.wakeup.addr", "127.0.0.1:" + network.getLocalPort());
        BlockingQueue<String> wakeups = observe(agent, "sys.wakeup.result");
        BlockingQueue<String> near = observe(agent, "sys.near_wakeup.result");
        agent.getWakeupEngine().enableNearWakeup(true);
        Thread.sleep(2000);

        otherDevice(60);
        Kernel.feed(agent, array(2, 0));
        assertEquals("selected", new JSONObject(near.poll(10, TimeUnit.SECONDS)).getString("nwtkType"));
        assertEquals("你好小乐", new JSONObject(wakeups.poll(10, TimeUnit.SECONDS)).getString("word"));

        otherDevice(85);
        Kernel.feed(agent, array(2, 0));
        assertEquals("neglected", new JSONObject(near.poll(10, TimeUnit.SECONDS)).getString("nwtkType"));
        assertNull(wakeups.poll(2, TimeUnit.SECONDS));
    }

    /** Another device on the network: it answers the next device that asks with the loudness it heard the word at. */
    private void otherDevice(double db) {
        new Thread(() -> {
            try {
                DatagramPacket asked = new DatagramPacket(new byte[1024], 1024);
                network.receive(asked);
                byte[] answer = new JSONObject().put("mac", "other").put("score", db).toString().getBytes("UTF-8");
                network.send(new DatagramPacket(answer, answer.length, asked.getSocketAddress()));
            } catch (Exception ignored) {
            }
        }).start();
    }
}
