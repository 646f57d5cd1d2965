/*
 * Static helpers that publish cost, exception and vocabulary upload messages through a BusClient,
 * each returning without publishing when the client is null. The cost and exception methods pack
 * their three string arguments into a parameter object. The vocabulary methods forward a
 * JSONObject, replacing null with an empty one, and publishUpdateVocab sends only its topic.
 */
package com.quavador.bus.publish;

import com.quavador.dui.BusClient;
import com.quavador.util.StringUtils;

import org.json.JSONObject;

/**
 * 上报
 */
public class UploadPublisher {
    public static void publishDmCost(BusClient client, String dmCost, String data, String cost) {
        if (client == null) return;
        client.publish("upload.dm.cost",
                StringUtils.pairs("dmCost", dmCost, "cost", cost)
                        .put("data", data)
                        .build()
        );
    }

    public static void publishTtsCost(BusClient client, String ttsId, String playerJson, String ttsJson) {
        if (client == null) return;
        // Argument names do not match the keys: ttsId goes under name, playerJson under extra and
        // ttsJson under cost.
        client.publish("upload.tts.cost",
                StringUtils.pairs("name", ttsId, "extra", playerJson)
                        .put("cost", ttsJson)
                        .build()
        );
    }

    public static void publishTtsException(BusClient client, String ttsId, String sessionPadding, String init) {
        if (client == null) return;
        // Uses the same key layout as publishTtsCost: sessionPadding goes under extra and init
        // under cost.
        client.publish("upload.tts.exception",
                StringUtils.pairs("name", ttsId, "extra", sessionPadding)
                        .put("cost", init)
                        .build()
        );
    }
    public static void publishVocab(BusClient client, JSONObject object) {
        if (client == null) return;
        client.publish("upload.vocab", object != null ? object : new JSONObject());
    }

    public static void publishVocabs(BusClient client, JSONObject object) {
        if (client == null) return;
        client.publish("upload.vocabs", object != null ? object : new JSONObject());
    }

    public static void publishUpdateVocab(BusClient client) {
        if (client == null) return;
        client.publish("update.vocab");
    }
}
