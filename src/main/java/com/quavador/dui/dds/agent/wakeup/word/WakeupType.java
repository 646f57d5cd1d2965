package com.quavador.dui.dds.agent.wakeup.word;

/**
 * What a word change does (add, remove, update) to which words. The order is the one the encoder
 * factory switches on (WakeupEncoderFactory, by ordinal); RESERVED_* are the places it leaves to
 * its default (empty) encoder. Fields as the legacy array calls send them: command words with their action,
 * shortcut words with pinyin and no action, increment words (heard by a grammar) by name without pinyin.
 */
public enum WakeupType {
    ADD_MAIN,
    REMOVE_MAIN,
    UPDATE_MAIN,
    RESERVED_3,
    UPDATE_MINOR,
    ADD_COMMAND,
    ADD_COMMAND_INCREMENT,
    REMOVE_COMMAND,
    UPDATE_COMMAND,
    UPDATE_COMMAND_INCREMENT,
    RESERVED_10,
    REMOVE_SHORTCUT,
    ADD_SHORTCUT,
    ADD_SHORTCUT_INCREMENT,
    REMOVE_COMMAND_INCREMENT,
    UPDATE_SHORTCUT,
    UPDATE_SHORTCUT_INCREMENT,
    RESERVED_17,
    REMOVE_SHORTCUT_INCREMENT,
    ADD_QUICKSTART,
    REMOVE_QUICKSTART,
    UPDATE_QUICKSTART
}
