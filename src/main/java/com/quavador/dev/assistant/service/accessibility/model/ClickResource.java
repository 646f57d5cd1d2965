package com.quavador.dev.assistant.service.accessibility.model;

import java.util.List;

/**
 * 某个应用版本的点击脚本：版本、启动页、技能列表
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
