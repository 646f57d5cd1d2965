/*
 * Runnable that, when run, asks the receiver's DateChecker to delete expired log files.
 */
package com.quavador.log;

import ai.dui.sdk.log.DateChecker;

public class LogUploadTask implements Runnable {

    public final LogDateReceiver logFile;

    public LogUploadTask(LogDateReceiver logFile) {
        this.logFile = logFile;
    }

    @Override
    public void run() {
        logFile.checker.deleteExpiredLogs();
    }
}
