/*
 * Computes the DCA server and page addresses once, when the class is first loaded, from system
 * properties. A property that is unset or empty falls back to the local default.
 */
package com.quavador.dca;

/**
 * DCA 服务地址。每个服务地址是一个设置（系统属性），缺省指向本机。
 */
public class DcaConstants {

    /** DCA 云接口（设备、对话记录、智能家居）地址的设置 */
    public static final String API_BASE_KEY = "dca.api.base";
    /** H5 页面（技能商店、智能家居、问答、对话记录）地址的设置 */
    public static final String WEB_BASE_KEY = "dca.web.base";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8800";

    static String getBaseUrl(String key) {
        String url = System.getProperty(key);
        if (url == null || url.isEmpty()) {
            url = DEFAULT_BASE_URL;
        }
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /**
     * Static initialisers run in textual order at class load time, so a property set after the
     * class is loaded has no effect on these values.
     */
    public static final String API_PREFIX = getBaseUrl(API_BASE_KEY);

    /**
     * Reads the same key as API_PREFIX, so the two values are always equal.
     */
    public static final String APP_SERVER_BASE_URL = getBaseUrl(API_BASE_KEY);

    /**
     * The page templates below depend on WEB_PREFIX, so it must be initialised before them. They
     * carry %name% placeholders in their query strings.
     */
    public static final String WEB_PREFIX = getBaseUrl(WEB_BASE_KEY);

    /** 支付平台（支付宝 wap 支付）地址 */
    public static final String PAY_BASE_URL = getBaseUrl("dca.pay.base");

    /** 技能资源购买与订单地址 */
    public static final String PAY_STORE_BASE_URL = getBaseUrl("dca.paystore.base");

    /** 支付页面的 base url */
    public static final String PAY_PAGE_BASE_URL = getBaseUrl("dca.paypage.base");

    /** 技能商店 */
    public static final String SKILL_STORE_URL = WEB_PREFIX + "/store/skill/?userId=%userId%&productId=%productId%&deviceId=%deviceId%&aliasKey=%aliasKey%#/";

    /** 产品技能 */
    public static final String PRODUCT_SKILL_URL = WEB_PREFIX + "/store/product/?userId=%userId%&productId=%productId%&productVersion=%productVersion%&aliasKey=%aliasKey%#/";

    /** 技能测试 */
    public static final String SKILL_TEST_UTL = WEB_PREFIX + "/store/test/?userId=%userId%&productId=%productId%&aliasKey=%aliasKey%#/";
}
