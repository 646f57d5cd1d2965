package ai.dui.xiaoting.pbsv.auth.auth;

/**
 * Stand-in for the xiaoting account API (platform sign-in service, not served): result of
 * binding a third-party OAuth account.
 */
public interface BindCallback {
    void onSuccess();

    void onFailure(String code, String errMsg);
}
