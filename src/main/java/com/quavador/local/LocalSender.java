/*
 * Dumps PCM audio through a debugger whose files live under the cache path for an action; raw
 * input and processed output are fed as separate types.
 */
package com.quavador.local;

import com.quavador.audio2.PcmDebugger;
import com.quavador.config.PlayerConfig;

public class LocalSender {

    public PcmDebugger sender = new PcmDebugger();

    public void setDebugPath(String action, String audiotag) {
        // Recreates the debugger if it was cleared, since both feed methods skip a null one.
        if (sender == null) {
            sender = new PcmDebugger();
        }
        String path = PlayerConfig.getInstance().getCachePath(action);
        sender.setDebug(path, audiotag);
    }

    public void sendAudio(byte[] data) {
        if(sender!=null) {
            sender.feed(data, PcmDebugger.TYPE_OUT);
        }
    }

    public void startDebugFiles(){
        if(sender!=null) {
            sender.startDefault();
        }
    }

    public void sendRaw(byte[] data) {
        if(sender!=null)
        sender.feed(data, PcmDebugger.TYPE_IN);
    }
}
