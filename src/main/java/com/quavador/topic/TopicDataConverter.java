/*
 * Turns the byte parts received from the socket side into Java objects for the inner bus, wrapped
 * in a TopicMessage. upload.device is handled first and returned under its new name. Other topics
 * are decoded by the socket keys TopicParser holds for them, one key per part position: BYTE keeps
 * raw bytes, JSON and JSONArray are parsed, STRING becomes text, and any other key becomes a named
 * field collected into one JSON object. Topics without keys fall back to parseCommandData and then
 * to the raw byte arrays.
 */
package com.quavador.topic;

import com.quavador.bus2.BusLog;
import com.quavador.dui.manager.AIJavaException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicDataConverter {
    public static final String TAG = "TopicDataConvert2Java";

    public static TopicMessage convertToJava(String topic, byte[]... data) {
        TopicMessage topicMessage = buildUploadDeviceMessage(topic, data);
        // When the message reports a changed topic, it is returned as built, skipping key
        // decoding.
        if (topicMessage.isTopicChanged()) {
            return topicMessage;
        }

        List<Object> parts = null;
        TopicInfo topicInfo = TopicParser.getInstance().getTopic(topic);
        if (topicInfo != null && !topicInfo.hasNoSocketKeys()) {
            parts = new ArrayList<>();
            if (data != null && data.length > 0) {
                JSONObject jsonData = new JSONObject();

                JSONObject json = null;
                // The loop runs over keys, not parts, so parts past the key count are ignored.
                // Example: keys STRING, name, JSON with parts "hi", "bob", {"a":1} give parts
                // ["hi", {"a":1,"name":"bob"}].
                for (int i = 0, length = topicInfo.getSocketKeyCount(); i < length; i++) {
                    final String key = topicInfo.getSocketKey(i);

                    if (i < data.length) {
                        byte[] byteData = data[i];
                        if("BYTE".equals(key)){
                            parts.add(byteData);
                        }else if ("JSON".equals(key)) {
                            try {
                                // With several JSON keys, json ends up as the last one that
                                // parsed; a part that fails to parse is logged and skipped.
                                json = new JSONObject(new String(byteData));
                                parts.add(json);
                            } catch (Exception e) {
                                AIJavaException.printException(e);
                            }
                        } else if ("JSONArray".equals(key)) {
                            try {
                                JSONArray jsonArray = new JSONArray(new String(byteData));
                                parts.add(jsonArray);
                            } catch (Exception e) {
                                AIJavaException.printException(e);
                            }
                        } else if ("STRING".equals(key)) {
                            if (byteData != null) {
                                parts.add(new String(byteData));
                            }
                        } else {
                            // A named field holding braced text is nested as a JSONObject;
                            // otherwise it is stored as the trimmed string.
                            String str = new String(byteData).trim();
                            try {
                                if (str.startsWith("{") && str.endsWith("}")) {
                                    jsonData.put(key, new JSONObject(str));
                                } else {
                                    jsonData.put(key, str);
                                }
                            } catch (JSONException e) {
                                AIJavaException.printException(e);
                            }
                        }
                    } else {

                        // When exactly one part is short, a missing trailing JSON part throws and
                        // any other key is only logged. When two or more are short, the next index
                        // throws: keys STRING, name, JSON with one part log name and then throw
                        // for JSON.
                        if (data.length == i) {

                            if("JSON".equals(key)){
                                throw new RuntimeException("数据没有最后一个 JSON_DATA 数据 topic: " + topic);
                            }else{

                                BusLog.error(TAG, "数据没有最后一个 key: " + key);
                            }
                        } else {
                            throw new RuntimeException("数据缺失 key: " + key);
                        }
                    }
                }

                // Named fields are merged into the JSON part, or sent as their own JSON part
                if (jsonData.length() > 0) {
                    // Merged fields go into the JSON object already in parts, so they appear
                    // without re-adding it; a field name already present in that object is
                    // overwritten.
                    if (json == null) {
                        parts.add(jsonData);
                    } else {

                        Iterator<String> keys = jsonData.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            try {
                                json.put(key, jsonData.get(key));
                            } catch (JSONException e) {
                                AIJavaException.printException(e);
                            }
                        }
                    }
                }
            } else {
                // A topic with keys but no parts throws; SocketCallback catches the exception, so
                // nothing is forwarded.
                BusLog.error(TAG, "topic have no data, topic: " + topic);
                throw new RuntimeException("topic have no data, topic: " + topic);
            }
        }else{
            BusLog.error(TAG, "have data, but isSocketKeyEmpty, topic: "+topic);
            // Without keys, command and native topics may yield a single JSON object; otherwise
            // each byte array becomes one part, and having no parts leaves the list null.
            parts = parseCommandData(topic, data);
            if(parts == null && data != null && data.length > 0){
                parts = new ArrayList<>();
                parts.addAll(Arrays.asList(data));
            }

        }
        topicMessage.setJavaObjects(parts);

        return topicMessage;
    }

    public static List<Object> parseCommandData(String topic, byte[]... data) {
        List<Object> parts = null;
        if(topic.startsWith("command://") || topic.startsWith("native://")){
            if (data != null && data.length != 0) {
                if (data.length != 1) {
                    BusLog.warn(TAG, "topic have more than 1 data: " + data.length);
                } else {
                    String str = new String(data[0]).trim();
                    if (str.startsWith("{") && str.endsWith("}")) {
                        try {

                            parts = new ArrayList<>(1);
                            parts.add(new JSONObject(str));
                        } catch (JSONException e) {
                            AIJavaException.printException(e);
                        }
                    } else {
                        BusLog.warn(TAG, "topic data is not JSON");
                    }
                }
            }
        }
        return parts;
    }

    /**
     * Renames upload.device to system.settings and reshapes it: parts {"volume":5} and "r1" become
     * {"context":[{"key":"volume","value":"5"}],"reqId":"r1"}. Only the first key the iterator
     * yields is kept, and text that isn't JSON leaves context out.
     */
    public static TopicMessage buildUploadDeviceMessage(String topic, byte[]... data) {
        TopicMessage message = new TopicMessage(topic);
        if ("upload.device".equals(topic)) {
            message.setTopicName("system.settings");
            if (data != null && data.length != 0) {
                JSONObject jo = new JSONObject();
                String dataStr = new String(data[0]);

                try {
                    JSONObject tempJson = new JSONObject(dataStr);
                    Iterator<String> keys = tempJson.keys();

                    if (keys.hasNext()) {
                        String key = keys.next();
                        Object value = tempJson.opt(key);
                        JSONObject obj = new JSONObject();
                        obj.put("key", key);
                        obj.put("value", value.toString());
                        JSONArray arr = new JSONArray();
                        arr.put(obj);
                        jo.put("context", arr);
                    }
                } catch (Exception e) {
                    BusLog.warn(TAG, "Exception " + e);
                }

                if (data.length > 1) {
                    String reqId = new String(data[1]);
                    try {
                        jo.put("reqId", reqId);
                    } catch (Exception ignored) {
                    }
                }

                message.setJavaObjects(new ArrayList<Object>());
                message.getJavaObjects().add(jo);
            } else {
                // With no data the topic is still renamed, but no object list is set.
                BusLog.warn(TAG, "topic should have least 1 data, topic: " + topic);
            }
        }
        return message;
    }

}
