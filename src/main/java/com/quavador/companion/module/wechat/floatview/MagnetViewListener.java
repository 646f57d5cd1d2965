package com.quavador.companion.module.wechat.floatview;

/**
 * 悬浮按钮的事件
 */
public interface MagnetViewListener {

    void onRemove(FloatingMagnetView magnetView);

    void onClick(FloatingMagnetView magnetView);
}
