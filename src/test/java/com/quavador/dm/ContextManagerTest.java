/*
 * Checks how ContextManager turns a product-context request into a cinfo request. Each context
 * item becomes an entry in settings under the system.settings topic and is merged into the stored
 * system settings. A context item without a key makes the build return null.
 */
package com.quavador.dm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.quavador.dui.dds.agent.ContextIntent;
import com.quavador.json.AppContext;
import com.quavador.local.LocalKeysUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ContextManagerTest {

    @Before
    public void setUp() {
        // DDS.init does this first.
        AppContext.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aProductContextIsKeptAndBecomesACinfoRequest() throws Exception {
        // Preloads a stored city so the test can show that the new settings are merged into the
        // stored JSON instead of replacing it.
        LocalKeysUtil.getInstance().setValue("/local_keys/system_settings", (Object) "{\"city\":\"苏州\"}");
        // What Agent.updateProductContext publishes on system.settings.
        JSONObject request = new JSONObject().put("reqId", "r1").put("option", "")
                .put("context", new ContextIntent("location", "{\"lng\":120.6}").keyValue2JSONArray());

        // Built with a null constructor argument; the request is built and the settings stored
        // without it.
        JSONObject cinfo = new ContextManager(null).buildProductRequestFromJson(request);

        assertEquals("cinfo", cinfo.getString("requestType"));
        JSONObject data = cinfo.getJSONObject("data");
        assertEquals("r1", data.getString("recordId"));
        assertEquals("system.settings", data.getString("topic"));
        assertEquals("location", data.getJSONArray("settings").getJSONObject(0).getString("key"));
        JSONObject kept = new JSONObject(LocalKeysUtil.getInstance().getString("/local_keys/system_settings"));
        assertEquals("苏州", kept.getString("city"));
        // The location value string is stored as a nested object, so lng reads back as the number
        // 120.6.
        assertEquals(120.6, kept.getJSONObject("location").getDouble("lng"), 0.0);
    }

    @Test
    public void aContextItemWithoutAKeyVoidsTheRequest() throws Exception {
        JSONObject request = new JSONObject().put("reqId", "r2")
                .put("context", new ContextIntent("", "x").keyValue2JSONArray());
        // An empty key voids the whole request, and the builder returns null.
        assertNull(new ContextManager(null).buildProductRequestFromJson(request));
    }
}
