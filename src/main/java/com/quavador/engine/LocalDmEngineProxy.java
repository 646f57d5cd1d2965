/*
 * Runs a local dialogue step by generating a Lua script and executing it through lasa.execute.
 * init records three paths from a JSON object. feed embeds those paths, along with the config and
 * input strings from its argument, into the script. The script loads the cdm module, feeds it the
 * decoded input and replies with the JSON-encoded result. feed then parses the returned string and
 * wraps it under the key ldmret.
 */
package com.quavador.engine;

import com.quavador.lasa;
import com.quavador.libcomm.abslite.ILocalDMEngine;
import com.quavador.bus2.BusLog;
import com.quavador.common.JsonUtil;
import com.quavador.common.LogTags;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalDmEngineProxy implements ILocalDMEngine {
    public static final String TAG = LogTags.dmsTag("ldm_LocalDMEngineImpl");

    /**
     * Empty until init runs; feed embeds whatever value is present at call time.
     */
    public String luaCpath = "";
    public String lubPath = "";
    public String hz2pyDb = "";

    @Override
    public JSONObject feed(JSONObject data) {
        BusLog.debug(TAG, "feed");
        String config = "";
        String input = "";
        // A null argument leaves config and input empty, and optString gives an empty string for
        // missing keys.
        if (data != null) {
            config = data.optString("config");
            input = data.optString("input");
        }
        BusLog.debug(TAG, "mLuaCpath " + luaCpath);
        BusLog.debug(TAG, "mLubPath " + lubPath);
        BusLog.debug(TAG, "config " + config);
        BusLog.debug(TAG, "input " + input);
        // paths, config and input are embedded in single-quoted Lua string literals
        String task = "local status, err = pcall(function()\n" +
                "package.cpath = '" + escapeLuaString(luaCpath) + "'\n" +
                "print('set package cpath')\n" +
                "cdm_conf = { hz2py_db = '" + escapeLuaString(hz2pyDb) + "'}\n" +
                "require('luabin')\n" +
                "luabin.path = '" + escapeLuaString(lubPath) + "'\n" +
                "print('will reload cdm')\n" +
                "local ldmcore = require('cdm')\n" +
                "print(ldmcore and 'ldmcore is ok!!!' or 'ldmcore is nil')\n" +
                "local ldm = ldmcore.new('" + escapeLuaString(config) + "')\n" +
                "print(ldm and 'ldm is ok!!!' or 'ldm is nil')\n" +
                "local json = require('cjson.safe')\n" +
                "print(json and 'json is ok!!!' or 'json is nil')\n" +
                "local ldmdata = json.decode('" + escapeLuaString(input) + "')\n" +
                "print(ldmdata and 'ldmdata is ok!!!' or 'ldmdata is nil')\n" +
                "local ldmret = ldm:feed(ldmdata)\n" +
                "print(ldmret and 'ldmret is ok!!!' or 'ldmret is nil')\n" +
                "lasa.reply(json.encode(ldmret))\n" +
                "end)\n" +
                "print('reply end', 'status', status, 'err', err)";


        // The pcall wrapper keeps a Lua error from escaping the script; its status and message are
        // only printed.
        String ret = lasa.execute(task, "local_dm");
        BusLog.debug(TAG, "lasa ret " + ret);
        try {
            JSONObject result = new JSONObject(ret);
            // A result object r is returned as {"ldmret": r}.
            return JsonUtil.newBuilder().put("ldmret", result).build();
        } catch (JSONException e) {
            // A returned string that does not parse as a JSON object ends here, and feed returns
            // null.
            e.printStackTrace();
        }

        return null;
    }


    @Override
    public void init(JSONObject data) {
        // A key missing from the object sets its field to an empty string, while a null argument
        // keeps the previous values.
        if (data != null) {
            luaCpath = data.optString("luaCpath");
            lubPath = data.optString("lubPath");
            hz2pyDb = data.optString("hz2py_db");
        }
        BusLog.debugArgs(TAG, "init", luaCpath, lubPath, hz2pyDb);
    }

    private static String escapeLuaString(String value) {
        // Backslashes are doubled first so the backslashes added for quotes and line breaks are
        // not doubled again. For example, a'b becomes a\'b, whereas quoting first would give a\\'b
        // and end the Lua literal early. A null value becomes the text null.
        return String.valueOf(value)
                .replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }
}
