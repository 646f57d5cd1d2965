package com.quavador.libcomm.bean.wakeup;

/**
 *  唤醒内核的类型
 */
public enum KernelType {
    /**
     * 启用唤醒功能,且采用外部唤醒引擎
     */
    TYPE_WAKEUP,
    /**
     * 采用fespx 集成唤醒引擎
     */
    TYPE_FESPX,
    /**
     * 采用外部唤醒引擎 且支持在线添加唤醒词增量唤醒功能
     */
    TYPE_WAKEUP_INCREMENT;

}
