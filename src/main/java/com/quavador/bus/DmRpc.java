/*
 * Bus RPC helpers for dialog work: fetch a DM operation for a result object, set the duplex mode,
 * and ask whether DM output text relates to hotwords. Each returns the reply string, or "" when
 * the client is null.
 */
package com.quavador.bus;

import com.quavador.dui.BusClient;
import com.quavador.util.StringUtils;

import org.json.JSONObject;

public class DmRpc {
    public static final String DM_OPERATION_PATH = "/Agent/getDMOperation";
    public static String getDmOperation(BusClient busClient, JSONObject dmResult) {
        if (busClient == null) {
            return "";
        }
        BusClient.RPCResult result = busClient.call(DM_OPERATION_PATH, dmResult);
        return result.getStringResult();
    }

    //设置双工模式
    public interface DuplexConstants {
        String SET_DUPLEX_MODE_PATH = "/co_processor/setDuplexMode";
        String DUPLEX_MODE_KEY = "duplexMode";
    }
    public static String setDuplexMode(BusClient busClient, String duplexMode) {
        if (busClient == null) {
            return "";
        }
        // The mode travels as a JSON object with the single key "duplexMode".
        BusClient.RPCResult result = busClient.call(DuplexConstants.SET_DUPLEX_MODE_PATH, StringUtils.jsonOf(DuplexConstants.DUPLEX_MODE_KEY, duplexMode));
        return result.getStringResult();
    }

    //根据dm的处理结果（文本）判断文本是否为热词相关信息
    public interface HotwordConstants {
        String HOTWORD_PATH = "input/is_hotword";
        String DM_OUT_INPUT_KEY = "dmOutInput";
        String IS_HOTWORD_KEY = "is_hotword";
    }
    /**
     * The text is wrapped as {"dmOutInput": text}, and the raw reply string is returned for the
     * caller to parse.
     */
    public static String isHotword(BusClient busClient, String dmOutInput) {
        if (busClient == null) {
            return "";
        }

        BusClient.RPCResult result = busClient.call(HotwordConstants.HOTWORD_PATH, StringUtils.jsonOf(HotwordConstants.DM_OUT_INPUT_KEY, dmOutInput));
        return result.getStringResult();
    }
}
