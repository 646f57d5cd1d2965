package com.quavador.update;

import com.quavador.bus2.BusLog;
import com.quavador.http.ResponseCallback2;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * Writes a downloaded package to its file, chunk by chunk. At the end (an empty chunk) the custom
 * package follows the duicore one when both are due; after the last package the update is applied.
 */
public class DownloadCallback implements ResponseCallback2 {
    public final DuiCoreUpdater updater;
    public final DuiCoreUpdater.UpdateParams params;
    public final String packageName;
    public final long zipSize;
    public final long max;
    private FileOutputStream out;
    private long written;

    public DownloadCallback(DuiCoreUpdater updater, DuiCoreUpdater.UpdateParams params, String packageName, long zipSize, long max) {
        this.updater = updater;
        this.params = params;
        this.packageName = packageName;
        this.zipSize = zipSize;
        this.max = max;
    }

    @Override
    public void onError(int code, String message) {
        BusLog.info(DuiCoreUpdater.getTag(), "download " + packageName + " error " + code + ", " + message);
        close();
        DuiCoreUpdater.getErrorHandler(updater).handleError(code == 404 ? "070316" : "070305");
    }

    @Override
    public void onData(byte[] data, int size) {
        try {
            if (out == null) {
                out = new FileOutputStream(params.downloadedZipPath);
            }
            if (size > 0) {
                out.write(data, 0, size);
                written += size;
                return;
            }
            close();
        } catch (IOException e) {
            close();
            DuiCoreUpdater.getErrorHandler(updater).handleError("070321");
            return;
        }
        BusLog.info(DuiCoreUpdater.getTag(), "download " + packageName + " finish, size = " + written);
        if (zipSize > 0 && written != zipSize) {
            DuiCoreUpdater.getErrorHandler(updater).handleError("070317");
            return;
        }
        if ("duicore".equals(packageName) && updater.worker.customNeedsUpdate) {
            updater.worker.downloadPackage(DuiCoreUpdater.getConfig(updater).customParams, "custom", written, max);
        } else {
            updater.worker.dealUpdate();
        }
    }

    private void close() {
        if (out != null) {
            try {
                out.close();
            } catch (IOException ignored) {
            }
            out = null;
        }
    }

    @Override
    public boolean intercept(Map<String, Object> params) {
        return false;
    }
}
