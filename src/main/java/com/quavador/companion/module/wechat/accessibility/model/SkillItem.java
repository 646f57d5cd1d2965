/*
 * Pairs a skill name with the ordered list of steps stored for it in a ClickResource.
 */
package com.quavador.companion.module.wechat.accessibility.model;

import java.util.List;

/**
 * 一个技能（如“发微信”）及其点击步骤
 */
public class SkillItem {
    private String name;
    private List<AStep> steps;

    public String getName() {
        return name;
    }

    public List<AStep> getSteps() {
        return steps;
    }
}
