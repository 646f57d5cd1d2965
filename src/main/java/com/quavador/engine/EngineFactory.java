/*
 * Static methods hand out engine adapters behind the libcomm interfaces, and callers own what they
 * get. Holder relies on JVM class initialisation to build the singleton and the auth engine
 * lazily, once, on first access. getRecordid is the only instance method, reached through
 * Holder.instance.
 */
package com.quavador.engine;

import com.quavador.libcomm.abslite.IAsrppEngine;
import com.quavador.libcomm.abslite.IAuthEngine;
import com.quavador.libcomm.abslite.ICloudAsrEngine;
import com.quavador.libcomm.abslite.ILocalAsrEngine;
import com.quavador.libcomm.abslite.ITtsEngine;
import com.quavador.libcomm.abslite.IUploadAnalysisAudio;
import com.quavador.libcomm.abslite.IUploadAnalysisConfig;
import com.quavador.libcomm.abslite.IUploadAnalysisMonitor;
import com.quavador.libcomm.abslite.IVadEngine;
import com.quavador.libcomm.abslite.IVoipEngine;
import com.quavador.libcomm.abslite.IVprintEngine;
import com.quavador.libcomm.bean.upload.UploadParam;
import java.util.UUID;

/**
 * Creates the engine adapters behind the libcomm.abslite interfaces. The auth engine is one per
 * process; the others are new on each call.
 */
public class EngineFactory {

    /**
     * The first touch of Holder builds both fields, even when only one is wanted; class
     * initialisation makes this thread-safe without locks.
     */
    public static class Holder {
        public static final EngineFactory instance = new EngineFactory();
        static final IAuthEngine authEngine = new AuthEngineImpl();
    }

    /** A fresh record id (32 hex digits) for one session's audio. */
    public String getRecordid() {
        // A random UUID such as 123e4567-e89b-12d3-a456-426614174000 becomes
        // 123e4567e89b12d3a456426614174000, 32 characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static IAuthEngine getAuthEngine() {
        // Every caller gets the same object, so its state is shared process-wide.
        return Holder.authEngine;
    }

    public static ICloudAsrEngine getCloudAsrEngine() {
        // Despite the name get, each call builds a new engine, as getNluEngine does too.
        return new CloudAsrEngineImpl();
    }

    public static ILocalAsrEngine createLocalAsrEngine() {
        return new LocalAsrEngineProxy();
    }

    public static ITtsEngine createLocalTtsEngine() {
        return new TtsEngineImpl();
    }

    public static ITtsEngine createCloudTtsEngine() {
        return new CloudTtsProxy();
    }

    public static IVadEngine createVadEngine() {
        return new VadProxy();
    }

    public static IVoipEngine createVoipEngine() {
        return new VoipEngineImpl();
    }

    public static IVprintEngine createVprintEngine() {
        return new VprintEngineImpl();
    }

    /** An ASR post-processing (gender/age) engine. */
    public static IAsrppEngine create() {
        return new AsrppEngineImpl();
    }

    /** The telemetry uploader. */
    public static IUploadAnalysisMonitor createMonitor(UploadParam param, IUploadAnalysisMonitor.EncodeCallback callback) {
        return new AnalysisUploadProxy(param, callback);
    }

    public static com.quavador.libcomm.abslite.INluEngine getNluEngine() {
        return new NluEngineImpl();
    }

    public static com.quavador.libcomm.abslite.IGramEngine createGramEngine() {
        return new GramEngineImpl();
    }

    public static com.quavador.libcomm.abslite.ILocalDMEngine createLocalDmEngine() {
        return new LocalDmEngineProxy();
    }

    /** A wakeup audio uploader (param.uploadType 0 wakeup, 1 pre-wakeup). */
    public static IUploadAnalysisAudio createAudio(UploadParam param) {
        return new AnalysisUploader(param);
    }

    /** Reads the upload configuration from the log server. */
    public static IUploadAnalysisConfig createConfig() {
        return new AnalysisConfigProvider();
    }
}
