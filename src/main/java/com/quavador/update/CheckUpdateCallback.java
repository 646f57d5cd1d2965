package com.quavador.update;

import android.text.TextUtils;

import com.quavador.bus2.BusLog;
import com.quavador.http.ResponseCallback2;
import com.quavador.json.JsonHelper;
import com.quavador.libbase.export.bean.CheckUpdateResultBean;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Reads the resource server's answer to an update check. Each listed package ("duicore",
 * "custom") gets its download url, change logs and meta data, then the first one is downloaded.
 * With nothing listed, the duicore version is checked against the SDK's instead.
 */
public class CheckUpdateCallback implements ResponseCallback2 {
    public final DuiCoreUpdater updater;

    public CheckUpdateCallback(DuiCoreUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onError(int code, String message) {
        BusLog.info(DuiCoreUpdater.getTag(), "checkUpdate -> error " + code + ", " + message);
        DuiCoreUpdater.getErrorHandler(updater).handleError("070305");
    }

    @Override
    public void onData(byte[] data, int size) {
        String text = new String(data, 0, size, StandardCharsets.UTF_8);
        BusLog.info(DuiCoreUpdater.getTag(), "checkUpdate -> result = " + text);
        CheckUpdateResultBean bean;
        try {
            bean = (CheckUpdateResultBean) JsonHelper.getInstance().fromJson(text, CheckUpdateResultBean.class);
        } catch (Exception e) {
            bean = null;
        }
        if (bean == null) {
            DuiCoreUpdater.getErrorHandler(updater).handleError("070302");
            return;
        }
        if (!TextUtils.isEmpty(bean.getErrId())) {
            DuiCoreUpdater.getErrorHandler(updater).handleError(bean.getErrId());
            return;
        }
        DuiCoreUpdater.UpdateConfig config = DuiCoreUpdater.getConfig(updater);
        long total = 0;
        if (bean.getResult() != null) {
            for (CheckUpdateResultBean.ResultBean result : bean.getResult()) {
                DuiCoreUpdater.UpdateParams params;
                if ("duicore".equals(result.getName())) {
                    params = config.duicoreParams;
                    updater.worker.duicoreNeedsUpdate = true;
                } else if ("custom".equals(result.getName())) {
                    params = config.customParams;
                    updater.worker.customNeedsUpdate = true;
                } else {
                    continue;
                }
                if (result.getMetaData() == null || TextUtils.isEmpty(result.getDownloadUrl())) {
                    DuiCoreUpdater.getErrorHandler(updater).handleError("070314");
                    return;
                }
                params.downloadUrl = result.getDownloadUrl();
                params.changeLogs = result.getChangeLogs();
                params.metaData = result.getMetaData();
                total += result.getMetaData().getPackageSize();
            }
        }
        if (!updater.worker.duicoreNeedsUpdate && !updater.worker.customNeedsUpdate) {
            if (!DuiCoreUpdater.runCheckVersion(updater)) {
                DuiCoreUpdater.getErrorHandler(updater).handleError("070303");
                return;
            }
            total = config.duicoreParams.metaData.getPackageSize();
        }
        if (total > config.availableStorage) {
            DuiCoreUpdater.getErrorHandler(updater).handleError("070320");
            return;
        }
        DuiCoreUpdater.UpdateParams first = updater.worker.duicoreNeedsUpdate ? config.duicoreParams : config.customParams;
        if (DuiCoreUpdater.getBusClient(updater) != null) {
            DuiCoreUpdater.getBusClient(updater).publish("local_update.found",
                    new JSONObject(java.util.Collections.singletonMap("changeLogs", first.changeLogs == null ? "" : first.changeLogs)).toString());
        }
        updater.worker.downloadPackage(first, updater.worker.duicoreNeedsUpdate ? "duicore" : "custom", 0, total);
    }

    @Override
    public boolean intercept(Map<String, Object> params) {
        return false;
    }
}
