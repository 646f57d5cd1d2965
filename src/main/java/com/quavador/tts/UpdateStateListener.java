/*
 * Listener handed to TextProxy that changes the TtsNode's state only for the type update_state and
 * ignores every other type.
 */
package com.quavador.tts;

public class UpdateStateListener implements TtsNode.StateListener {

    public final TtsNode node;

    public UpdateStateListener(TtsNode node) {
        this.node = node;
    }

    @Override
    public void onUpdateState(String type, String state) {
        if ("update_state".equals(type)) {
            TtsNode.setStateOf(node, state);
        }
    }
}
