package com.quavador.proxy;

import com.quavador.libcomm.bean.wakeup.WordBean;

import java.util.Collection;

/**
 * A wakeup core as the wakeup manager drives it: words, start/stop, audio in, engine settings.
 */
public interface IWakeupProxy {
    void feed(byte[] data);

    void start();

    void stop();

    void release();

    void setWakeupWords(Collection<WordBean> words);

    void setVolume(String volume);

    String getNewConf();

    String getStartConf();

    String getVersion();

    String getVprintInfo();

    void onNearStatus(String status);

    void onIdle();
}
