package com.quavador.companionapp.sdk.widget.float_view;

/**
 * A float window's view.
 */
public interface IFloatView {
    void setFloatViewListener(FloatViewListener listener);
}
