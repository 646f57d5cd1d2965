package com.quavador.dev.assistant.service.accessibility.model;

/**
 * 点击脚本的一步：动作（click/input/scroll/back/wait/collect）、节点路径（type:index/...）、文本、延时（毫秒）
 */
public class AStep {
    private String action;
    private String path;
    private String text;
    private long delay;

    public String getAction() {
        return action;
    }

    public String getPath() {
        return path;
    }

    public String getText() {
        return text;
    }

    public long getDelay() {
        return delay;
    }
}
