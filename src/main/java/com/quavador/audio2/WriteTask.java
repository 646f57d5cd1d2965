/*
 * Runnable that writes one audio buffer to its owner's input or output PCM file on the debug
 * thread, chosen by type; any type other than TYPE_IN or TYPE_OUT writes nothing.
 */
package com.quavador.audio2;

import com.quavador.bus2.BusLog;
import com.quavador.libbase.file.FileIOUtils;

public class WriteTask implements Runnable {

    public final PcmDebugger owner;

    public final int type;

    public final byte[] data;

    public WriteTask(PcmDebugger owner, int type, byte[] data) {
        this.owner = owner;
        this.type = type;
        this.data = data;
    }

    @Override
    public void run() {
        BusLog.verbose(PcmDebugger.TAG, "feed type = " + this.type);
        if (this.type == PcmDebugger.TYPE_IN) {
            // File names are read from the owner when the task runs, not when it was queued.
            FileIOUtils.writeFileFromBytesByChannel(PcmDebugger.getInFileName(owner), data, true, true);
        } else if (this.type == PcmDebugger.TYPE_OUT) {
            FileIOUtils.writeFileFromBytesByChannel(PcmDebugger.getOutFileName(owner), data, true, true);
        }
    }
}
