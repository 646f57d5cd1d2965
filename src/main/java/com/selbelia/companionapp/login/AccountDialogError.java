/*
 * Carries an integer code along with the message. Because it extends Throwable rather than
 * Exception, a catch of Exception does not catch it.
 */
package com.selbelia.companionapp.login;

/**
 * 登录弹窗的错误：错误码与错误信息
 */
public class AccountDialogError extends Throwable {
    private final int mErrorCode;

    public AccountDialogError(int errorCode, String message) {
        super(message);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    @Override
    public String toString() {
        // Example: code 401 with message "bad" prints AccountDialogError{errorCode=401,
        // message=bad}.
        return "AccountDialogError{errorCode=" + mErrorCode + ", message=" + getMessage() + "}";
    }
}
