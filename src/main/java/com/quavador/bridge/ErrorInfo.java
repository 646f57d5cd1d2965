/*
 * Immutable holder for one connection error: code, message and reason are fixed in the
 * constructor, and only toString shows all three together.
 */
package com.quavador.bridge;

/**
 * 连接错误信息：错误码、错误描述和原始原因
 */
public class ErrorInfo {
    private final int errorCode;
    private final String errorMessage;
    /**
     * Has no getter; toString is its only reader.
     */
    private final String reason;

    public ErrorInfo(int errorCode, String errorMessage, String reason) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.reason = reason;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "ErrorInfo{errorCode=" + errorCode + ", errorMessage=" + errorMessage + ", reason=" + reason + "}";
    }
}
