package com.quavador.dev.assistant.repo.entry;

/**
 * AppApi 的数据（字段按服务端 JSON 解析；目前无调用方读取字段）
 */
public class OtaVersion {
}
