/*
 * Help item shown as text plus a button whose target is skipAction, with extra as an optional
 * argument for that jump.
 */
package com.quavador.companion.module.wechat.widget;

/**
 * 帮助：一段提示文本和一个按钮，按钮跳到 skipAction（系统设置的 action 或应用内路由）
 */
public class HelpWidget extends TextOutputWidget {
    private final String btn;
    private final String skipAction;
    private String extra;

    /**
     * The text is passed to TextOutputWidget, so getText returns the help message.
     */
    public HelpWidget(String text, String btn, String skipAction) {
        super(text);
        this.btn = btn;
        this.skipAction = skipAction;
    }

    public String getBtn() {
        return btn;
    }

    public String getSkipAction() {
        return skipAction;
    }

    /**
     * 跳转时附带的参数（如地图页的关键字）
     */
    public String getExtra() {
        return extra;
    }
}
