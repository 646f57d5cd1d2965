/*
 * Maps each WakeupType ordinal to a case number from 1 to 19 for the add, remove and update kinds
 * of main, minor, command, shortcut and quickstart words, so a switch can branch on the array
 * entry. Constants not listed keep the default 0. The numbers differ from CommandTypeSwitchMap
 * (ADD_COMMAND is 5 here but 2 there), so the two tables cannot be swapped.
 */
package com.quavador.wakeup4;

import com.quavador.dui.dds.agent.wakeup.word.WakeupType;

/**
 * WakeupType 在 switch 中使用的序号映射表
 */
public class WakeupTypeSwitchMap {
    /**
     * Sized from values(), so any constant's ordinal is a valid index.
     */
    public static final int[] $SwitchMap$com$quavador$dui$dds$agent$wakeup$word$WakeupType = new int[WakeupType.values().length];

    static {
        // Each assignment has its own catch, so a constant missing from the WakeupType loaded at
        // run time leaves only its own slot at 0.
        try {
            $SwitchMap$com$quavador$dui$dds$agent$wakeup$word$WakeupType[WakeupType.ADD_MAIN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$quavador$dui$dds$agent$wakeup$word$WakeupType[WakeupType.REMOVE_MAIN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$quavador$dui$dds$agent$wakeup$word$WakeupType[WakeupType.UPDATE_MAIN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            // UPDATE_MINOR is the only minor-word action given a case number.
            $SwitchMap$com$quavador$dui$dds$agent$wakeup$word$WakeupType[WakeupType.UPDATE_MINOR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            // Commands take 5 to 10, with each plain action followed by its INCREMENT variant.
            $SwitchMap$com$quavador$dui$dds$agent$wakeup$word$WakeupType[WakeupType.ADD_COMMAND.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$quavador$dui$dds$agent$wakeup$word$WakeupType[WakeupType.ADD_COMMAND_INCREMENT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$quavador$dui$dds$agent$wakeup$word$WakeupType[WakeupType.REMOVE_COMMAND.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$quavador$dui$dds$agent$wakeup$word$WakeupType[WakeupType.REMOVE_COMMAND_INCREMENT.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$quavador$dui$dds$agent$wakeup$word$WakeupType[WakeupType.UPDATE_COMMAND.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$quavador$dui$dds$agent$wakeup$word$WakeupType[WakeupType.UPDATE_COMMAND_INCREMENT.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            // Shortcuts take 11 to 16, in the same add, remove, update order with INCREMENT
            // variants.
            $SwitchMap$com$quavador$dui$dds$agent$wakeup$word$WakeupType[WakeupType.ADD_SHORTCUT.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$quavador$dui$dds$agent$wakeup$word$WakeupType[WakeupType.ADD_SHORTCUT_INCREMENT.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$quavador$dui$dds$agent$wakeup$word$WakeupType[WakeupType.REMOVE_SHORTCUT.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$quavador$dui$dds$agent$wakeup$word$WakeupType[WakeupType.REMOVE_SHORTCUT_INCREMENT.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$quavador$dui$dds$agent$wakeup$word$WakeupType[WakeupType.UPDATE_SHORTCUT.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$quavador$dui$dds$agent$wakeup$word$WakeupType[WakeupType.UPDATE_SHORTCUT_INCREMENT.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            // Quickstart actions take 17 to 19 and have no INCREMENT variants listed.
            $SwitchMap$com$quavador$dui$dds$agent$wakeup$word$WakeupType[WakeupType.ADD_QUICKSTART.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$quavador$dui$dds$agent$wakeup$word$WakeupType[WakeupType.REMOVE_QUICKSTART.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$quavador$dui$dds$agent$wakeup$word$WakeupType[WakeupType.UPDATE_QUICKSTART.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
    }
}
