/*
 * Downloads the upgrade package named by the stored apk_url value through the system
 * DownloadManager, then opens the installer when that download completes. All state is static.
 * sDownloadId is -1 whenever no download is tracked; that value gates new starts in
 * accordBindService, and both the completion receiver and unBindService reset it. unBindService
 * does nothing until accordBindService has set sContext.
 */
package com.selbelia.companionapp.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.companionapp.sdk.util.SharedPrefs;

import java.io.File;

/**
 * 升级包下载：下载 MainPresenter 保存的 apk_url，下载完成后打开安装
 */
public class DownLoadManger {
    private static final String TAG = "DownLoadManger";
    private static final String APK_NAME = "upgrade.apk";
    private static Context sContext;
    /**
     * -1 means no download is in flight; any other value is the id that enqueue returned.
     */
    private static long sDownloadId = -1;
    private static BroadcastReceiver sReceiver;

    /**
     * 开始下载（已在下载时不重复开始）
     */
    public static synchronized void accordBindService(Context context) {
        String url = SharedPrefs.getValue(context, "apk_url", "");
        Log.i(TAG, "accordBindService url = " + url);
        // An empty url or a download already tracked ends the call, so repeated calls while
        // downloading start nothing new.
        if (TextUtils.isEmpty(url) || sDownloadId != -1) {
            return;
        }
        // The application context is the one the receiver is registered on and later unregistered
        // from, and it does not depend on the caller's lifetime.
        sContext = context.getApplicationContext();
        File apk = new File(sContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), APK_NAME);
        // Removes any upgrade.apk left from an earlier run, so the new download is written to a
        // free destination.
        deleteSingleFile(apk.getAbsolutePath());
        DownloadManager dm = (DownloadManager) sContext.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setDestinationUri(Uri.fromFile(apk))
                .setMimeType("application/vnd.android.package-archive")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        sDownloadId = dm.enqueue(request);
        sReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // The completion broadcast arrives for other downloads too, so only the one this
                // class enqueued is handled.
                if (id != sDownloadId) {
                    return;
                }
                // Cleared before installing, so a later accordBindService may start a fresh
                // download.
                sDownloadId = -1;
                install(ctx, apk);
            }
        };
        sContext.registerReceiver(sReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    private static void install(Context context, File apk) {
        if (!apk.exists()) {
            Log.e(TAG, "install: apk not found");
            return;
        }
        // The authority, package name plus ".fileprovider", must match the FileProvider declared
        // for this app, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed because this context is not an activity, and the read grant lets the
        // installer open the content uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * 停止监听下载结果，正在进行的下载取消
     */
    public static synchronized void unBindService() {
        if (sContext == null) {
            return;
        }
        if (sReceiver != null) {
            sContext.unregisterReceiver(sReceiver);
            sReceiver = null;
        }
        // Removing the tracked download cancels it on the system side, and the id is then cleared.
        if (sDownloadId != -1) {
            DownloadManager dm = (DownloadManager) sContext.getSystemService(Context.DOWNLOAD_SERVICE);
            dm.remove(sDownloadId);
            sDownloadId = -1;
        }
    }

    /**
     * 删除单个文件
     */
    public static boolean deleteSingleFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // Returns true only when a regular file existed and was deleted; a directory, a missing
        // file or an empty path gives false.
        return file.isFile() && file.exists() && file.delete();
    }
}
