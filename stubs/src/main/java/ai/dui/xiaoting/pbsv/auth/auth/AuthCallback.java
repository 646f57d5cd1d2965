package ai.dui.xiaoting.pbsv.auth.auth;

/**
 * Stand-in for the xiaoting account API (platform sign-in service, not served): result of a
 * code request or a login.
 */
public interface AuthCallback {
    void onSuccess();

    void onError(String code, String errMsg);
}
