/*
 * Maps each WakeupType ordinal to a case number from 1 to 4 for the update and add kinds of
 * commands and shortcuts, so a switch can branch on the array entry; every other constant stays at
 * the default 0.
 */
package com.quavador.wakeup4;

import com.quavador.dui.dds.agent.wakeup.word.WakeupType;

/**
 * WakeupType 在 switch 中使用的序号映射表
 */
public class CommandTypeSwitchMap {
    /**
     * Sized from values(), so any constant's ordinal is a valid index.
     */
    public static final int[] $SwitchMap$com$quavador$dui$dds$agent$wakeup$word$WakeupType = new int[WakeupType.values().length];

    static {
        // Each assignment has its own catch, so if a constant is absent from the WakeupType loaded
        // at run time, only that slot stays 0.
        try {
            $SwitchMap$com$quavador$dui$dds$agent$wakeup$word$WakeupType[WakeupType.UPDATE_COMMAND.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$quavador$dui$dds$agent$wakeup$word$WakeupType[WakeupType.ADD_COMMAND.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$quavador$dui$dds$agent$wakeup$word$WakeupType[WakeupType.UPDATE_SHORTCUT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$quavador$dui$dds$agent$wakeup$word$WakeupType[WakeupType.ADD_SHORTCUT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
