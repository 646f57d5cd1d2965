package com.quavador.companion.module.wechat.accessibility.model;

import java.util.LinkedHashMap;

/**
 * 一个点击步骤。步骤的字段由资源文件决定，原样保存（键值对），再原样交给无障碍服务执行。
 */
public class AStep extends LinkedHashMap<String, Object> {
}
