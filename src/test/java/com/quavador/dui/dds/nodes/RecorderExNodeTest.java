package com.quavador.dui.dds.nodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.quavador.bus.publish.RecorderTopicUtil;
import com.quavador.bus2.BusManager;
import com.quavador.dui.BaseNode;
import com.quavador.dui.dds.DDSConfig;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** External recording: fed PCM reaches "local_recorder.pcm" only while a client holds the recorder. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RecorderExNodeTest {

    static class Client extends BaseNode {
        final BlockingQueue<String> received = new LinkedBlockingQueue<>();

        @Override
        public String getName() {
            return "ex_client";
        }

        @Override
        public void onJoin() {
            bc.subscribe("local_recorder.pcm", "local_recorder.state");
        }

        @Override
        public void onMessage(String topic, Object... args) {
            received.add(topic.equals("local_recorder.pcm") ? "pcm " + ((byte[]) args[0]).length : args[0].toString());
        }
    }

    @After
    public void tearDown() {
        BusManager.getInstance().release();
    }

    @Test
    public void fedPcmIsPublishedWhileHeld() throws Exception {
        RecorderExNode node = new RecorderExNode(RuntimeEnvironment.getApplication(), new DDSConfig());
        Client client = new Client();
        node.start();
        client.start();
        RecorderExNode.feedPcm(new byte[640]);
        RecorderTopicUtil.publishCtrl(client.getBusClient(), "start", "dm", false);
        assertEquals("{\"state\":\"recording\"}", client.received.poll(5, TimeUnit.SECONDS));
        RecorderExNode.feedPcm(new byte[640]);
        assertEquals("pcm 640", client.received.poll(5, TimeUnit.SECONDS));
        RecorderTopicUtil.publishCtrl(client.getBusClient(), "stop", "dm", false);
        assertEquals("{\"state\":\"idle\"}", client.received.poll(5, TimeUnit.SECONDS));
        RecorderExNode.feedPcm(new byte[640]);
        assertNull(client.received.poll(300, TimeUnit.MILLISECONDS));
    }
}
