package com.quavador.companion.module.phone;

public interface OnPhoneEventListener {
    /**
     * Negative codes tell the listener which permission was missing.
     */
    public static int NO_CALL_PERMISSION = -1;
    public static int NO_READ_CALL_LOG_PERMISSION = -2;
    public static int NO_READ_CONTACT_PERMISSION = -3;

    void onEvent(int what, String args);
}
