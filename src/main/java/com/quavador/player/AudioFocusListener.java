/*
 * Receives audio focus changes for one FocusRequester and only logs the change together with that
 * requester's stream type.
 */
package com.quavador.player;

import android.media.AudioManager;

import com.quavador.bus2.BusLog;

public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

	public final FocusRequester focusState;

	public AudioFocusListener(FocusRequester focusRequester) {
		this.focusState = focusRequester;
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		// No state changes here: focusHeld and the mute flag are driven only by the mute and
		// abandon tasks.
		BusLog.debug("PlayerNode", new StringBuilder()
				.append("aios audio - audio focus type: ")
				.append(focusState.streamType).append(", change: ")
				.append(focusChange).toString());
	}
}
