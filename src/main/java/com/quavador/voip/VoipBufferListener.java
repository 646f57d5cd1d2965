/*
 * Forwards each PCM buffer the VoIP engine produces to the bus through AudioPublisher, using the
 * node's bus client.
 */
package com.quavador.voip;

import com.quavador.libcomm.abslite.IVoipEngine;
import com.quavador.bus.publish.AudioPublisher;

public class VoipBufferListener implements IVoipEngine.VoipListener {
    public final LocalVoipNode node;

    public VoipBufferListener(LocalVoipNode node) {
        this.node = node;
    }

    @Override
    public void onVoipBufferReceived(byte[] bytes) {
        // Skips publishing once the node has exited and cleared its client.
        if (LocalVoipNode.getBusClient(node) != null) {
            AudioPublisher.publishVoipPcm(LocalVoipNode.getPublishClient(node), bytes);
        }
    }
}
