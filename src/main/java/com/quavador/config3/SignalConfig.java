/*
 * Collects signal-processing settings (model paths, wake words, thresholds, volume and recorder
 * options, an optional near-wakeup config) and turns them into one JSON object for the engine.
 * toJson rebuilds the public json field on each call: non-empty paths are copied, env is either
 * taken as set or assembled from the word and threshold arrays by buildEnvString, and the volume
 * and native library keys depend on the recorder type held in GlobalConfig2. setRecorderType
 * writes that shared global, so it must run before toJson for the library choice to follow this
 * config. toString also goes through toJson.
 */
package com.quavador.config3;

import android.text.TextUtils;

import com.quavador.common.Log;
import com.quavador.export.config.NearWakeupConfig;
import com.quavador.diagnostic.GlobalConfig2;
import com.quavador.audio.JsonUtils;
import com.quavador.kernel.Fespa;
import com.quavador.kernel.Fespd;
import com.quavador.kernel.Fespl;

import org.json.JSONObject;

public class SignalConfig extends BaseConfig {
    public static final String TAG = "LocalSignalProcessingCo";
    public String aecBinPath = "";
    public String wakeupBinPath = "";
    public String sspeBinPath;
    public String beamformingBinPath = "";

    /**
     * Only the value 1 forces maxVolume into the JSON; -1 and any other value fall through to the
     * recorder-type check.
     */
    public int maxVolume = -1;

    public String env;
    public int[] dchecks;
    public float[] thresholds;
    public float[] thresholds2;
    public int[] majors;

    /**
     * Defaults to 0, which toJson writes out because it passes the non-negative check.
     */
    public int rollBack;
    public boolean vad;
    public String[] wordList;

    public NearWakeupConfig nearWakeupConfig;
    
    public JSONObject json;
    
    /**
     * The queue size and retry count are only stored and returned here; toJson does not write
     * either of them.
     */
    public int queueSize = 20;
    public int retryCount = 5;
    public int channels = 0;
    // 指定录音设备类型
    public int recorderType = -1;

    public String label;
    public static final String AEC_BIN_PATH = "aecBinPath";
    public static final String WAKEUP_BIN_PATH = "wakeupBinPath";
    public static final String BEAMFORMING_BIN_PATH = "beamformingBinPath";
    public static final String ENV = "env";
    public static final String ROLL_BACK = "rollBack";
    public static final String WORDS = "words";
    public static final String THRESH = "thresh";
    public static final String THRESH2 = "thresh2";
    public static final String MAJOR = "major";
    public static final String DCHECK = "dcheck";
    public static final String MAX_VOLUME = "maxVolume";

    public void setThresholds(float[] thresholds) {
        this.thresholds = thresholds;
    }

    public void setWords(String[] wordList) {
        this.wordList = wordList;
    }

    public void setMaxVolume(int maxVolume) {
        this.maxVolume = maxVolume;
    }
    
    /**
     * Besides storing the value on this instance, any type other than -1 overwrites the
     * process-wide recorder type, which toJson and every other config read.
     */
    public void setRecorderType(int recorderType) {
        this.recorderType = recorderType;
        if (recorderType != -1) {
            GlobalConfig2.recorderType = recorderType;
        }
    }

    public void setBeamformingBinPath(String beamformingBinPath) {
        this.beamformingBinPath = beamformingBinPath;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public void setQueueSize(int queueSize) {
        this.queueSize = queueSize;
    }


    public void setWakeupBinPath(String wakeupBinPath) {
        this.wakeupBinPath = wakeupBinPath;
    }
    
    @Override
    public JSONObject toJson() {
        // Assigns a fresh object to the field on every call, so the last result is kept and
        // earlier ones are dropped.
        json = new JSONObject();

        // Null or empty paths are skipped; since aecBinPath and the other empty-string defaults
        // count as empty, they appear only once set.
        if (!TextUtils.isEmpty(aecBinPath)) {
            JsonUtils.put(json, AEC_BIN_PATH, aecBinPath);
        }

        if (!TextUtils.isEmpty(wakeupBinPath)) {
            JsonUtils.put(json, WAKEUP_BIN_PATH, wakeupBinPath);
        }

        if (!TextUtils.isEmpty(sspeBinPath)) {
            JsonUtils.put(json, "sspeBinPath", sspeBinPath);
        }

        if (!TextUtils.isEmpty(beamformingBinPath)) {
            JsonUtils.put(json, BEAMFORMING_BIN_PATH, beamformingBinPath);
        }

        // An explicit env string wins; otherwise one is built from the arrays, and that built
        // string always holds at least the vad entry.
        if (!TextUtils.isEmpty(env)) {
            JsonUtils.put(json, ENV, env);
        } else {
            JsonUtils.put(json, ENV, buildEnvString());
        }

        if (rollBack >= 0) {
            JsonUtils.put(json, ROLL_BACK, rollBack);
        }

        // For recorder types 2, 3, 6, 10 and 11, maxVolume is added only while the global
        // maxVolumeEnabled flag is true, and 1 on this config adds it regardless.
        if (maxVolume == 1) {
            JsonUtils.put(json, MAX_VOLUME, 1);
        } else if (GlobalConfig2.recorderType == 2 || GlobalConfig2.recorderType == 6
                || GlobalConfig2.recorderType == 3 || GlobalConfig2.recorderType == 10
                || GlobalConfig2.recorderType == 11) {
            if (GlobalConfig2.maxVolumeEnabled) {
                JsonUtils.put(json, MAX_VOLUME, 1);
            }
        }
        // Network and MDS sections, plus the native library keys, are emitted only when a
        // near-wakeup config is attached.
        if (nearWakeupConfig != null) {
            JsonUtils.put(json, "netCfg", nearWakeupConfig.toNetJson());
            JsonUtils.put(json, "mdsCfg", nearWakeupConfig.toMdsJson());
            // The recorder type read here is the global one, not this instance's field, so a type
            // set on another config decides the library.
            if (GlobalConfig2.recorderType == 1 || GlobalConfig2.recorderType == 7) {
                // 读取静态字段，确保类已初始化
                boolean libraryLoaded = Fespd.libraryLoaded;
                JsonUtils.put(json, "libraryPath", buildLibraryName("fespd"));
                JsonUtils.put(json, "libraryType", "fespd");
            } else if (GlobalConfig2.recorderType == 2
                    || GlobalConfig2.recorderType == 8
                    || GlobalConfig2.recorderType == 10) {
                // 读取静态字段，确保类已初始化
                boolean libraryLoaded = Fespl.libraryLoaded;
                JsonUtils.put(json, "libraryPath", buildLibraryName("fespl"));
                JsonUtils.put(json, "libraryType", "fespl");
            } else if (GlobalConfig2.recorderType == 3
                    || GlobalConfig2.recorderType == 6
                    || GlobalConfig2.recorderType == 9
                    || GlobalConfig2.recorderType == 11) {
                // 读取静态字段，确保类已初始化
                boolean libraryLoaded = Fespa.libraryLoaded;
                JsonUtils.put(json, "libraryPath", buildLibraryName("fespa"));
                JsonUtils.put(json, "libraryType", "fespa");
            } else {
                // For any other recorder type only a warning is logged, and the JSON has no
                // libraryPath or libraryType.
                Log.w(TAG, "RecoderType set wrong: " + GlobalConfig2.recorderType);
            }
        }
  
        return json;
    }

    public String getAecBinPath() {
        return aecBinPath;
    }

    public String getBeamformingBinPath() {
        return beamformingBinPath;
    }

    public int getChannels() {
        return channels;
    }

    public String getEnv() {
        return env;
    }

    public int[] getMajors() {
        return majors;
    }

    public int getMaxVolume() {
        return maxVolume;
    }
    
    public int getRecorderType() {
        return recorderType;
    }

    public NearWakeupConfig getNearWakeupConfig() {
        return nearWakeupConfig;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getRollBack() {
        return rollBack;
    }

    public String getSspeBinPath() {
        return sspeBinPath;
    }

    public int getQueueSize() {
        return queueSize;
    }

    public float[] getThresholds() {
        return thresholds;
    }

    public String getWakeupBinPath() {
        return wakeupBinPath;
    }

    public String[] getWords() {
        return wordList;
    }

    public boolean hasSspeBinPath() {
        return !TextUtils.isEmpty(sspeBinPath);
    }

    @Override
    public String toString() {
        // Rebuilds the JSON on every call and replaces the stored json field as a side effect.
        return toJson().toString();
    }

    public boolean isVad() {
        return vad;
    }

    /**
     * Joins each non-empty array as key=a,b,c; and always appends vad; for example words {a,b},
     * thresholds {0.5f} and vad false give "words=a,b;thresh=0.5;vad=0;".
     */
    private String buildEnvString() {
        StringBuilder envBuilder = new StringBuilder();
        String split = ";";
        String comma = ",";
        // Null and empty arrays are skipped, so their key is left out rather than written with no
        // value.
        if (wordList != null && wordList.length > 0) {
            StringBuilder words = new StringBuilder();
            for (int i = 0; i < wordList.length; i++) {
                String word = wordList[i];
                words.append(word);
                if (i != wordList.length - 1) {
                    words.append(comma);
                }
            }
            envBuilder.append(WORDS).append("=").append(words.toString()).append(split);
        }

        if (thresholds != null && thresholds.length > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < thresholds.length; i++) {
                float threshold = thresholds[i];
                builder.append(threshold);
                if (i != thresholds.length - 1) {
                    builder.append(comma);
                }
            }
            envBuilder.append(THRESH).append("=").append(builder.toString())
                    .append(split);
        }

        if (thresholds2 != null && thresholds2.length > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < thresholds2.length; i++) {
                // Produces the same comma-joined form as the other arrays, with the float text
                // from string concatenation.
                builder.append(thresholds2[i] + "");
                if (i != thresholds2.length - 1) {
                    builder.append(comma);
                }
            }
            envBuilder.append(THRESH2 + "=" + builder + ";");
        }

        if (majors != null && majors.length > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < majors.length; i++) {
                int major = majors[i];
                builder.append(major);
                if (i != majors.length - 1) {
                    builder.append(comma);
                }
            }
            envBuilder.append(MAJOR).append("=").append(builder.toString())
                    .append(split);
        }

        if (dchecks != null && dchecks.length > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < dchecks.length; i++) {
                int dcheck = dchecks[i];
                builder.append(dcheck);
                if (i != dchecks.length - 1) {
                    builder.append(comma);
                }
            }
            envBuilder.append(DCHECK).append("=").append(builder.toString())
                    .append(split);
        }
        // The vad flag is always present, written as 1 or 0.
        envBuilder.append("vad").append("=").append(vad ? "1" : "0").append(split);
        return envBuilder.toString();
    }

    public void setDchecks(int[] dchecks) {
        this.dchecks = dchecks;
    }

    public void setThresholds2(float[] thresholds2) {
        this.thresholds2 = thresholds2;
    }

    public void setVad(boolean vad) {
        this.vad = vad;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setRollBack(int rollBack) {
        this.rollBack = rollBack;
    }

    public void setSspeBinPath(String sspeBinPath) {
        this.sspeBinPath = sspeBinPath;
    }

    public static String buildLibraryName(String name) {
        // Wraps a base name in the shared-library form, for example "fespd" becomes "libfespd.so".
        return "lib" + name + ".so";
    }

    public void setNearWakeupConfig(NearWakeupConfig nearWakeupConfig) {
        this.nearWakeupConfig = nearWakeupConfig;
    }

    public void setMajors(int[] majors) {
        this.majors = majors;
    }

    public void setAecBinPath(String aecBinPath) {
        this.aecBinPath = aecBinPath;
    }

    public void setChannels(int channels) {
        this.channels = channels;
    }
}
