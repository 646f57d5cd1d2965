package com.quavador.dev.assistant.service.accessibility.model;

import java.util.List;

/**
 * 一个点击技能：名字和步骤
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
