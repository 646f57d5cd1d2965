/*
 * Receives the outcome of a device scan: a list of results, or an error code.
 */
package com.quavador.dca.netconfig.scan;

import java.util.List;

/**
 * 设备扫描结果的回调
 */
public interface ScanCallback {
    void onScanResults(List<ScanResult> results);

    void onScanFailed(int errorCode);
}
