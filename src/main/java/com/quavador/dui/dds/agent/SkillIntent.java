package com.quavador.dui.dds.agent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An intent to trigger in a skill, sent to the dialog as input.intent by Agent.triggerIntent, under
 * the names the dm request reads (skillId, skill, task, intent, slots).
 */
public class SkillIntent {
    private String skillId;
    private String skillName;
    private String taskName;
    private String intentName;
    private String slots;

    public SkillIntent() {
    }

    public SkillIntent(String skillId, String taskName, String intentName, String slots) {
        this.skillId = skillId;
        this.taskName = taskName;
        this.intentName = intentName;
        this.slots = slots;
    }

    public void setSkillId(String skillId) {
        this.skillId = skillId;
    }

    public void setSkillName(String skillName) {
        this.skillName = skillName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setIntentName(String intentName) {
        this.intentName = intentName;
    }

    public void setSlots(String slots) {
        this.slots = slots;
    }

    /**
     * The slots go in as a JSON object when they parse as one, else as their text.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("skillId", skillId);
            json.put("skill", skillName);
            json.put("task", taskName);
            json.put("intent", intentName);
            Object slotValue = slots;
            if (slots != null && !slots.isEmpty()) {
                try {
                    slotValue = new JSONObject(slots);
                } catch (JSONException e) {
                    slotValue = slots;
                }
            }
            json.put("slots", slotValue);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    @Override
    public String toString() {
        return toJson();
    }
}
