/*
 * Gathers the wakeup module settings in one mutable object: the KernelType, hw, the near-wakeup
 * and sspe flags, and seven nested config objects. Each nested object is created by its field
 * initializer, so a fresh WakeupCfg can be read through its getters without null checks, though
 * the public fields can still be replaced. Several KEY_* constants hold the same text as nested
 * field names, such as resBinPath, channels and micNum. Some setters return their object for
 * chaining and others return void, so a chain of calls ends at the first void setter.
 */
package com.quavador.libcomm.bean.wakeup;

import java.util.Collection;

/**
 *  唤醒模块的参数配置
 */
public class  WakeupCfg {
    /**
     * 唤醒引擎类型
     */
    public KernelType kernelType = KernelType.TYPE_WAKEUP;
    /**
     * 硬件配置
     */
    public int hw = 0;
    /**
     * 是否采用近距离唤醒
     */
    public boolean useNearWakeup;
    /**
     * 用于控制录音时，是否开启硬件回音消除功能
     */
    public boolean sspe;

    /**
     * 唤醒配置参数
     */
    public WakeupConfig wakeupConfig = new WakeupConfig();
    /**
     * 增量唤醒配置参数
     */
    public WakeupIncrementConfig wakeupIncrementConfig = new WakeupIncrementConfig();
    /**
     * 降噪配置
     */
    public NRConfig nrConfig = new NRConfig();
    /**
     * 回音消除配置
     */
    public EchoConfig echoConfig = new EchoConfig();
    /**
     * fespx 的配置
     */
    public FespxConfig fespxConfig = new FespxConfig();
    /**
     * 近距离唤醒的配置
     */
    public NearWakeupConfig nearWakeupConfig = new NearWakeupConfig();


    /**
     * 唤醒参数配置
     */
    public WakeupParam wakeupParam = new WakeupParam();

    /**
     * Getters hand back the live nested objects, not copies, so changing a returned EchoConfig or
     * other sub-config changes this WakeupCfg directly.
     */
    public EchoConfig getEchoConfig() {
        return echoConfig;
    }

    public FespxConfig getFespxConfig() {
        return fespxConfig;
    }

    public int getHw() {
        return hw;
    }

    /**
     * Returns TYPE_WAKEUP unless setKernelType or a direct field write has replaced it.
     */
    public KernelType getKernelType() {
        return kernelType;
    }

    public NearWakeupConfig getNearWakeupConfig() {
        return nearWakeupConfig;
    }

    public NRConfig getNrConfig() {
        return nrConfig;
    }

    public WakeupConfig getWakeupConfig() {
        return wakeupConfig;
    }

    public WakeupIncrementConfig getWakeupIncrementConfig() {
        return wakeupIncrementConfig;
    }

    public WakeupParam getWakeupParam() {
        return wakeupParam;
    }

    public boolean isSspe() {
        return sspe;
    }

    public boolean isUseNearWakeup() {
        return useNearWakeup;
    }

    public void setHw(int hw) {
        this.hw = hw;
    }

    /**
     * Unlike setHw, setSspe and setUseNearWakeup, this returns the config, so it can open an
     * expression such as new WakeupCfg().setKernelType(KernelType.TYPE_FESPX).
     */
    public WakeupCfg setKernelType(KernelType kernelType) {
        this.kernelType = kernelType;
        return this;
    }

    public void setSspe(boolean sspe) {
        this.sspe = sspe;
    }

    public void setUseNearWakeup(boolean useNearWakeup) {
        this.useNearWakeup = useNearWakeup;
    }

    @Override
    public String toString() {
        // Builds the text from each nested object's own toString, so a sub-config set to null
        // appears as null. The words collections inside FespxConfig and WakeupParam print their
        // WordBean elements through WordBean.toString when they are standard collections.
        return "WakeupCfg{" +
                "kernelType=" + kernelType +
                ", hw=" + hw +
                ", useNearWakeup=" + useNearWakeup +
                ", sspe=" + sspe +
                ", wakeupConfig=" + wakeupConfig +
                ", wakeupIncrementConfig=" + wakeupIncrementConfig +
                ", nrConfig=" + nrConfig +
                ", echoConfig=" + echoConfig +
                ", fespxConfig=" + fespxConfig +
                ", nearWakeupConfig=" + nearWakeupConfig +
                ", wakeupParam=" + wakeupParam +
                '}';
    }

    /**
     * Nothing in this class reads these constants. Their values repeat field names from the nested
     * classes; for example, KEY_MIC_NUM holds "micNum" like EchoConfig.micNum, and KEY_ROLLBACK
     * holds "rollBack" like FespxConfig.rollBack.
     */
    public static final String  KEY_RES_BIN_PATH = "resBinPath";
    public static final String  KEY_CHANNELS = "channels";
    public static final String  KEY_MIC_NUM = "micNum";
    public static final String  KEY_SAMPLE_FORMAT = "sampleFormat";
    public static final String  KEY_ENV = "env";
    public static final String  KEY_AEC_BIN_PTAH = "aecBinPath";
    public static final String  KEY_WAKUP_BIN_PATH = "wakeupBinPath";
    public static final String  KEY_BEAMFORMING_BIN_PATH = "beamformingBinPath";
    public static final String  KEY_ROLLBACK = "rollBack";
    public static final String  KEY_MAX_VOLUME = "maxVolume";
    public static final String  KEY_CONTINUS_WAKEUP_ENABLE= "continusWakeupEnable";
    public static final String  KEY_USE_OUT_PUT_BOUNDARY= "useOutputBoundary";

    /**
     * 唤醒的参数表
     */
    public static class WakeupConfig {
        /**
         * 唤醒资源文件路径
         */
        public String resBinPath;

        /**
         * 是否使用输出边界 set =1
         */
        public int useOutputBoundary = 0;

        /**
         * 连续唤醒功能 （1 开启检测 0 未开启）
         */
        public int continuousWakeupEnable =0 ;

        /**
         * Neither flag has a range check, so any int passed to a setter comes back unchanged.
         */
        public int getContinuousWakeupEnable() {
            return continuousWakeupEnable;
        }

        public String getResBinPath() {
            return resBinPath;
        }

        public int getUseOutputBoundary() {
            return useOutputBoundary;
        }

        /**
         * Each WakeupConfig setter returns this, so
         * cfg.getWakeupConfig().setResBinPath(p).setUseOutputBoundary(1) works as one expression.
         */
        public WakeupConfig setContinuousWakeupEnable(int continuousWakeupEnable) {
            this.continuousWakeupEnable = continuousWakeupEnable;
            return this;
        }

        public WakeupConfig setResBinPath(String resBinPath) {
            this.resBinPath = resBinPath;
            return this;
        }

        public WakeupConfig setUseOutputBoundary(int useOutputBoundary) {
            this.useOutputBoundary = useOutputBoundary;
            return this;
        }

        @Override
        public String toString() {
            return "WakeupConfig{" +
                    "resBinPath='" + resBinPath + '\'' +
                    ", useOutputBoundary=" + useOutputBoundary +
                    ", continuousWakeupEnable=" + continuousWakeupEnable +
                    '}';
        }
    }

    /**
     * 增量唤醒
     */
    public static class WakeupIncrementConfig {
        /**
         * 端点资源文件路径
         */
        public String vadRes;
        /**
         * 唤醒资源文件路径
         */
        public String acousticRes;

        public String getAcousticRes() {
            return acousticRes;
        }

        public String getVadRes() {
            return vadRes;
        }

        /**
         * Unlike WakeupConfig, these setters return void, so the two paths must be set in separate
         * statements; both start as null.
         */
        public void setAcousticRes(String acousticRes) {
            this.acousticRes = acousticRes;
        }

        public void setVadRes(String vadRes) {
            this.vadRes = vadRes;
        }

        @Override
        public String toString() {
            return "WakeupIncrementConfig{" +
                    "vadRes='" + vadRes + '\'' +
                    ", acousticRes='" + acousticRes + '\'' +
                    '}';
        }
    }

    /**
     * 降噪配置
     */
    public static class NRConfig {

        /**
         * Setting this path does not touch enable, which stays false until setEnable(true); both
         * NRConfig setters return the object, so they can be chained.
         */
        public String resBinPath;

        public boolean enable =false;

        public String getResBinPath() {
            return resBinPath;
        }

        public boolean isEnable() {
            return enable;
        }

        public NRConfig setEnable(boolean enable) {
            this.enable = enable;
            return this;
        }

        public NRConfig setResBinPath(String resBinPath) {
            this.resBinPath = resBinPath;
            return this;
        }

        @Override
        public String toString() {
            return "NRConfig{" +
                    "resBinPath='" + resBinPath + '\'' +
                    ", enable=" + enable +
                    '}';
        }
    }

    /**
     * 回音消除的配置
     */
    public static class EchoConfig {
        /**
         * 回音消除的资源文件
         */
        public String resBinPath;

        /**
         * 输出声道
         */
        public int channels = 2;

        /**
         * 麦克风数目
         */
        public int micNum = 1;

        /**
         * 采样位数(pcm的码流大小 8/16/24/32->8bit/16bit/24bit/32bit)
         */
        public int sampleFormat = 16;

        /**
         * Defaults to false like NRConfig.enable; the channels, micNum and sampleFormat defaults
         * of 2, 1 and 16 stay in place whether or not this flag is set.
         */
        public boolean enable = false;

        public int getChannels() {
            return channels;
        }

        public int getMicNum() {
            return micNum;
        }

        public String getResBinPath() {
            return resBinPath;
        }

        public int getSampleFormat() {
            return sampleFormat;
        }

        public boolean isEnable() {
            return enable;
        }

        /**
         * Nothing ties channels to micNum or limits sampleFormat to 8, 16, 24 or 32, so every
         * setter stores any int as given.
         */
        public EchoConfig setChannels(int channels) {
            this.channels = channels;
            return this;
        }

        public EchoConfig setEnable(boolean enable) {
            this.enable = enable;
            return this;
        }

        public EchoConfig setMicNum(int micNum) {
            this.micNum = micNum;
            return this;
        }

        public EchoConfig setResBinPath(String resBinPath) {
            this.resBinPath = resBinPath;
            return this;
        }

        public EchoConfig setSampleFormat(int sampleFormat) {
            this.sampleFormat = sampleFormat;
            return this;
        }

        @Override
        public String toString() {
            return "EchoConfig{" +
                    "resBinPath='" + resBinPath + '\'' +
                    ", channels=" + channels +
                    ", micNum=" + micNum +
                    ", sampleFormat=" + sampleFormat +
                    ", enable=" + enable +
                    '}';
        }
    }

    /**
     * fespx 的参数
     */
    public static class FespxConfig {

        /**
         * Null until set, as are beamformingBinPath and sspeBin; toString prints such values as
         * 'null' in quotes.
         */
        public String aecBinPath = null; //自带回音消除资源文件

        /**
         * Unlike the three other path fields here, this one starts as a non-null empty string, so
         * a null test alone does not show whether it was set.
         */
        public String wakeupBinPath = "";

        public String beamformingBinPath = null; //波束赋形的数据

        /**
         * Has only a void setter, as maxVolume does, so neither can sit inside a chain of
         * FespxConfig setters.
         */
        public String sspeBin = null ;
        /**
         * 声源定位的回退角度
         */
        public int rollBack = 0;

        /**
         * 唤醒词参数配置
         */
        public Collection<WordBean> words;

        /**
         * Starts at -1 and is stored exactly as setMaxVolume receives it; nothing here checks its
         * range.
         */
        public int maxVolume = -1 ;

        /**
         * Defaults to 2 and, like rollBack, is stored without any range check.
         */
        public int micType = 2;

        /**
         * FespxConfig getters return the fields directly, including the words collection itself,
         * so edits made through a returned collection reach this config.
         */
        public String getAecBinPath() {
            return aecBinPath;
        }

        public String getBeamformingBinPath() {
            return beamformingBinPath;
        }

        public int getMaxVolume() {
            return maxVolume;
        }

        public int getMicType() {
            return micType;
        }

        public int getRollBack() {
            return rollBack;
        }

        public String getSspeBin() {
            return sspeBin;
        }

        public String getWakeupBinPath() {
            return wakeupBinPath;
        }

        public Collection<WordBean> getWords() {
            return words;
        }

        public FespxConfig setAecBinPath(String aecBinPath) {
            this.aecBinPath = aecBinPath;
            return this;
        }

        public FespxConfig setBeamformingBinPath(String beamformingBinPath) {
            this.beamformingBinPath = beamformingBinPath;
            return this;
        }

        public void setMaxVolume(int maxVolume) {
            this.maxVolume = maxVolume;
        }

        public FespxConfig setMicType(int micType) {
            this.micType = micType;
            return this;
        }

        public FespxConfig setRollBack(int rollBack) {
            this.rollBack = rollBack;
            return this;
        }

        public void setSspeBin(String sspeBin) {
            this.sspeBin = sspeBin;
        }

        public FespxConfig setWakeupBinPath(String wakeupBinPath) {
            this.wakeupBinPath = wakeupBinPath;
            return this;
        }


        /**
         * Stores the caller's collection reference rather than a copy, so later additions or
         * removals by the caller show up here. This list is separate from WakeupParam.words, and
         * nothing here keeps the two in step.
         */
        public FespxConfig setWords(Collection<WordBean> words) {
            this.words = words;
            return this;
        }

        @Override
        public String toString() {
            return "FespxConfig{" +
                    "aecBinPath='" + aecBinPath + '\'' +
                    ", wakeupBinPath='" + wakeupBinPath + '\'' +
                    ", beamformingBinPath='" + beamformingBinPath + '\'' +
                    ", sspeBin='" + sspeBin + '\'' +
                    ", rollBack=" + rollBack +
                    ", words=" + words +
                    ", maxVolume=" + maxVolume +
                    ", micType=" + micType +
                    '}';
        }
    }

    /**
     * 设置近场唤醒的参数配置
     */
    public static class NearWakeupConfig {
        /**
         * 是否启用近场唤醒
         */
        public boolean enable;

        /**
         * 近场唤醒资源文件路径
         */
        public String mdsRes;

        /**
         * 通道数配置
         */
        public int channels;

        /**
         * 唤醒触发时间
         */
        public int wkpWnd;

        /**
         * 近场唤醒消抖时间
         */
        public int debounceWnd;

        /**
         * NearWakeupConfig has no field initializers, so enable is false, mdsRes is null, and
         * channels, wkpWnd and debounceWnd are 0 until set. All of its setters return void.
         */
        public int getChannels() {
            return channels;
        }

        public int getDebounceWnd() {
            return debounceWnd;
        }

        public String getMdsRes() {
            return mdsRes;
        }

        public int getWkpWnd() {
            return wkpWnd;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setChannels(int channels) {
            this.channels = channels;
        }

        public void setDebounceWnd(int debounceWnd) {
            this.debounceWnd = debounceWnd;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public void setMdsRes(String mdsRes) {
            this.mdsRes = mdsRes;
        }

        public void setWkpWnd(int wkpWnd) {
            this.wkpWnd = wkpWnd;
        }

        @Override
        public String toString() {
            return "NearWakeupConfig{" +
                    "enable=" + enable +
                    ", mdsRes='" + mdsRes + '\'' +
                    ", channels=" + channels +
                    ", wkpWnd=" + wkpWnd +
                    ", debounceWnd=" + debounceWnd +
                    '}';
        }
    }

    /**
     * 唤醒的通用参数
     */
    public static class WakeupParam {
        public boolean inputContinuousAudio = true; // 是否输入音频流
        /**
         * 唤醒词参数配置
         */
        public Collection<WordBean> words;

        /**
         * Returns null until setWords is called.
         */
        public Collection<WordBean> getWords() {
            return words;
        }

        public boolean isInputContinuousAudio() {
            return inputContinuousAudio;
        }

        public WakeupParam setInputContinuousAudio(boolean inputContinuousAudio) {
            this.inputContinuousAudio = inputContinuousAudio;
            return this;
        }

        /**
         * Like FespxConfig.setWords, this keeps the given collection itself, and it returns this
         * so it can be chained with setInputContinuousAudio.
         */
        public WakeupParam setWords(Collection<WordBean> words) {
            this.words = words;
            return this;
        }

        @Override
        public String toString() {
            return "WakeupParam{" +
                    "words=" + words +
                    ", inputContinuousAudio=" + inputContinuousAudio +
                    '}';
        }
    }

}
