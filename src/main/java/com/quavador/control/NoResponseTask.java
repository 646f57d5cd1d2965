/*
 * Timer task armed by watchNativeApiResult for one namespace: when it fires, it reports a
 * no-response error through sendDmResult and drops its own timer entry.
 */
package com.quavador.control;

import com.quavador.bus2.BusLog;
import com.quavador.common.JsonUtil;
import com.quavador.util.StringUtils;

import org.json.JSONObject;

public class NoResponseTask implements Runnable {
	public final DialogProcessor processor;
	public final String key;

	public NoResponseTask(DialogProcessor processor, String key) {
		this.processor = processor;
		this.key = key;
	}

	@Override
	public void run() {
		BusLog.errorRaw(processor.tag, "NATIVEAPI.ERROR no response");

		this.processor.dispatchEvent("avatar.understanding");

		JSONObject errorData = JsonUtil.newBuilder()
			.put("error", "080012").put("errMsg", "响应超时，暂时不能为你提供服务")
			.build();
		JSONObject result =
			StringUtils.buildResponse("requestType", "error", "error", errorData);
		this.processor.sendDmResult(result);

		// Removing the key keeps clearNativeApiTimers from trying to kill this timer, which has
		// already fired.
		this.processor.nativeApiTimers.remove(key);
	}
}
