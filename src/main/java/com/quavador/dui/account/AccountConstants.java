package com.quavador.dui.account;

/**
 * 账号服务的地址。服务地址是一个设置：系统属性 {@link #ACCOUNT_BASE_URL_KEY}，缺省指向本机。
 */
public class AccountConstants {
    public static final String ACCOUNT_BASE_URL_KEY = "companion.account.base";
    public static final String DEFAULT_ACCOUNT_BASE_URL = "http://127.0.0.1:8800/";

    public static String getAccountBaseUrl() {
        String url = System.getProperty(ACCOUNT_BASE_URL_KEY);
        if (url == null || url.isEmpty()) {
            url = DEFAULT_ACCOUNT_BASE_URL;
        }
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * 清除云端 token
     */
    public static final String CLEAR_TOKEN_API = getAccountBaseUrl() + "account/token/clear";

    /**
     * 刷新 token
     */
    public static final String REFRESH_TOKEN_API = getAccountBaseUrl() + "account/token/refresh";

    /**
     * 第三方平台（微信）登录
     */
    public static final String THIRD_PLATFORM_URL = getAccountBaseUrl()
            + "account/third/wechat?openId={openId}&headImgUrl={headImgUrl}&nickName={nickName}"
            + "&unionId={unionId}&authToken={authToken}&channel={channel}";
}
