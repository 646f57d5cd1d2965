package com.quavador.libcomm.abslite;

import com.quavador.libcomm.bean.gram.GramConfig;

/**
 * Local grammar compiler: builds the recogniser's net bin from an xbnf grammar.
 */
public interface IGramEngine {
    void init(GramConfig config, OnGramListener listener);

    void build(String grammar, String outputPath);

    void destroy();

    String getVersion();

    interface OnGramListener {
        void onInit();

        void onBuild(String id);

        void onError(String id, String errMsg);
    }
}
