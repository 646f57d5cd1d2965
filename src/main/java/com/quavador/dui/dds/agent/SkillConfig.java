/*
 * Mutable holder of a skill id and name. toString gives, for example, SkillConfig{id='s1',
 * name='Music'}, and prints null for unset fields.
 */
package com.quavador.dui.dds.agent;

/**
 * product.cfg 中 skill_list 的一项: 技能 id 和名称。
 */
public class SkillConfig {
    private String id;
    private String name;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "SkillConfig{id='" + id + "', name='" + name + "'}";
    }
}
