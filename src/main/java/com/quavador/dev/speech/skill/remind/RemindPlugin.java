package com.quavador.dev.speech.skill.remind;

import android.content.Context;

/**
 * 提醒技能：持有设置系统闹钟所用的 Context
 */
public class RemindPlugin {
    private static volatile RemindPlugin instance;
    private final Context context;

    private RemindPlugin(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (RemindPlugin.class) {
                if (instance == null) {
                    instance = new RemindPlugin(context);
                }
            }
        }
    }

    public static RemindPlugin get() {
        return instance;
    }

    public Context getContext() {
        return context;
    }
}
