/*
 * Turns a topic's loosely typed payload into an ordered list of values for socket transport,
 * driven by the socket-key list that TopicParser holds for the topic. When keys exist, each key
 * yields one entry in key order. That entry comes either from the first argument of the matching
 * type or from a field of the single JSONObject argument. Without topic info or keys, any
 * arguments are passed through, with byte arrays kept as they are and everything else turned into
 * text. Malformed input raises RuntimeException instead of producing a partial list.
 */
package com.quavador.topic;

import java.util.ArrayList;
import java.util.List;

import com.quavador.bus2.BusLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicDataConverter2 {
    public static final String TAG = "TopicDataConvert2Socket";

    public static List<Object> convert(String topic, Object... topicData) {
        // Stays null, and is returned as null, when the topic has no keys and no data was given.
        List<Object> convertSocketData = null;

        TopicInfo topicInfo = TopicParser.getInstance().getTopic(topic);
        if (topicInfo != null && !topicInfo.hasNoSocketKeys()) {
            convertSocketData = new ArrayList<>();

            // Unlike the pass-through branch, a keyed topic with no arguments is an error, not a
            // null result.
            if (topicData == null || topicData.length == 0) {
                String msg = "topic have no data, topic: " + topic;
                BusLog.errorRaw(TAG, msg);
                throw new RuntimeException(msg);
            }
            JSONObject jsonData = null;
            int countJSONObject = 0;
            // Remembers the last JSONObject seen, which is the only one once the count check
            // passes; named keys read their values from it.
            for (Object dataObject : topicData) {
                if (dataObject instanceof JSONObject) {
                    jsonData = (JSONObject) dataObject;
                    countJSONObject++;
                }
            }
            if (countJSONObject > 1) {
                BusLog.errorRaw(TAG, "countJSONObject " + countJSONObject);
                String msg = "one topic should have max 1 JSONObject, topic: " + topic;
                BusLog.errorRaw(TAG, msg);
                throw new RuntimeException(msg);
            }

            BusLog.debug(TAG, "SocketKeys: " + topicInfo.getSocketKeyList());
            for (int j = 0; j < topicInfo.getSocketKeyCount(); j++) {
                String socketKey = topicInfo.getSocketKey(j);
                // BYTE, JSON, JSONArray and STRING are type selectors: each takes the first
                // argument of that type, so two keys with the same selector both get the same
                // argument.
                if ("BYTE".equals(socketKey)) {
                    byte[] byteData = null;
                    for (Object dataObject : topicData) {
                        if (dataObject instanceof byte[]) {
                            byteData = (byte[]) dataObject;
                            break;
                        }
                    }
                    if (byteData == null) {
                        throw new RuntimeException("topic have no BYTE_DATA type data");
                    }
                    convertSocketData.add(byteData);
                } else if ("JSON".equals(socketKey)) {
                    String jsonObjectData = null;
                    for (Object dataObject : topicData) {
                        if (dataObject instanceof JSONObject) {
                            // JSON and JSONArray values are sent as their text, not as objects.
                            jsonObjectData = dataObject.toString();
                            break;
                        }
                    }
                    if (jsonObjectData == null) {
                        throw new RuntimeException("topic have no JSON_DATA type data");
                    }
                    convertSocketData.add(jsonObjectData);
                } else if ("JSONArray".equals(socketKey)) {
                    String jsonArrayData = null;
                    for (Object dataObject : topicData) {
                        if (dataObject instanceof JSONArray) {
                            jsonArrayData = dataObject.toString();
                            break;
                        }
                    }
                    if (jsonArrayData == null) {
                        throw new RuntimeException("topic have no JSON_ARRAY_DATA type data");
                    }
                    convertSocketData.add(jsonArrayData);
                } else if ("STRING".equals(socketKey)) {
                    String stringData = null;
                    for (Object dataObject : topicData) {
                        if (dataObject instanceof String) {
                            stringData = (String) dataObject;
                            break;
                        }
                    }
                    if (stringData == null) {
                        throw new RuntimeException("topic have no STRING_DATA type data");
                    }
                    convertSocketData.add(stringData);
                } else {
                    // Any other key names a field of the JSONObject; a missing field, or no
                    // JSONObject at all, yields an empty string. Example: keys [STRING, name,
                    // BYTE] with arguments "hi", {"name":"a"} and a byte array give ["hi", "a",
                    // bytes].
                    String str = "";
                    if (jsonData != null) {
                        str = jsonData.optString(socketKey, str);
                    }
                    convertSocketData.add(str);
                }
            }
        }else if (topicData != null && topicData.length > 0) {
            BusLog.errorRaw(TAG, "have data, but isSocketKeyEmpty, topic: " + topic);
            convertSocketData = new ArrayList<>();
            for (Object o : topicData) {
                if (o instanceof byte[]) {
                    convertSocketData.add(o);
                }else{
                    // String.valueOf turns a null argument into the text "null" and a JSONObject
                    // into its JSON text.
                    convertSocketData.add(String.valueOf(o));
                }
            }
        }

        return convertSocketData;
    }

}
