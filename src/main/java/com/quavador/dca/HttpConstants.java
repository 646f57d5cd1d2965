/*
 * Defines the full addresses of the DCA H5 pages as constants, each made of the shared web prefix,
 * a page path, a query template and a hash route. The %name% markers stay in the strings, so
 * whatever loads one of these URLs must replace them first; the search URL instead ends in q= and
 * expects a keyword appended.
 */
package com.quavador.dca;

/**
 * H5 页面地址，页面主机来自设置 {@link DcaConstants#WEB_BASE_KEY}。
 * %userId% %productId% %deviceId% %productVersion% %aliasKey% 由页面加载时替换。
 */
public class HttpConstants {

    /**
     * Read when this class is initialized, so every constant below is fixed to the prefix value at
     * that time.
     */
    private static final String WEB = DcaConstants.WEB_PREFIX;

    /** 智能家居技能页 */
    public static final String SMART_HOME_SKILL_URL = WEB + "/dca/smarthome/?userId=%userId%&productId=%productId%&deviceId=%deviceId%&productVersion=%productVersion%&aliasKey=%aliasKey%#/skill";

    /** 智能家居设备列表，首页以 /smartHome 结尾 */
    public static final String SMART_HOME_DEVICE_URL = WEB + "/dca/smarthome/?userId=%userId%&productId=%productId%&deviceId=%deviceId%&productVersion=%productVersion%&aliasKey=%aliasKey%#/smartHome";

    /** 对话记录 */
    public static final String DIALOG_URL = WEB + "/dca/dialogue/?userId=%userId%&productId=%productId%&deviceId=%deviceId%&aliasKey=%aliasKey%#/";

    /** 个性化问答 */
    public static final String QA_URL = WEB + "/dca/qa/?userId=%userId%&productId=%productId%&deviceId=%deviceId%&aliasKey=%aliasKey%#/";

    /** 创建问答 */
    public static final String QA_CREATE_URL = WEB + "/dca/qa/?userId=%userId%&productId=%productId%&deviceId=%deviceId%&aliasKey=%aliasKey%#/create";

    /** 技能中心 */
    public static final String SKILL_HOME_WEB_URL = WEB + "/dca/skill/?userId=%userId%&productId=%productId%&productVersion=%productVersion%&aliasKey=%aliasKey%#/";

    /** 技能搜索，后接关键字 */
    public static final String SKILL_SEARCH_URL = WEB + "/dca/skill/#/search?q=";

    /** 已卸载技能 */
    public static final String SKILL_UNINSTALL_URL = WEB + "/dca/skill/#/uninstall";
}
