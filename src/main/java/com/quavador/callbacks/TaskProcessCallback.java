/*
 * Handles the HTTP reply to a task progress query and reports it through the listener's
 * onTaskProcess with the given tag. The progress value is first written to the engine's SQL entity
 * and persisted through the DAO. Every failure path reports progress 0 together with an AIError,
 * so a listener has to check the error before treating 0 as real progress. Unlike task creation,
 * tag is passed on as it is, even when empty.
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

public class TaskProcessCallback implements Callback {

    public final AICloudLASREngine engine;
    public final String tag;

    public TaskProcessCallback(AICloudLASREngine engine, String tag) {
        this.engine = engine;
        this.tag = tag;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        Log.d("AICloudLASREngine", StringUtils.newBuilder("queryTaskProcess onFailure ").append(e.getMessage()).toString());
        if (AICloudLASREngine.getListener(engine) != null) {
            // A transport failure reports code 70911 with the exception's message and progress 0.
            AICloudLASREngine.getListener(engine).onTaskProcess(tag, 0, new AIError(70911, e.getMessage()));
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful() && response.body() != null) {
            String body = response.body().string();
            StringUtils.logResponse("queryTaskProcess ", body, "AICloudLASREngine");
            try {
                JSONObject obj = new JSONObject(body);
                // A body without errno defaults to -1 and is reported through toAIError(-1).
                int errno = obj.optInt("errno", -1);
                if (errno == 0) {
                    JSONObject dataObj = obj.getJSONObject("data");
                    int progress = dataObj.getInt("progress");
                    // With no entity, a missing entity is logged and the progress is still
                    // reported. A null DAO leaves the entity updated in memory only.
                    if (AICloudLASREngine.getLasrSqlEntity(engine) != null) {
                        AICloudLASREngine.getLasrSqlEntity(engine).setProgress(progress);
                        if (AICloudLASREngine.getSqlDao(engine) != null) {
                            AICloudLASREngine.getSqlDao(engine).update(AICloudLASREngine.getLasrSqlEntity(engine));
                        }
                    } else {
                        Log.d("AICloudLASREngine", "lasrSqlEntity is null");
                    }
                    if (AICloudLASREngine.getListener(engine) != null) {
                        AICloudLASREngine.getListener(engine).onTaskProcess(tag, progress, null);
                    }
                } else if (AICloudLASREngine.getListener(engine) != null) {
                    AICloudLASREngine.getListener(engine).onTaskProcess(tag, 0, AICloudLASREngine.toAIError(errno));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Also reached when data or an integer progress is missing, and reported with code
                // 74145.
                if (AICloudLASREngine.getListener(engine) != null) {
                    AICloudLASREngine.getListener(engine).onTaskProcess(tag, 0, new AIError(74145, "Json解析异常，返回结果不是一个json"));
                }
            }
        } else {
            // A non-success status passes the HTTP code and the body text to toAIError, with null
            // text when there is no body.
            String errorStr = null;
            if (response.body() != null) {
                String body = response.body().string();
                StringUtils.logResponse("queryTaskProcess ", body, "AICloudLASREngine");
                errorStr = body;
            }
            if (AICloudLASREngine.getListener(engine) != null) {
                AICloudLASREngine.getListener(engine).onTaskProcess(tag, 0, AICloudLASREngine.toAIError(response.code(), errorStr));
            }
        }
    }
}
