/*
 * Handles the HTTP reply to a task result query, logging the status code first, then delivering
 * the server's data object as a JSON string to the listener's onTaskResult. Nothing is persisted
 * here. Failures deliver null data with an AIError: 70911 for transport errors, toAIError for a
 * non-zero errno or HTTP status, and 74145 for bodies that fail to parse.
 */
package com.quavador.callbacks;

import com.quavador.AIError;
import com.quavador.common.Log;
import com.quavador.export.engines2.AICloudLASREngine;
import com.quavador.util.StringUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class TaskResultCallback implements Callback {

    public final AICloudLASREngine engine;
    public final String tag;

    public TaskResultCallback(AICloudLASREngine engine, String tag) {
        this.engine = engine;
        this.tag = tag;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        Log.d("AICloudLASREngine", StringUtils.newBuilder("queryTaskResult onFailure ").append(e.getMessage()).toString());
        if (AICloudLASREngine.getListener(engine) != null) {
            AICloudLASREngine.getListener(engine).onTaskResult(tag, null, new AIError(70911, e.getMessage()));
        }
    }

    @Override
    public void onResponse(Call call, final Response response) throws IOException {
        Log.d("AICloudLASREngine", StringUtils.newBuilder("queryTaskResult code ").append(response.code()).toString());
        if (response.isSuccessful() && response.body() != null) {
            String body = response.body().string();
            StringUtils.logResponse("queryTaskResult ", body, "AICloudLASREngine");
            try {
                JSONObject obj = new JSONObject(body);
                // A body without errno defaults to -1 and goes to the error branch as
                // toAIError(-1).
                int errno = obj.optInt("errno", -1);
                if (errno == 0) {
                    JSONObject dataObj = obj.getJSONObject("data");
                    // Only the contents of data reach the listener, re-serialized from the parsed
                    // object, not the outer object holding errno.
                    String data = dataObj.toString();
                    if (AICloudLASREngine.getListener(engine) != null) {
                        AICloudLASREngine.getListener(engine).onTaskResult(tag, data, null);
                    }
                } else if (AICloudLASREngine.getListener(engine) != null) {
                    AICloudLASREngine.getListener(engine).onTaskResult(tag, null, AICloudLASREngine.toAIError(errno));
                }
            } catch (Exception e) {
                // A missing or non-object data key also lands here, not only text that isn't JSON.
                e.printStackTrace();
                if (AICloudLASREngine.getListener(engine) != null) {
                    AICloudLASREngine.getListener(engine).onTaskResult(tag, null, new AIError(74145, "Json解析异常，返回结果不是一个json"));
                }
            }
        } else {
            // A non-success status passes the HTTP code and the raw body text, or null without a
            // body, to toAIError.
            String errorStr = null;
            if (response.body() != null) {
                String body = response.body().string();
                StringUtils.logResponse("queryTaskResult ", body, "AICloudLASREngine");
                errorStr = body;
            }
            if (AICloudLASREngine.getListener(engine) != null) {
                AICloudLASREngine.getListener(engine).onTaskResult(tag, null, AICloudLASREngine.toAIError(response.code(), errorStr));
            }
        }
    }
}
