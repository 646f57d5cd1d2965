/*
 * Runnable for the VAD timeout: it stops the VAD with stopVad(true), logs the configured timeout,
 * then announces the timeout on the proxy's bus through both VadPublisher and SysTopicUtil.
 */
package com.quavador.vad2;

import com.quavador.bus.publish.SysTopicUtil;
import com.quavador.bus.publish.VadPublisher;
import com.quavador.bus2.BusLog;

public class TimeoutTask implements Runnable {
    public final VadProxy feg;

    public TimeoutTask(VadProxy feg) {
        this.feg = feg;
    }

    @Override
    public void run() {
        feg.stopVad(true);
        BusLog.debug(VadProxy.TAG, "VAD.TIMEOUT: " + feg.getConfig().getTimeout());
        VadPublisher.publishVadTimeout(VadProxy.getBus(feg));
        SysTopicUtil.publishVadTimeout(VadProxy.getBus(feg));
    }
}
