package com.quavador.wakeup4;

/**
 * 提供唤醒词数据转化器的注入入口
 */
public interface WakeupEncoderAware {

    /**
     * 设置唤醒词配置数据转化器
     * @param encoder 转化器
     */
    void  setCreateEngine(WakeupWordEncoder encoder);
}
