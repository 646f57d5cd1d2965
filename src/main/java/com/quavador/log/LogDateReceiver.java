/*
 * Reacts to any broadcast it is registered for by logging the intent and handing a LogUploadTask
 * to the checker's executor, so expired logs are deleted there and not inside onReceive.
 */
package com.quavador.log;

import ai.dui.sdk.log.DateChecker;
import ai.dui.sdk.log.Log;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LogDateReceiver extends BroadcastReceiver {

    public final DateChecker checker;
    public LogDateReceiver(DateChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(this.checker.tag, "receive broadcast " + intent);
        this.checker.executor.execute(new LogUploadTask(this));
    }
}
