package com.quavador.dui.dds.agent.wakeup.word;

/**
 * What a word change does (add, remove, update) to which words. The order is the one the encoder
 * factory switches on (WakeupEncoderFactory, by ordinal); RESERVED_* are the places it leaves to
 * its default (empty) encoder.
 */
public enum WakeupType {
    ADD_MAIN,
    REMOVE_MAIN,
    UPDATE_MAIN,
    RESERVED_3,
    UPDATE_MINOR,
    ADD_COMMAND,
    ADD_SHORTCUT,
    REMOVE_COMMAND,
    UPDATE_COMMAND,
    UPDATE_SHORTCUT,
    RESERVED_10,
    REMOVE_SHORTCUT,
    ADD_COMMAND_INCREMENT,
    ADD_SHORTCUT_INCREMENT,
    REMOVE_COMMAND_INCREMENT,
    UPDATE_COMMAND_INCREMENT,
    UPDATE_SHORTCUT_INCREMENT,
    RESERVED_17,
    REMOVE_SHORTCUT_INCREMENT,
    ADD_QUICKSTART,
    REMOVE_QUICKSTART,
    UPDATE_QUICKSTART
}
