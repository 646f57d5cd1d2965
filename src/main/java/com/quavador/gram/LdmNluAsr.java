package com.quavador.gram;

import android.text.TextUtils;

import com.quavador.bus2.BusLog;
import com.quavador.common.JsonUtil;
import com.quavador.config.PlayerConfig;
import com.quavador.engine.EngineFactory;
import com.quavador.libbase.file.FileIOUtils;
import com.quavador.libcomm.abslite.ILocalDMEngine;

import org.json.JSONObject;

/**
 * Runs one turn of a local skill's dialogue (its cdm json under custom/res/cdm) on the local dm
 * engine, and hands the answer ("ldmret") to the listener, or null when there was none. The Lua
 * modules are looked up in duicore res/ldm.
 */
public class LdmNluAsr {
    public static final String TAG = LocalDmEngine.TAG;

    public interface ResultListener {
        void onResult(JSONObject ldmRet);
    }

    public final ResultListener listener;
    public ILocalDMEngine engine;

    public LdmNluAsr(ResultListener listener) {
        this.listener = listener;
        engine = EngineFactory.createLocalDmEngine();
        String ldmDir = PlayerConfig.getInstance().getDuiResPath("ldm");
        engine.init(JsonUtil.newBuilder()
                .put("luaCpath", ldmDir + "/?.lua")
                .put("lubPath", ldmDir)
                .put("hz2py_db", ldmDir + "/hz2py.db")
                .build());
    }

    public void execute(String resPath, JSONObject input) {
        JSONObject ret = null;
        if (TextUtils.isEmpty(resPath)) {
            BusLog.warn(TAG, "ldm execute without cdm resource");
        } else {
            String config = FileIOUtils.readFile2String(resPath);
            JSONObject feed = engine.feed(JsonUtil.newBuilder()
                    .put("config", config == null ? "" : config)
                    .put("input", input == null ? "{}" : input.toString())
                    .build());
            ret = feed == null ? null : feed.optJSONObject("ldmret");
        }
        listener.onResult(ret);
    }
}
