/*
 * Keeps wake-up settings: an env string of words, thresholds and a major value, plus block size,
 * sample rate, timeout, boundary and continuous-wakeup flags and a resource path.
 * setWordsAndThresholds rewrites env from two arrays; getEnvJson wraps env alone in JSON, while
 * toJson holds only the path and the two flags. The context comes from the same static field the
 * base class uses.
 */
package com.quavador.config3;

import android.content.Context;

import com.quavador.diagnostic.GlobalConfig2;

import org.json.JSONException;
import org.json.JSONObject;

public class WakeupConfig extends BaseConfig{

    public int useOutputBoundary = 0;

    public int continuousWakeupEnable = 0;
    
    public int blockSize = 100;
    
    public int sampleRate = 16000;
    
    public int timeout = 60;
    /**
     * Used unchanged until setEnv or setWordsAndThresholds replaces it.
     */
    public String env = "words=ni hao xiao chi;thresh=0.100;major=1;";
    
  public String resBinPath;


    /**
     * <p>设置唤醒词和门限值</p>
     * Set wake-up words and thresholds
     *
     * @param wordList  唤醒词数组
     * @param threshold 唤醒门限数组
     */
    public void setWordsAndThresholds(String[] wordList, String[] threshold) {

        // Each list is comma-joined and closed with a semicolon; for example {a,b} and {0.3,0.4}
        // give "words=a,b;thresh=0.3,0.4;major=1;". An empty array adds no closing semicolon, and
        // a null array throws.
        StringBuilder words = new StringBuilder();
        for (int i = 0; i < wordList.length; i++) {
            words.append(wordList[i]);
            if (i == wordList.length - 1) {
                words.append(";");
            } else {
                words.append(",");
            }
        }
        StringBuilder threshs = new StringBuilder();
        for (int i = 0; i < threshold.length; i++) {
            threshs.append(threshold[i]);
            if (i == threshold.length - 1) {
                threshs.append(";");
            } else {
                threshs.append(",");
            }
        }
        // Replaces the whole env string, so a value set earlier with setEnv is lost, and major is
        // always 1.
        env = "words=" + words.toString() + "thresh=" + threshs.toString() + "major=1;";
    }

    public void setContinuousWakeupEnable(int continuousWakeupEnable) {
        this.continuousWakeupEnable = continuousWakeupEnable;
    }
    
    public void setBlockSize(int blockSize) {
        this.blockSize = blockSize;
    }
    
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
    
    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }
    
    public void setUseOutputBoundary(int useOutputBoundary) {
        this.useOutputBoundary = useOutputBoundary;
    }
    
    
    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // Leaves out env, block size, sample rate and timeout; a null path drops the
            // resBinPath key because org.json removes keys put with null.
            json.put("resBinPath", resBinPath);
            json.put("useOutputBoundary", useOutputBoundary);
            // The flag is written under the key continusWakeupEnable, while the field and setter
            // are spelled continuous.
            json.put("continusWakeupEnable", continuousWakeupEnable);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    
    public int getContinuousWakeupEnable() {
        return continuousWakeupEnable;
    }
    
    public String getEnv() {
        return env;
    }
    
    public int getBlockSize() {
        return blockSize;
    }
    
    public int getTimeout() {
        return timeout;
    }
    
    public String getResBinPath() {
        return resBinPath;
    }
    
    public int getSampleRate() {
        return sampleRate;
    }
    
    /**
     * Returns env wrapped as {"env": ...}, separate from what toJson produces.
     */
    public String getEnvJson(){
        JSONObject json = new JSONObject();
        try {
            json.put("env",env);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
    
    public int getUseOutputBoundary() {
        return useOutputBoundary;
    }
    
    @Override
    public String toString() {
        return toJson().toString();
    }
    
    public void setEnv(String env) {
        this.env = env;
    }
    
    public void setResBinPath(String resBinPath) {
        this.resBinPath = resBinPath;
    }
    
    @Override
    public Context getContext() {
        // Gives the same result as the inherited method, the shared static context.
        return GlobalConfig2.context;
    }
}
