// Stand-in for the engine SDK (DUILite): cloud recognition, a websocket client of the recognition server
// named by the SDK setting ASR_SERVER (on this machine: standin.asr.CloudAsrServer). Speech is found
// locally from the energy of the audio; its PCM goes to the server as binary frames after a start request,
// an empty frame ends it, and the server's answer is the result.
package com.quavador.export.engines2;

import com.quavador.AIError;
import com.quavador.AIResult;
import com.quavador.config.PlayerConfig;
import com.quavador.export.config.AICloudASRConfig;
import com.quavador.export.intent.AICloudASRIntent;
import com.quavador.export.listeners.AIASRListener;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

public class AICloudASREngine {
    /** The server the tree names for cloud recognition, read through the setting ASR_SERVER. */
    public static final String SERVER_KEY = "ASR_SERVER";
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private AIASRListener listener;
    private AICloudASRIntent intent;
    private AudioLevel.Segmenter segmenter;
    private WebSocket socket;
    private boolean ended;

    public static AICloudASREngine createInstance() {
        return new AICloudASREngine();
    }

    public void init(AICloudASRConfig config, AIASRListener listener) {
        this.listener = listener;
        listener.onInit(0);
    }

    public void start(AICloudASRIntent intent) {
        this.intent = intent;
        int pause = intent.json.optInt("pauseTime", 500);
        segmenter = new AudioLevel.Segmenter(pause > 0 ? pause : 500);
        ended = false;
        String server = PlayerConfig.getInstance().getPropertyOrDefault(SERVER_KEY, "ws://asr.service.example/service/v2");
        final AICloudASRIntent session = intent;
        socket = CLIENT.newWebSocket(new Request.Builder().url(server).build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                AIASRListener listener = AICloudASREngine.this.listener;
                if (AICloudASREngine.this.intent != session || listener == null) {
                    return;
                }
                AICloudASREngine.this.intent = null;
                webSocket.close(1000, "done");
                AIResult result = new AIResult();
                result.setResultObject(text);
                result.setResultType(AIResult.RESULT_TYPE_JSON);
                result.setLast(true);
                listener.onResults(result);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                AIASRListener listener = AICloudASREngine.this.listener;
                if (AICloudASREngine.this.intent == session && listener != null) {
                    AICloudASREngine.this.intent = null;
                    listener.onError(new AIError(70603, "asr server: " + t));
                }
            }
        });
        socket.send(intent.toString());
        listener.onReadyForSpeech();
    }

    public void feedData(byte[] data, int len) {
        if (intent == null || listener == null || data == null || ended) {
            return;
        }
        segmenter.feed(data, len, (frame, event) -> {
            if (intent == null || ended) {
                return;
            }
            socket.send(ByteString.of(frame));
            listener.onRmsChanged(segmenter.lastDb);
            if (event == AudioLevel.BEGIN) {
                listener.onBeginningOfSpeech();
            } else if (event == AudioLevel.END) {
                listener.onEndOfSpeech();
                finish();
            }
        });
    }

    /** The audio is complete: the server answers it. */
    private void finish() {
        ended = true;
        socket.send(ByteString.EMPTY);
    }

    public void stop() {
        if (intent != null && !ended) {
            finish();
        }
    }

    public void cancel() {
        intent = null;
        if (socket != null) {
            socket.cancel();
        }
    }

    public void destroy() {
        cancel();
        listener = null;
    }
}
