package com.quavador.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quavador.bus2.BusManager;
import com.quavador.config.PlayerConfig;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.json.AppContext;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.services.ServicesServer;

/**
 * A vocab upload on a device that the licence server has not authorised (its stand-in always
 * refuses): the upload is refused before any request reaches the cloud info server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VocabUploaderTest {
    private ServicesServer server;

    static class ResultNode extends BaseNode {
        final BlockingQueue<String> results = new LinkedBlockingQueue<>();

        @Override
        public String getName() {
            return "upload_result_listener";
        }

        @Override
        public void onJoin() {
            bc.subscribe("sys.upload.result");
        }

        @Override
        public void onMessage(String topic, Object... args) {
            results.add(String.valueOf(args[0]));
        }

        @Override
        public BusClient.RPCResult onCall(String method, Object... args) {
            return null;
        }
    }

    @After
    public void tearDown() {
        server.stop();
        BusManager.getInstance().release();
        PlayerConfig.getInstance().reset();
    }

    @Test
    public void vocabUploadIsRefusedWithoutAuthorisation() throws Exception {
        server = ServicesServer.start();
        server.answer("/cinfo/v1/vocabs/sys.song", "{}");
        Map<String, String> config = new HashMap<>();
        config.put("UPLOAD_ADDR", server.url("/cinfo/v1"));
        config.put("PRODUCT_ID", "p1");
        config.put("ALIAS_KEY", "prod");
        PlayerConfig.getInstance().init(config);
        AppContext.init(RuntimeEnvironment.getApplication());
        ResultNode node = new ResultNode();
        node.start();

        VocabUploader uploader = new VocabUploader(node.getBusClient(), new HashMap<String, Object>());
        uploader.uploadVocab(new JSONObject().put("reqId", "r1").put("vocabName", "sys.song")
                .put("method", "OVERRIDE").put("vocabs", new JSONArray().put("晴天")));

        JSONObject result = new JSONObject(node.results.poll(5, TimeUnit.SECONDS));
        assertEquals("r1", result.getString("reqId"));
        assertFalse(result.getBoolean("result"));
        assertEquals("071803", result.getString("errId"));
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void emptyVocabBatchStillAnswersItsRequest() throws Exception {
        server = ServicesServer.start();
        AppContext.init(RuntimeEnvironment.getApplication());
        ResultNode node = new ResultNode();
        node.start();

        new VocabUploader(node.getBusClient(), new HashMap<String, Object>())
                .uploadVocabs(new JSONObject().put("reqId", "r2").put("vocabs", new JSONArray()));

        assertEquals("r2", new JSONObject(node.results.poll(5, TimeUnit.SECONDS)).getString("reqId"));
    }
}
