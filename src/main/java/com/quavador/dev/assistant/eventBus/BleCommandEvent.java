/*
 * Immutable pair of an int command and its byte payload. The array is kept as passed, so its
 * contents can still change.
 */
package com.quavador.dev.assistant.eventBus;

/**
 * EventBus：发给蓝牙设备的命令（命令字和内容）
 */
public class BleCommandEvent {
    private final int command;
    private final byte[] content;

    public BleCommandEvent(int command, byte[] content) {
        this.command = command;
        this.content = content;
    }

    public int getCommand() {
        return command;
    }

    public byte[] getContent() {
        return content;
    }
}
