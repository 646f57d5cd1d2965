/*
 * Holds settings for a local wakeup engine and turns them into one semicolon-separated "env"
 * string inside a JSON object. Callers set words, thresholds and optional second-check words
 * through the setters, then toJson builds the string. When no words are set, the fixed
 * defaultParams string is sent instead. The constructor presets the topic, the tag and zero
 * timeouts on the inherited config.
 */
package com.quavador.config4;

import android.text.TextUtils;

import com.quavador.diagnostic.GlobalConfig2;

import org.json.JSONException;
import org.json.JSONObject;

public class WakeupParams extends AsrConfig{

    public static final String KEY_WORDS = "words";

    public static final String KEY_THRESH = "thresh";

    public static final String KEY_DCHECK = "dcheck";

    public static final String KEY_ENV = "env";

    public static final String TYPE_NAME = "LocalWakeupDnnParams";

    public String resourcePath;

    public String[] words;

    /**
     * Starts as an empty array so the threshold loop in buildEnvString adds nothing when no
     * thresholds are given; setThresholds keeps this non-null by turning null into an empty array.
     */
    public String[] thresholds = new String[0];

    public String[] dcheckWords;

    public int vad = 1;

    public boolean enabled = true;

    public boolean debug = false;

    public String defaultParams = "words=ni hao xiao chi;thresh=0.100;major=1;";


    public WakeupParams() {
        super();
        setTopic("cn.wakeup");
        setConnectTimeout(0);
        setReadTimeout(0);
        setTag(TYPE_NAME);
    }

    @Override
    public WakeupParams clone() throws CloneNotSupportedException {
        return (WakeupParams) super.clone();
    }

    /**
     * Needs words to be non-null, which toJson checks first. Each list ends in ";", so the
     * formatted key=value pieces join with no extra separator. For example, words {"a","b"},
     * thresholds {"0.1","0.2"}, no dcheck and vad 1 give
     * "words=a,b;thresh=0.1,0.2;major=1,1;vad=1;".
     */
    private String buildEnvString() {
        StringBuilder words = new StringBuilder();
        StringBuilder major = new StringBuilder();
        for (int i = 0; i < this.words.length; i++) {
            words.append(this.words[i]);
            // One "1" is added per word, so the major list always has as many entries as the word
            // list.
            major.append("1");
            if (i == this.words.length - 1) {
                words.append(";");
                major.append(";");
            } else {
                words.append(",");
                major.append(",");
            }
        }
        StringBuilder threshsStr = new StringBuilder();
        for (int i = 0; i < this.thresholds.length; i++) {
            threshsStr.append(this.thresholds[i]);
            if (i == this.thresholds.length - 1) {
                threshsStr.append(";");
            } else {
                threshsStr.append(",");
            }
        }

        // The dcheck section is placed between thresh and major only when second-check words are
        // set. An empty array still writes "dcheck=" followed by no value.
        if (dcheckWords != null) {
            StringBuilder dcheckStr = new StringBuilder();
            for (int i=0; i<this.dcheckWords.length; ++i) {
                dcheckStr.append(this.dcheckWords[i]);
                if (i == dcheckWords.length -1) {
                    dcheckStr.append(";");
                }else {
                    dcheckStr.append(",");
                }
            }

            return String.format("%s=%s%s=%s%s=%s%s=%s%s=%s",
                    KEY_WORDS,
                    words.toString(),
                    KEY_THRESH,
                    threshsStr.toString(),
                    KEY_DCHECK,
                    dcheckStr.toString(),
                    "major",
                    major.toString(),
                    "vad",
                    vad +";");
        }else {
            return String.format("%s=%s%s=%s%s=%s%s=%s",
                KEY_WORDS,
                words.toString(),
                KEY_THRESH,
                threshsStr.toString(),
                "major",
                major.toString(),
                "vad",
                vad +";");
        }
    }

    public int getVad() {
        return vad;
    }

    public void setVad(int vad) {
        this.vad = vad;
    }

    public String getResourcePath() {
        // Falls back to the global resource directory plus "/wakeup" only when this path is empty
        // and the global directory is not. Otherwise it returns resourcePath unchanged, which may
        // be null or empty.
        if (TextUtils.isEmpty(resourcePath)) {
            // 取默认路径
            if (!TextUtils.isEmpty(GlobalConfig2.resourceDir)) {
                return GlobalConfig2.resourceDir + "/wakeup";
            }
        }
        return resourcePath;
    }

    public String[] getWords() {
        return words;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * 设置二次唤醒词
     *
     * @param dcheckWords 二次唤醒词
     */
    public void setDcheckWords(String[] dcheckWords) {
        this.dcheckWords = dcheckWords;
    }

    public void setThresholds(String[] thresholds) {
        if (thresholds == null) {
            thresholds = new String[0];
        }
        this.thresholds = thresholds;
    }

    public void setWords(String[] words) {
        this.words = words;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }

    @Override
    public JSONObject toJson() {
        JSONObject json=new JSONObject();
        // 单独处理自定义唤醒词
        try {
            // With no words, the default string is used, and thresholds, dcheck words and vad are
            // all left out.
            if (words != null) {
                json.put(KEY_ENV, buildEnvString());
            } else {
                json.put(KEY_ENV, defaultParams);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

}
