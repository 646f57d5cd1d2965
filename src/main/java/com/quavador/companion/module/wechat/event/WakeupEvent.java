/*
 * Wakeup event with an optional greeting, served as a single reused instance whose greeting every
 * obtain call overwrites.
 */
package com.quavador.companion.module.wechat.event;

/**
 * 描述: 唤醒事件.
 */

public final class WakeupEvent {
    private static WakeupEvent event = new WakeupEvent();
    private String greet;

    private WakeupEvent() {
    }

    public String getGreet() {
        return greet;
    }

    /**
     * 带欢迎语
     *
     * @param greet 欢迎语
     * @return 事件对象
     */
    public static WakeupEvent obtainWithGreet(String greet) {
        event.greet = greet;
        return event;
    }

    /**
     * 不带欢迎语
     *
     * @return 事件对象
     */
    public static WakeupEvent obtain() {
        // Clears a greeting left over from an earlier obtainWithGreet call.
        event.greet = null;
        return event;
    }
}
