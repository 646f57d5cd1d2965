/*
 * Tracks the current dialog skill and publishes start, prepare-end and end skill messages on the
 * bus. The flag deciding whether any of this runs is read from PlayerConfig once, in the
 * constructor. Data objects move the state: a new skillId publishes a start message. An endSkillDm
 * flag or a delayed-listening dialog start puts the manager in the delay state by storing
 * EMPTY_SKILL_ID. A later skillId then differs from that marker and starts the skill again.
 */
package com.quavador.delaylistening;

import android.text.TextUtils;

import com.quavador.bus.publish.SysTopicUtil;
import com.quavador.bus2.BusLog;
import com.quavador.common.LogTags;
import com.quavador.config.PlayerConfig;
import com.quavador.dui.BusClient;
import com.quavador.util.StringUtils;

import org.json.JSONObject;

public class DelayListeningManager {
    public static final String TAG = LogTags.processorTag("DelayListening");
    /**
     * Marker stored in mCurrentSkillId to mean a skill is about to end; isDelayState tests for it.
     */
    public static final String EMPTY_SKILL_ID = "EMPTY_SKILL_ID_IN_DIALOG";
    public String mCurrentSkillId;
    public boolean mUseDelayListening;
    public BusClient busClient;

    public DelayListeningManager(BusClient busClient) {
        this.mCurrentSkillId = null;
        this.busClient = busClient;
        // Read once here, so later property changes do not affect this manager.
        this.mUseDelayListening = PlayerConfig.getInstance().isPropertyTrue("USE_DELAY_LISTENING");
        StringUtils.logValue(StringUtils.buildString("USE_DELAY_LISTENING = "), this.mUseDelayListening, TAG);
    }

    private void startSkill(String skillId) {
        BusLog.debug(TAG, StringUtils.buildString("doStartSkill skillId = ", skillId, ", mCurrentSkillId = ").append(this.mCurrentSkillId).toString());
        // Publishes only for a non-empty id that differs from the current one. Repeated data for
        // the same skill sends nothing.
        if (!TextUtils.isEmpty(skillId) && !TextUtils.equals(skillId, this.mCurrentSkillId)) {
            this.mCurrentSkillId = skillId;
            if (this.mUseDelayListening) {
                if (this.busClient != null) {
                    BusLog.debug(TAG, "send StartSkill...");
                    SysTopicUtil.publishStartSkillDm(this.busClient, true);
                }

            }
        }
    }

    public void handleDataObject(JSONObject dataObj) {
        if (!this.mUseDelayListening) {
            BusLog.verbose(TAG, "USE_DELAY_LISTENING is false, return...");
        } else {
            JSONObject dataObject = dataObj;
            String skillId = StringUtils.optStringLogged(dataObj, StringUtils.buildString("dataObj = "), TAG, "skillId");
            // For {skillId: "s1", endSkillDm: true}, this publishes a start and sets "s1";
            // prepareEndSkill then stores the marker and publishes a prepare-end. A later "s1"
            // differs from the marker and starts again.
            this.startSkill(skillId);
            boolean isEndDm = dataObject.optBoolean("endSkillDm");
            this.prepareEndSkill(isEndDm);
        }
    }

    public void resetSkillId() {
        this.mCurrentSkillId = null;
    }

    public boolean isDelayState() {
        // Compares against the same text as EMPTY_SKILL_ID.
        boolean isState = this.mUseDelayListening && TextUtils.equals("EMPTY_SKILL_ID_IN_DIALOG", this.mCurrentSkillId);
        BusLog.debug(TAG, "isDelayState = " + isState);
        return isState;
    }

    private void prepareEndSkill(boolean isEndingDM) {
        BusLog.debug(TAG, "doPrepareEndSkill endSkillDm = " + isEndingDM);
        // Publishes without checking mUseDelayListening; both callers check the flag before
        // reaching it.
        if (isEndingDM) {
            this.mCurrentSkillId = EMPTY_SKILL_ID;
            if (this.busClient != null) {
                BusLog.debug(TAG, "send PrepareEndSkill...");
                SysTopicUtil.publishPrepareEndSkillDm(this.busClient, true);
            }

        }
    }

    /**
     * Leaves mCurrentSkillId unchanged; resetSkillId or onDialogStart clears it.
     */
    public void endSkill() {
        if (!this.mUseDelayListening) {
        } else {
            if (this.busClient != null) {
                BusLog.debug(TAG, "send EndSkill...");
                SysTopicUtil.publishEndSkillDm(this.busClient, true);
            }

        }
    }

    public void onDialogStart(JSONObject dataObj) {
        if (!this.mUseDelayListening) {
        } else {
            String reason = StringUtils.optStringLogged(dataObj, StringUtils.buildString("onDialogStart = "), TAG, "reason");
            JSONObject custom = dataObj.optJSONObject("custom");
            boolean startDelayListening = false;
            if (custom != null && custom.optBoolean("startDelayListening")) {
                startDelayListening = true;
            }

            // A start from "api.startDialog" with custom.startDelayListening enters the delay
            // state. "wakeup.command" keeps the current skill. Any other reason clears it.
            if (TextUtils.equals(reason, "api.startDialog") && startDelayListening) {
                this.prepareEndSkill(true);
            } else if (!TextUtils.equals(reason, "wakeup.command")) {
                this.mCurrentSkillId = null;
            }

        }
    }
}
