package com.quavador.companionapp.sdk.netconfig.scan;

import java.util.List;

/**
 * Results of a device scan.
 */
public interface ScanCallback {
    void onScanResults(List<ScanResult> results);

    void onScanFailed(int errorCode);
}
