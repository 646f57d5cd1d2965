/*
 * Runs when a native API call gets no reply within its timeout. It moves the owner to the
 * understanding state and feeds it a fixed error response, with requestType error and an error
 * code and message, through onResetData. It then removes its own entry from the owner's timer map,
 * so clearNativeApiTimer will not cancel it again.
 */
package com.quavador.dialog;

import com.quavador.bus2.BusLog;
import com.quavador.common.JsonUtil;
import com.quavador.util.StringUtils;

import org.json.JSONObject;

public class NativeApiTimeoutTask implements Runnable {
    public final DialogProcessor owner;
    public final String apiName;

    public NativeApiTimeoutTask(DialogProcessor owner, String apiName) {
        this.owner = owner;
        this.apiName = apiName;
    }

    @Override
    public void run() {
        BusLog.errorRaw(owner.logTag, "NATIVEAPI.ERROR no response");
        // 派发事件状态到思考中
        owner.dispatchEvent("avatar.understanding");
        // 生成标准response并处理
        JSONObject response = StringUtils.buildRequest(
                "requestType", "error",
                "error", JsonUtil.newBuilder().put("error", "080012").put("errMsg", "响应超时，暂时不能为你提供服务").build());
        owner.onResetData(response);
        owner.nativeApiTimers.remove(apiName);
    }
}
