/*
 * Callback that publishes each asynchronous result on the bus through the owning node's client.
 */
package com.quavador.asrpp;

import com.quavador.bus.publish.AsrppTopicUtil;

import org.json.JSONObject;

public class ResultForwarder implements AsrppEngineProxy.ResultCallback {
    public final AsrppNode node;

    public ResultForwarder(AsrppNode asrppNode) {
        node = asrppNode;
    }

    @Override
    public void onResult(JSONObject json) {
        AsrppTopicUtil.publishLocalAsrppResult(AsrppNode.getBusClient(node), json);
    }
}
