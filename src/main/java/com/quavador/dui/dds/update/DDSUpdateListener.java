/*
 * The caller of DDSUpdater.update implements this; the updater keeps it as listener until release.
 */
package com.quavador.dui.dds.update;

/**
 * 资源更新的进度和结果 (local_update.found / .percentage / .finish)。
 */
public interface DDSUpdateListener {
    void onUpdateFound(String changeLogs);

    void onUpdateFinish();

    void onDownloadProgress(float progress);

    void onError(int what, String error);

    void onUpgrade(String version);
}
