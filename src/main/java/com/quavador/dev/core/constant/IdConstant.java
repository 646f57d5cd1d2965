/*
 * String identifiers for voice skills: server-side skill ids, device-side skill ids each followed
 * by its display name, and one intent key. Despite its name, INTENT_LOCATION holds a Chinese
 * phrase rather than a numeric id.
 */
package com.quavador.dev.core.constant;

/**
 * The class is final, so it cannot be subclassed, and it declares only static constants.
 */
public final class IdConstant {


    /**************************************** 技能id **********************************************/
    public static final String SKILL_PHONE = "2019031500001035";

    /**
     * Skill ids are 16-digit strings held as String, so they compare as text and keep their exact
     * digits and length.
     */
    public static final String SKILL_NEWS = "2018121800000362";
    public static final String SKILL_WECHAT = "2019101500000171";

    public static final String SKILL_NAVI = "2019022600000338";
    public static final String SKILL_RADIO = "2019030400000538";


    /**************************************** 技能id end **********************************************/


    /**************************************** 设备端 id **********************************************/
    //打电话
    public static final String DEVICE_SKILL_PHONE = "2019111900000046";
    //点明月信息
    public static final String DEVICE_SKILL_PHONE_NAME = "天琴在线电话";

    //发送微信
    public static final String DEVICE_SKILL_WECHAT = "2019112100000108";
    //点明月信息
    public static final String DEVICE_SKILL_WECHAT_NAME = "天琴音箱微信";

    /**************************************** 设备端 id end **********************************************/


    /**************************************** 意图id **********************************************/
    //查询定位 id
    public static final String INTENT_LOCATION = "查询定位";

    /**************************************** 意图id end **********************************************/
}
