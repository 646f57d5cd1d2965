/*
 * Process-wide holder of the navigation settings; init installs the context, config and feedback,
 * and setCommonAddr updates the config before telling the feedback.
 */
package com.quavador.dev.speech.skill.navi;

import android.content.Context;

/**
 * 导航技能：持有导航设置，常用地址改变时回写设置
 */
public class NaviHelper {
    /** 常用地址改变 */
    public interface FeedBack {
        void setCommonAddr(String addr);
    }

    private static final NaviHelper INSTANCE = new NaviHelper();
    private Context context;
    /**
     * Until init runs, getConfig returns this empty NaviConfig, and setCommonAddr only updates it.
     */
    private NaviConfig config = new NaviConfig();
    private FeedBack feedBack;

    public static NaviHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context, NaviConfig config, FeedBack feedBack) {
        // Only the application context is kept, since the static singleton lives for the whole
        // process.
        this.context = context.getApplicationContext();
        this.config = config;
        this.feedBack = feedBack;
    }

    public NaviConfig getConfig() {
        return config;
    }

    public void setCommonAddr(String addr) {
        config.setCommon(addr);
        if (feedBack != null) {
            feedBack.setCommonAddr(addr);
        }
    }
}
