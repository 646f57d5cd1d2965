/*
 * Shared constants for the network layer: base endpoints, debug levels, and the string result
 * codes that reach callbacks. Codes are compared as strings, so their exact text matters.
 */
package com.rich.czlylibary.manager;

public class HttpConstant {
    public static final String QNX_URL = "https://m.12530.com/order";
    public static final String url = "https://open.migu.cn:98/sportMusic";
    public static final String DEBUG_MODE_LEVEL_NO_DEBUG = "1";
    public static final String DEBUG_MODE_LEVEL_2 = "2";
    public static final String DEBUG_MODE_LEVEL_3 = "3";
    /**
     * Mutable and static, so any code can change it at runtime.
     */
    public static boolean DEBUG_MODE = false;


    /**
     * 服务返回的错误码
     * 上层业务不可用，统一返回
     */
    public static final String HTTP_SERVICE_NOT_AVAILABLE = "10000";
    /**
     * 权限验证失败
     * （AppID验证失败/ 签名验证失败/ key验证失败）
     */
    public static final String HTTP_SERVICE_PERMISSION_DENIED = "20000";
    /**
     * 必传参数缺失或不合法
     */
    public static final String HTTP_SERVICE_LACK_NECESSARY_ARGUMENT = "30000";
    /**
     * 请求参数不合法
     */
    public static final String HTTP_SERVICE_ILLEGALITY_ARGUMENT = "40000";
    /**
     * 业务请求失败
     */
    public static final String HTTP_SERVICE_BUSINESS_PROCESS_FAILED = "50000";
    /**
     *  API不兼容
     */
    public static final String HTTP_SERVICE_API_NOT_COMPATIBILITY = "60000";
    /**
     *  服务器响应数据错误
     */
    public static final String HTTP_SERVICE_RESPONSE_ERROR = "70000";
    /**
     * 未知异常
     */
    public static final String HTTP_SERVICE_UNKNOW_ERROR = "90000";

    /**
     * Six digits, unlike the five-digit error codes. AnalyticResultByPost needs an exact string
     * match with a response's resCode.
     */
    public static final String HTTP_SUCCESS = "000000";


}
