/*
 * Callbacks reporting download progress, start and finish, install finish with an APK path, and
 * failure.
 */
package com.selbelia.companionapp.maininterface;

public interface UpgradeCallBack {
    void progress(int progress);

    void downLoadStart();

    void downLoadFinsh();

    void installFinish(String apkPath);

    void fail(String error);
}
