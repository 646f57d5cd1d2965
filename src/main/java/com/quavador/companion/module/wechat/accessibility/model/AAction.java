package com.quavador.companion.module.wechat.accessibility.model;

/**
 * 点击脚本里的一个动作（资源文件中一个步骤的字段）：
 * action 为 click / input / scroll / back / collect，控件由 widgetID（资源 id）或 widgetPath（SimsUtils 路径）找出，
 * 带 special_type 的交给 ISpecialClick；input 输入 widgetText，delay 为执行前等待的毫秒数
 */
public class AAction {
    private String action;
    private String widgetID;
    private String widgetPath;
    private String widgetText;
    private String special_type;
    private String special_action;
    private long delay;

    public String getAction() {
        return action;
    }

    public String getWidgetID() {
        return widgetID;
    }

    public String getWidgetPath() {
        return widgetPath;
    }

    public String getWidgetText() {
        return widgetText;
    }

    public String getSpecial_type() {
        return special_type;
    }

    public String getSpecial_action() {
        return special_action;
    }

    public long getDelay() {
        return delay;
    }
}
