package ai.dui.xiaoting.pbsv.auth.auth;

/**
 * Stand-in for the xiaoting account API (platform sign-in service, not served): the dialog
 * service's authorization codes of the logged-in user.
 */
public interface AuthInfoCallback {
    void onSuccess(String verifyCode, String authCode);

    void onFailure(String errorMessage);
}
