/*
 * init takes the config and the listener. startDui sends a skill's text with its pinyin, and
 * startNavi sends text to the navi side. Results arrive as strings through onResult. The sync
 * methods pass context, and the Ldm methods read and replace one vocabulary's list.
 */
package com.quavador.libcomm.abslite;

import com.quavador.libcomm.bean.nlu.LocalNluConfig;

import java.util.List;

/**
 * Local semantic (NLU) engine: a DUI pipeline for skills and an optional navi one.
 */
public interface INluEngine {
    void init(LocalNluConfig config, OnNluListener listener);

    void startDui(String skillId, String text, String pinyin);

    void startNavi(String text);

    void stop();

    void cancel();

    void destroy();

    void syncDuiTask(String context);

    void syncNaviTask(String context);

    List<String> getLdmContents(String vocabName);

    void updateLdmContents(String vocabName, List<String> list);

    String getVersion();

    interface OnNluListener {
        void onInit();

        void onResult(String result);

        void onError(String errId, String error);
    }
}
