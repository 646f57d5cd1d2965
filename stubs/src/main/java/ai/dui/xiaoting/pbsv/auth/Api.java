package ai.dui.xiaoting.pbsv.auth;

import android.content.Context;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import ai.dui.xiaoting.pbsv.auth.auth.AuthCallback;
import ai.dui.xiaoting.pbsv.auth.auth.AuthInfoCallback;
import ai.dui.xiaoting.pbsv.auth.auth.BindCallback;
import ai.dui.xiaoting.pbsv.auth.user.UserInfo;

/**
 * Stand-in for the xiaoting account API (platform sign-in service, not served), kept in memory:
 * sendCode makes a 6-digit code for an 11-digit number (no SMS is sent; the stand-in's
 * {@link AuthManager#sentCode} is the phone's inbox), login accepts that code once and gives
 * the number a user id and tokens. Answers come on the caller's thread.
 */
public class Api {
    private static final Api INSTANCE = new Api();
    private final AuthManager authManager = new AuthManager();
    private Context context;

    public static void init(Context context) {
        INSTANCE.context = context.getApplicationContext();
    }

    public static Api get() {
        return INSTANCE;
    }

    public AuthManager getAuthManager() {
        return authManager;
    }

    public static class AuthManager {
        private final SecureRandom random = new SecureRandom();
        private final Map<String, String> codes = new HashMap<>();
        private final Map<String, Integer> userIds = new HashMap<>();
        private int currUserId;
        private UserInfo userInfo;
        private String dcaToken = "";
        private String dcaRefreshToken = "";

        public synchronized void sendCode(String mobile, AuthCallback callback) {
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                callback.onError("100001", "手机号格式不正确");
                return;
            }
            codes.put(mobile, String.format("%06d", random.nextInt(1000000)));
            callback.onSuccess();
        }

        /** The code last sent to mobile (the phone's inbox), or null. */
        public synchronized String sentCode(String mobile) {
            return codes.get(mobile);
        }

        public synchronized void login(String mobile, String code, AuthCallback callback) {
            String sent = codes.get(mobile);
            if (sent == null || !sent.equals(code)) {
                callback.onError("100002", "验证码错误");
                return;
            }
            codes.remove(mobile);
            Integer id = userIds.get(mobile);
            if (id == null) {
                id = 100000 + userIds.size() + 1;
                userIds.put(mobile, id);
            }
            currUserId = id;
            userInfo = new UserInfo(mobile, null, null);
            dcaToken = UUID.randomUUID().toString();
            dcaRefreshToken = UUID.randomUUID().toString();
            callback.onSuccess();
        }

        public synchronized void queryDuiDialogServiceAuthInformation(AuthInfoCallback callback) {
            if (userInfo == null) {
                callback.onFailure("not login");
                return;
            }
            callback.onSuccess(UUID.randomUUID().toString(), UUID.randomUUID().toString());
        }

        public synchronized void bind3rdOauth(String appId, BindCallback callback) {
            if (userInfo == null) {
                callback.onFailure("100003", "not login");
                return;
            }
            callback.onSuccess();
        }

        /** 0 when nobody is logged in. */
        public synchronized int getCurrUserId() {
            return currUserId;
        }

        /** null when nobody is logged in. */
        public synchronized UserInfo getUserInfo() {
            return userInfo;
        }

        public synchronized String getDCAToken() {
            return dcaToken;
        }

        public synchronized String getDCARefreshToken() {
            return dcaRefreshToken;
        }
    }
}
