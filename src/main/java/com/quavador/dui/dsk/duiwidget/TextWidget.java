package com.quavador.dui.dsk.duiwidget;

/**
 * A text answer to a native API.
 */
public class TextWidget extends DuiWidget {

    public TextWidget() {
        super("text");
    }
}
