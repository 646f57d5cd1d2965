/*
 * Routes oneshot round results from OneShotHandler to an AvatarDialogController by result type.
 * Types 0 and 2 are forwarded as event.oneshot task events. Type 1 is a wakeup heard in the middle
 * of a oneshot, which either ends the dialog for a quickstart word or is forwarded like the
 * others. Any other type is ignored.
 */
package com.quavador.dialog;

import android.text.TextUtils;

import com.quavador.bus2.BusLog;
import com.quavador.common.JsonUtil;
import com.quavador.oneshot.OneShotHandler;

import org.json.JSONObject;

public class OneshotEventHandler implements OneShotHandler.ResultListener {

    public final AvatarDialogController owner;

    public OneshotEventHandler(AvatarDialogController owner) {
        this.owner = owner;
    }

    @Override
    public void onRoundResult(int type, JSONObject event) {
        switch (type) {
            case 0:
                owner.sendTaskEvent("event.oneshot", event);
                break;

            case 1:
                // oneshot中途出现唤醒
                if (TextUtils.equals("quickstart", event.optString("type"))) {
                    BusLog.debug(owner.logTag, "oneshot midtime and quickstartword, just ignore.");
                    owner.dispatchEvent("avatar.silence");
                    owner.notifyDialogEnd(JsonUtil.newBuilder().put("reason", "quickstart").build());

                    owner.inputController.pauseListening();
                    owner.inputController.stopListening();
                    owner.inputController.stopProcessing(false);
                    owner.inputController.onDialogEnd();

                    owner.dmTask.resetPendingTask();
                    owner.clearSpeakList();
                } else {
                    owner.sendTaskEvent("event.oneshot", event);
                    // Any other wakeup type is forwarded and clears isSpeaking; the check only
                    // skips a write when it is already false.
                    if (owner.state.isSpeaking) {
                        owner.state.isSpeaking = false;
                    }
                }

                break;

            case 2:
                owner.sendTaskEvent("event.oneshot", event);
                break;
        }
    }
}
