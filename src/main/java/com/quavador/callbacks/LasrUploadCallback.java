/*
 * OkHttp callback for a file upload made by AICloudLASREngine. It first clears the engine's
 * uploading flag, then reports the outcome. If the HTTP response succeeds and its JSON has errno
 * 0, it stores the returned audio_id in the engine's task record, saves that record through the
 * record store when both exist, and calls AICloudLASREngine.handleUploadSuccess. Every failure
 * path instead calls the listener's onUploadFileResult with a null audio id and an AIError.
 */
package com.quavador.callbacks;

import com.quavador.AIError;
import com.quavador.common.Log;
import com.quavador.export.engines2.AICloudLASREngine;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class LasrUploadCallback implements Callback {

    public final AICloudLASREngine engine;
    public final String audioPath;

    public LasrUploadCallback(AICloudLASREngine engine, String audioPath) {
        this.engine = engine;
        this.audioPath = audioPath;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Cleared before anything else, so the flag is reset even if the listener call below
        // throws.
        AICloudLASREngine.getUploading(engine).set(false);
        Log.d("AICloudLASREngine", "uploadFile onFailure " + e.getMessage());
        if (AICloudLASREngine.getListener(engine) != null) {
            AICloudLASREngine.getListener(engine).onUploadFileResult(audioPath, null, new AIError(70911, e.getMessage()));

        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        AICloudLASREngine.getUploading(engine).set(false);
        // The body can be read only once, so msg holds the single read of it.
        if (response.isSuccessful() && response.body() != null) {
            String msg = response.body().string();
            Log.d("AICloudLASREngine", "uploadFile " + msg);
            try {
                JSONObject bodyObject = new JSONObject(msg);
                // A missing errno yields -1, which goes to the else branch and becomes an error
                // through errorFromErrno.
                int errno = bodyObject.optInt("errno", -1);
                if (errno == 0) {
                    // getJSONObject and getString throw if data or audio_id is missing, which
                    // lands in the catch below and is reported as a JSON error.
                    String dataObject = bodyObject.getJSONObject("data").getString("audio_id");
                    if (AICloudLASREngine.getTaskRecord(engine) != null) {
                        AICloudLASREngine.getTaskRecord(engine).setAudioId(dataObject);
                        if (AICloudLASREngine.getRecordStore(engine) != null) {
                            AICloudLASREngine.getRecordStore(engine).update(AICloudLASREngine.getTaskRecord(engine));
                        }
                    }
                    // No listener callback is made here. handleUploadSuccess runs even when the
                    // engine has no task record.
                    AICloudLASREngine.handleUploadSuccess(engine);

                } else {
                    if (AICloudLASREngine.getListener(engine) != null) {
                        AICloudLASREngine.getListener(engine).onUploadFileResult(audioPath, null, AICloudLASREngine.errorFromErrno(errno));
                    }
                }
            } catch (Exception e) {
                // Catches any exception from the whole try block, including the record update and
                // handleUploadSuccess, and reports all of them with the same JSON-parse error
                // code.
                e.printStackTrace();
                if (AICloudLASREngine.getListener(engine) != null) {
                    AICloudLASREngine.getListener(engine).onUploadFileResult(audioPath, null, new AIError(74145, "Json解析异常，返回结果不是一个json"));
                }
            }
        } else {
            // Reached for a non-2xx status or a 2xx with no body. Any body text is passed with the
            // HTTP status to errorFromHttpCode.
            String msg = null;
            if (response.body() != null) {
                msg = response.body().string();
                Log.d("AICloudLASREngine", "uploadFile " + msg);
            }
            if (AICloudLASREngine.getListener(engine) != null) {
                AICloudLASREngine.getListener(engine).onUploadFileResult(audioPath, null, AICloudLASREngine.errorFromHttpCode(response.code(), msg));
            }
        }
    }
}
