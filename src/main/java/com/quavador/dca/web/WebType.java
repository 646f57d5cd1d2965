/*
 * Lists the kinds of DCA H5 page that WebViewParam.webType chooses between.
 */
package com.quavador.dca.web;

/**
 * DCA H5 页面类型
 */
public enum WebType {
    SMARTHOME,
    SMARTHOME_DEVICE_LIST,
    DIALOG_MESSGAE,
    CUSTOM_QA,
    CUSTOM_QA_CREATE,
    SKILL_CENTER,
    SKILL_STORE,
    PRODUCT_SKILL,
    SKILL_TEST
}
