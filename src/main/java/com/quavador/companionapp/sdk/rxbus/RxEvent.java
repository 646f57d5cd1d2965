package com.quavador.companionapp.sdk.rxbus;

/**
 * One event on the RxBus: its code (see ConstantRxBus) and an optional argument. A boolean,
 * int or String argument is also kept in the matching typed field.
 */
public class RxEvent {
    public int event;
    public Object obj;
    public int argInt;
    public boolean argBoolean;
    public String argString;

    public RxEvent(int event) {
        this.event = event;
    }

    public RxEvent(int event, Object obj) {
        this.event = event;
        this.obj = obj;
        if (obj instanceof Boolean) {
            argBoolean = (Boolean) obj;
        } else if (obj instanceof Integer) {
            argInt = (Integer) obj;
        } else if (obj instanceof String) {
            argString = (String) obj;
        }
    }

    public int getAction() {
        return event;
    }

    @Override
    public String toString() {
        return "RxEvent{event=" + event + ", obj=" + obj + ", argInt=" + argInt + ", argBoolean=" + argBoolean
                + ", argString='" + argString + "'}";
    }
}
