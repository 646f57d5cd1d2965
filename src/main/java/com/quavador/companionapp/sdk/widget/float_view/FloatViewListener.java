package com.quavador.companionapp.sdk.widget.float_view;

/**
 * Touches on the float window.
 */
public interface FloatViewListener {
    void onClose();

    void onClick();

    void onDoubleClick();
}
