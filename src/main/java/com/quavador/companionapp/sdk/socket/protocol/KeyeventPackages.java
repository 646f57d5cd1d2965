/*
 * Builds the byte packets the remote sends to the TV for key presses. Each key method turns an
 * Android key code into packets through ProtocolManager.protocolKeycode, called once with the down
 * action and once with the up action. press joins the two into one array, so a single send gives a
 * full press. The voice key is the exception: its down and up packets are built separately, so the
 * caller can hold the key while talking and send the up packet later.
 */
package com.quavador.companionapp.sdk.socket.protocol;

import android.view.KeyEvent;

/**
 * Ready key-event packets of the TV remote: one press (down and up) of each key.
 */
public class KeyeventPackages {
    /**
     * The action byte passed to protocolKeycode: 0 for down, 1 for up.
     */
    private static final byte KEY_DOWN = 0;
    private static final byte KEY_UP = 1;

    /**
     * Puts the down packet first and the up packet after it, so the TV sees the press before the
     * release; both come from the shared ProtocolManager instance.
     */
    private static byte[] press(int keyCode) {
        ProtocolManager protocol = ProtocolManager.getInstance();
        // The key code is narrowed to a byte, so only its low 8 bits reach the packet; a code
        // above 127 wraps to a negative byte (200 becomes -56).
        byte[] down = protocol.protocolKeycode(KEY_DOWN, (byte) keyCode);
        byte[] up = protocol.protocolKeycode(KEY_UP, (byte) keyCode);
        byte[] both = new byte[down.length + up.length];
        System.arraycopy(down, 0, both, 0, down.length);
        System.arraycopy(up, 0, both, down.length, up.length);
        return both;
    }

    public static byte[] powerPackages() {
        return press(KeyEvent.KEYCODE_POWER);
    }

    public static byte[] volumeLowerPackages() {
        return press(KeyEvent.KEYCODE_VOLUME_DOWN);
    }

    public static byte[] volumePlusPackages() {
        return press(KeyEvent.KEYCODE_VOLUME_UP);
    }

    public static byte[] homePackages() {
        return press(KeyEvent.KEYCODE_HOME);
    }

    public static byte[] menuPackages() {
        return press(KeyEvent.KEYCODE_MENU);
    }

    public static byte[] backPackages() {
        return press(KeyEvent.KEYCODE_BACK);
    }

    public static byte[] dpadDownPackages() {
        return press(KeyEvent.KEYCODE_DPAD_DOWN);
    }

    public static byte[] dpadLeftPackages() {
        return press(KeyEvent.KEYCODE_DPAD_LEFT);
    }

    public static byte[] dpadUpPackages() {
        return press(KeyEvent.KEYCODE_DPAD_UP);
    }

    public static byte[] dpadRightPackages() {
        return press(KeyEvent.KEYCODE_DPAD_RIGHT);
    }

    public static byte[] centerPackages() {
        return press(KeyEvent.KEYCODE_DPAD_CENTER);
    }

    /**
     * Voice key pressed (start talking): only the down event.
     */
    public static byte[] voiceDownPackages() {
        return ProtocolManager.getInstance().protocolKeycode(KEY_DOWN, (byte) KeyEvent.KEYCODE_VOICE_ASSIST);
    }

    /**
     * Voice key released (stop talking): only the up event.
     */
    public static byte[] voiceUpPackages() {
        return ProtocolManager.getInstance().protocolKeycode(KEY_UP, (byte) KeyEvent.KEYCODE_VOICE_ASSIST);
    }
}
