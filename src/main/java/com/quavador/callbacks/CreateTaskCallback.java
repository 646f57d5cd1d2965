/*
 * Handles the asynchronous HTTP reply to a task-creation request and reports the outcome through
 * the engine's listener via onTaskCreate. It passes tag, or fallbackTag when tag is null or empty.
 * On success the returned task_id is first stored on the engine's SQL entity and persisted through
 * its DAO, and only then reported. Network failures, HTTP errors, a non-zero errno and bodies that
 * cannot be parsed each become an AIError with a null task id.
 */
package com.quavador.callbacks;

import android.text.TextUtils;

import com.quavador.AIError;
import com.quavador.common.Log;
import com.quavador.export.engines2.AICloudLASREngine;
import com.quavador.util.StringUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class CreateTaskCallback implements Callback {

    public final AICloudLASREngine engine;
    public final String tag;
    public final String fallbackTag;

    public CreateTaskCallback(AICloudLASREngine engine, String tag, String fallbackTag) {
        this.engine = engine;
        this.tag = tag;
        this.fallbackTag = fallbackTag;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        // A transport failure has no server reply, so code 70911 is reported with the exception's
        // message.
        Log.d("AICloudLASREngine", StringUtils.newBuilder("createTask onFailure ").append(e.getMessage()).toString());
        if (AICloudLASREngine.getListener(engine) != null) {
            AICloudLASREngine.getListener(engine).onTaskCreate(TextUtils.isEmpty(tag) ? fallbackTag : tag, null, new AIError(70911, e.getMessage()));
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful() && response.body() != null) {
            // The body is read into a string once, because an OkHttp response body can only be
            // consumed once, and the same text is both logged and parsed.
            String body = response.body().string();
            StringUtils.logResponse("createTask ", body, "AICloudLASREngine");
            try {
                JSONObject obj = new JSONObject(body);
                // A body without an errno key yields -1, which takes the error branch as
                // toAIError(-1).
                int errno = obj.optInt("errno", -1);
                if (errno == 0) {
                    JSONObject dataObj = obj.getJSONObject("data");
                    String taskId = dataObj.getString("task_id");
                    // Persisting before notifying means the listener only hears of a task id that
                    // has already been saved. With no entity, the id is still passed to the
                    // listener.
                    if (AICloudLASREngine.getLasrSqlEntity(engine) != null) {
                        AICloudLASREngine.getLasrSqlEntity(engine).setTaskId(taskId);
                        if (AICloudLASREngine.getSqlDao(engine) != null) {
                            AICloudLASREngine.getSqlDao(engine).update(AICloudLASREngine.getLasrSqlEntity(engine));
                        }
                    }
                    if (AICloudLASREngine.getListener(engine) != null) {
                        AICloudLASREngine.getListener(engine).onTaskCreate(TextUtils.isEmpty(tag) ? fallbackTag : tag, taskId, null);
                    }
                } else if (AICloudLASREngine.getListener(engine) != null) {
                    AICloudLASREngine.getListener(engine).onTaskCreate(TextUtils.isEmpty(tag) ? fallbackTag : tag, null, AICloudLASREngine.toAIError(errno));
                }
            } catch (Exception e) {
                // Missing data or task_id keys throw from getJSONObject or getString and end up
                // here as well, not only text that isn't JSON, and are all reported with code
                // 74145.
                e.printStackTrace();
                if (AICloudLASREngine.getListener(engine) != null) {
                    AICloudLASREngine.getListener(engine).onTaskCreate(TextUtils.isEmpty(tag) ? fallbackTag : tag, null, new AIError(74145, "Json解析异常，返回结果不是一个json"));
                }
            }
        } else {
            // A non-success status passes the HTTP code and the raw body text to toAIError, with
            // null text when there is no body.
            String errorStr = null;
            if (response.body() != null) {
                String body = response.body().string();
                StringUtils.logResponse("createTask ", body, "AICloudLASREngine");
                errorStr = body;
            }
            if (AICloudLASREngine.getListener(engine) != null) {
                AICloudLASREngine.getListener(engine).onTaskCreate(TextUtils.isEmpty(tag) ? fallbackTag : tag, null, AICloudLASREngine.toAIError(response.code(), errorStr));
            }
        }
    }
}
