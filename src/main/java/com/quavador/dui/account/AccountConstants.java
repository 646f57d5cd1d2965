/*
 * Builds the account service's endpoint URLs from one base address. That base is the system
 * property if it is set and non-empty, otherwise ApiClient's base URL, with a trailing slash added
 * so the relative paths join cleanly.
 */
package com.quavador.dui.account;

import com.quavador.companionapp.sdk.http.ApiClient;

/**
 * 账号服务的地址。服务地址是一个设置：系统属性 {@link #ACCOUNT_BASE_URL_KEY}，缺省与 ApiClient 的服务地址相同（本机）。
 */
public class AccountConstants {
    public static final String ACCOUNT_BASE_URL_KEY = "companion.account.base";

    /**
     * The URL constants below call this once, when the class is loaded, so a property set later
     * changes only direct calls here, not those constants.
     */
    public static String getAccountBaseUrl() {
        String url = System.getProperty(ACCOUNT_BASE_URL_KEY);
        if (url == null || url.isEmpty()) {
            url = ApiClient.getBaseUrl();
        }
        // Example: a base of host:8080 becomes host:8080/, so the clear-token constant reads
        // host:8080/account/v1/token/clear; a base already ending in a slash is kept as it is.
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * 清除云端 token
     */
    public static final String CLEAR_TOKEN_API = getAccountBaseUrl() + "account/v1/token/clear";

    /**
     * 刷新 token
     */
    public static final String REFRESH_TOKEN_API = getAccountBaseUrl() + "account/v1/token/refresh";

    /**
     * 第三方平台（微信）登录
     */
    public static final String THIRD_PLATFORM_URL = getAccountBaseUrl()
            + "account/v1/third/wechat?openId={openId}&headImgUrl={headImgUrl}&nickName={nickName}"
            + "&unionId={unionId}&authToken={authToken}&channel={channel}";
}
