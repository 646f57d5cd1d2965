package com.quavador.player3;

import android.content.Context;

import com.quavador.audio.AudioSource2;

/**
 * 音频播放器
 */
public interface Player2 {

    /**
     * 初始化
     */
    void init(Context context, int type, int streamType, int encode, int gain);

    /**
     * 设置事件回调
     */
    void setStateListener(PlayerStateListener listener);

    /**
     * 设置音频参数
     */
    void setRange(int sampleRate, int channelCount, int sampleBit);

    /**
     * 设置数据源
     */
    void setDataSource(AudioSource2 source);

    /**
     * 开始播放
     */
    long play();

    /**
     * 暂停播放
     */
    void pause();

    /**
     * 停止播放
     */
    void stop();

    /**
     * 重置
     */
    void reset();

    /**
     * 释放播放器
     */
    void release();

    /**
     * 设置音量
     */
    void setVolume(float leftVolume, float rightVolume);

    /**
     * 是否循环播放
     */
    void setLooping(boolean isLooping);

    /**
     * 设置播放优先级
     */
    void setPriority(int priority);


}
