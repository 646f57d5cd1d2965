/*
 * Adapts DuiBridge callbacks to a CloudDm owner. Results are republished on the owner's bus, with
 * their text used as the topic. Errors stop the owner and, outside dm-mix mode, are published as a
 * cloud dialogue error if the owner was busy.
 */
package com.quavador.bridge;

import android.text.TextUtils;

import com.quavador.bus2.BusLog;
import com.quavador.bus.publish.AsrTopicUtil;
import com.quavador.bus.publish.TopicPublisher;
import com.quavador.util.StringUtils;

public class ResultListenerImpl extends ResultListener {
    public final CloudDm owner;

    public ResultListenerImpl(CloudDm owner) {
        this.owner = owner;
    }

    @Override
    public void onResults(ResultMessage result) {
        BusLog.debug(CloudDm.getLogTag(owner), StringUtils.builder("topic = ").append(result.getText()).append(", onResults = ").append(result.toString()).toString());

        // Only type-0 messages with a label are published. A message whose recordId had no known
        // type arrives with null text and is dropped here.
        boolean success = result.getType() == 0 && !TextUtils.isEmpty(result.getText());
        if (success) {
            TopicPublisher.publishRaw(CloudDm.getBusClient(owner), result.getText(), result.toString());
        }
    }

    @Override
    public void onStarted(String type) {
        StringUtils.logJoined("onStarted = ", type, CloudDm.getLogTag(owner));
    }

    @Override
    public void onInit(int status) {
        BusLog.debug(CloudDm.getLogTag(owner), "onInit = " + status);
    }

    @Override
    public void onError(ErrorInfo info) {
        BusLog.debug(CloudDm.getLogTag(owner), StringUtils.builder("onError = ").append(info.getErrorMessage()).toString());
        if (CloudDm.isDmMix(owner)) {// dm混合模式下忽略bridge错误
            owner.onStop(0, true);
            BusLog.warn(CloudDm.getLogTag(owner), "dm mix enable", "ignore bridge error");
        } else {
            // Busy is read before onStop, so the publish decision uses the state as it was when
            // the error arrived.
            boolean busy = CloudDm.getState(owner).isBusy();
            owner.onStop(0, true);
            if (busy) {
                // The numeric code is sent as its decimal string, so 70911 becomes "70911".
                AsrTopicUtil.publishCdmError(CloudDm.getBusClientRef(owner), "" + info.getErrorCode(), info.getErrorMessage());
            }
        }
    }
}
