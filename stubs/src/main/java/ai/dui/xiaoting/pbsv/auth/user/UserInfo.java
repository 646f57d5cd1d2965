package ai.dui.xiaoting.pbsv.auth.user;

/**
 * Stand-in for the xiaoting account API (platform sign-in service, not served): the logged-in
 * user.
 */
public class UserInfo {
    private final String mobile;
    private final String nickName;
    private final String avatar;

    public UserInfo(String mobile, String nickName, String avatar) {
        this.mobile = mobile;
        this.nickName = nickName;
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }
}
