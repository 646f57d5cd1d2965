/*
 * Declares a single stop operation; LogScheduler implements it to cancel its periodic checks.
 */
package com.quavador.log;

/**
 * 定时任务接口
 */
public interface Schedulable {
    void stop();
}
