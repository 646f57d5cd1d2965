package com.quavador.update;

import com.quavador.progress.ProgressListener;

import java.text.DecimalFormat;

/**
 * Turns download progress into a percentage of all packages of this update (base is what earlier
 * packages already brought) and publishes it as local_update.percentage when it grows by at least
 * one point.
 */
public class DownloadProgressListener implements ProgressListener {
    public final DuiCoreUpdater updater;
    public final long base;
    public final long max;
    public final double[] oldProccess;
    public final DecimalFormat df;

    public DownloadProgressListener(DuiCoreUpdater updater, long base, long max, double[] oldProccess, DecimalFormat df) {
        this.updater = updater;
        this.base = base;
        this.max = max;
        this.oldProccess = oldProccess;
        this.df = df;
    }

    @Override
    public void onProgress(long progress, long sum) {
        if (max <= 0) {
            return;
        }
        double percent = Math.min(100d, (base + sum) * 100d / max);
        if (percent - oldProccess[0] >= 1 || (percent >= 100 && oldProccess[0] < 100)) {
            oldProccess[0] = percent;
            if (DuiCoreUpdater.getBusClient(updater) != null) {
                DuiCoreUpdater.getBusClient(updater).publish("local_update.percentage",
                        "{\"progress\":\"" + df.format(percent) + "\"}");
            }
        }
    }
}
