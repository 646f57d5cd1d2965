package com.quavador.libbase.debug;

/**
 * A "dds.debug" command, read with Gson: debugType 1 log debugging, 2 audio debugging, -1 stop.
 */
public class DebugBean {
    private int debugType;

    public int getDebugType() {
        return debugType;
    }

    @Override
    public String toString() {
        return "{debugType=" + debugType + "}";
    }
}
