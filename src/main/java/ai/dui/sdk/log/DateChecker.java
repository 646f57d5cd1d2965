/*
 * Removes old .xlog files from one log directory. The constructor stores the directory, file name
 * prefix and retention days. It then registers a LogDateReceiver, built with this instance, for
 * date-change and time-change broadcasts. deleteExpiredLogs is synchronized, so overlapping
 * triggers never scan and delete in the same directory at once.
 */
package ai.dui.sdk.log;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.quavador.log.LogDateReceiver;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DateChecker {
    public String tag = "DateChecker";
    public String logDir;
    public String fileNamePrefix;
    public int cacheDays;
    public ExecutorService executor;

    public DateChecker(final Context context, int cacheDays, final String logDir, final String fileNamePrefix) {
        this.cacheDays = cacheDays;
        this.logDir = logDir;
        this.fileNamePrefix = fileNamePrefix;
        this.executor = Executors.newCachedThreadPool();
        registerDateReceiver(context);
    }

    private void registerDateReceiver(Context context) {
        Log.d(tag, "register " + Intent.ACTION_DATE_CHANGED);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_DATE_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        context.registerReceiver(new LogDateReceiver(this), intentFilter);
    }

    public synchronized void deleteExpiredLogs() {
        File file = new File(logDir);
        File[] files = file.listFiles();
        // listFiles returns null when the path is not a readable directory, for example before any
        // log has been written.
        if (files == null) {
            Log.e(Log.TAG, "Local log file not found");
            return;
        }
        for (File subFile : files) {
            Log.d(tag,"file name : "+subFile.getName());
                String fileName = subFile.getName();
                if (subFile.isFile() && fileName.endsWith(".xlog")) {
                    // Strips the process prefix, the ".xlog" suffix and every underscore, leaving
                    // the date part. For prefix "main", the name "main_X.xlog" leaves "X". The
                    // prefix is removed wherever it appears in the name, not only at the start.
                    String fileDate = fileName.replace(fileNamePrefix, "").replace(".xlog", "").replace("_", "");
                    Log.d(tag,"fileDate : "+fileDate);
                    String curDay = TimeUtil.getDateString(System.currentTimeMillis());
                    Log.d(Log.TAG,"curDay is : "+curDay);
                    int differ = TimeUtil.getDayDiffer(fileDate, curDay);
                    Log.d(tag, "differ : "+differ);
                    // With cacheDays 3, a file whose day difference is 3 or more is deleted. With
                    // the Builder default of 0, a difference of 0 already meets the bound.
                    if (differ >= cacheDays) {
                        Log.d(tag, "delete : " + fileName);
                        subFile.delete();
                    }
                }
        }
    }
}
