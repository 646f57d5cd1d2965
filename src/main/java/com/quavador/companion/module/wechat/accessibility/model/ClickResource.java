/*
 * Holds one click-resource version for an app: its version string, its launcher screen, and the
 * skills whose step lists drive the simulated clicks.
 */
package com.quavador.companion.module.wechat.accessibility.model;

import java.util.List;

/**
 * 一个应用某个版本的模拟点击资源：启动页与各技能的点击步骤
 */
public class ClickResource {
    private String version;
    private String launcherUi;
    private List<SkillItem> skills;

    public String getVersion() {
        return version;
    }

    public String getLauncherUi() {
        return launcherUi;
    }

    public List<SkillItem> getSkills() {
        return skills;
    }
}
