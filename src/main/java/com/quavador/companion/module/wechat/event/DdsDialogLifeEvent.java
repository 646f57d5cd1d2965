/*
 * Dialog start or end event handed out as one shared instance; each obtain call sets exactly one
 * of the two flags and clears the other.
 */
package com.quavador.companion.module.wechat.event;

public final class DdsDialogLifeEvent {
    /**
     * Reused, so earlier references see later changes.
     */
    private static DdsDialogLifeEvent mInstance = new DdsDialogLifeEvent();

    private boolean end;
    private boolean start;

    private DdsDialogLifeEvent() {

    }

    public boolean isEnd() {
        return end;
    }

    public boolean isStart() {
        return start;
    }

    public static DdsDialogLifeEvent obtainStart() {
        mInstance.end = false;
        mInstance.start = true;
        return mInstance;
    }

    public static DdsDialogLifeEvent obtainEnd() {
        mInstance.end = true;
        mInstance.start = false;
        return mInstance;
    }
}
