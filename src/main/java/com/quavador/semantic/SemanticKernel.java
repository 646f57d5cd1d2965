/*
 * Runs a worker loop that takes queued messages: message 1 builds an engine from a SemanticConfig,
 * 2 passes a string to the engine, 7 tears the engine down and ends the loop, and 8 hands an
 * AIError to the listener. Engine output comes back through SemanticCallback, and payloads with id
 * 0 are parsed as JSON and delivered as AIResults. Text messages are dropped until init has set
 * the engine.
 */
package com.quavador.semantic;

import com.quavador.AIError;
import com.quavador.AIResult;
import com.quavador.common.Log;
import com.quavador.config3.SemanticConfig;
import com.quavador.diagnostic.BaseKernel;
import com.quavador.kernel.Semantic;
import com.quavador.message.KernelMessage;
import com.quavador.util.LogUtil;

import org.json.JSONObject;

public class SemanticKernel extends BaseKernel {
    public static final String TAG = "SemanticKernel";
    public Semantic engine;
    public SemanticListener listener;
    public SemanticCallback callback;
    public SemanticConfig config;

    public SemanticKernel(SemanticListener listener) {
        super(TAG,listener);
        this.listener = listener;
    }

    private class SemanticCallback implements Semantic.semantic_callback {

        @Override
        public int run(int cbid, byte[] data, int type) {
            // The third argument serves as the payload length, so only the first type bytes of
            // data are kept.
            byte[] buf = new byte[type];
            System.arraycopy(data, 0, buf, 0, type);
            // 回调id为0时是语义结果
            if (cbid == 0) {
                // The bytes are decoded with the platform default charset.
                handleResult(new String(buf));
            }
            return 0;
        }

    }

    private void handleResult(String res) {
        Log.d(TAG, "LOCAL.SEMANTIC.RESULT: " + res);
        AIResult result = new AIResult();
        result.setResultType(0);
        result.setTimestamp(System.currentTimeMillis());
        try {
            JSONObject jsonObject = new JSONObject(res);
            result.setResultObject(res);

            // The last flag is set only when eof is present; without it, setLast is never called.
            if (jsonObject.has("eof")) {// eof为1表示最后一条结果
                // optInt falls back to 1 when eof is not an integer, so such a result is marked
                // last.
                int eof = jsonObject.optInt("eof", 1);
                if (eof == 1) {
                    result.setLast(true);
                } else {
                    result.setLast(false);
                }
            }
            if (listener != null) {
                listener.onResults(result);
            }
        } catch (Exception e) {
            // On unparsable JSON the listener still gets a result, carrying "{}" instead of the
            // raw text.
            e.printStackTrace();
            result.setResultObject("{}");
            if (listener != null) {
                listener.onResults(result);
            }
        }
    }

    @Override
    public void run() {
        super.run();
        do {
            boolean finish = false;
            // A null message returns straight away, skipping quit().
            KernelMessage msg = this.pollMessage();
            if (msg == null)
                return;

            int initResult;
            switch (msg.what) {
                case 1: // init
                    engine = new Semantic();
                    config = (SemanticConfig) msg.obj;
                    initResult = initEngine(engine, config);
                    LogUtil.logValue("initSemantic: ", initResult, TAG);
                    // The listener receives 0 on success and -1 on failure or a null config;
                    // unlike handleResult, it is not null-checked here.
                    listener.onInit(initResult);
                    break;
                case 2: // text
                    if (engine != null) {
                        engine.a((String) msg.obj);
                    }
                    break;
                case 7:
                    if (engine != null) {
                        engine.a();
                        engine = null;
                    }
                    if (callback != null)
                        callback = null;
                    // Only message 7 leaves the loop, and that leads to quit().
                    finish = true;
                    break;
                case 8:
                    AIError error = (AIError) msg.obj;
                    listener.onError(error);
                    break;
            }
            if (finish)
                break;
        } while (true);

        quit();
    }

    public int initEngine(Semantic engine, SemanticConfig config) {
        int ret = -1;
        if (config != null) {
            String Opt = config.toJSON().toString();
            Log.d(TAG, "config: " + Opt);
            SemanticCallback semanticCallback = new SemanticCallback();
            // Keeps a reference to the callback that is handed to the engine.
            callback = semanticCallback;

            long result = engine.a(Opt, semanticCallback);
            // A zero handle counts as failure.
            if (result == 0) {
                Log.e(TAG, "引擎初始化失败,请检查资源文件是否在指定路径下！");
                ret = -1;
            } else {
                Log.d(TAG, "引擎初始化成功");
                ret = 0;
            }
        } else {
            Log.e(TAG, "config == null");
        }
        return ret;
    }

    public int startSemantic(String text) {
        int ret = engine.a(text);
        LogUtil.logValue("ret:", ret, TAG);
        // A negative return queues message 8 with code 70902, so the loop later reports it through
        // listener.onError.
        if (ret < 0) {
            AIError error = new AIError(70902, "无法启动引擎!");
            messageQueue.put(new KernelMessage(8, error));
        }
        return ret;
    }
}
