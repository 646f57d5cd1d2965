/*
 * Reads a topic description from the fields of a class by reflection. A field named TOPIC_NAME
 * gives the topic name. Fields named __0, __1 and so on give the ordered socket keys that tell
 * TopicDataConverter how to read each part. All other fields stay in fieldMap as name-to-text
 * entries. parseClass resets this state and checks that each special key (BYTE, JSON, JSONArray,
 * STRING) appears at most once.
 */
package com.quavador.topic;

import com.quavador.dui.manager.AIJavaException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicInfo {
    public static final String TOPIC_NAME_KEY = "TOPIC_NAME";
    /**
     * At most ten positional keys are recognised.
     */
    public static final String[] SOCKET_KEYS = new String[]{"__0","__1","__2","__3","__4","__5","__6","__7","__8","__9",};
    public final Map<String, String> fieldMap = new HashMap<>();
    public final List<String> socketKeyList = new ArrayList<>();
    public Class clazz;
    public String topicName;

    public TopicInfo(){
    }
    public TopicInfo(Class clazz){
        parseClass(clazz);
    }


    public Class getClazz() {
        return clazz;
    }

    public void parseClass(Class clazz) {
        this.clazz = clazz;

        fieldMap.clear();
        topicName = null;
        socketKeyList.clear();
        // getDeclaredFields excludes inherited fields and those of nested classes; TopicParser
        // walks nested classes itself.
        Field[] fields = clazz.getDeclaredFields();

        if(fields != null && fields.length > 0){
            for (Field field : fields) {
                try {
                    if (TOPIC_NAME_KEY.equals(field.getName())) {
                        // Values are stored through String.valueOf, so a null field value becomes
                        // the text "null".
                        topicName = String.valueOf(field.get(clazz));
                    } else {
                        fieldMap.put(field.getName(), String.valueOf(field.get(clazz)));
                    }
                } catch (IllegalAccessException e) {
                    AIJavaException.printException(e);
                }
            }
        }

        // Positional keys __0, __1, ... are taken in order until the first missing one
        if(hasTopicName()) {
            // Keys are collected only for a class with a topic name, and they move from fieldMap
            // to socketKeyList. Example: __0 and __2 without __1 keep only __0, and __2 stays in
            // fieldMap.
            for (int i = 0, length = SOCKET_KEYS.length; i < length; i++) {
                String key = SOCKET_KEYS[i];
                if (fieldMap.containsKey(key)) {
                    socketKeyList.add(fieldMap.get(key));
                    fieldMap.remove(key);
                }else{
                    break;
                }
            }
        }

        // A duplicate special key throws out of parseClass, so constructing or registering such a
        // class fails.
        if(!socketKeyList.isEmpty()) {
            int size;
            size = countKeyOccurrences("BYTE");
            if(size > 1){
                throw new RuntimeException("BYTE_DATA size should not large lan 1, count:" + size);
            }

            size = countKeyOccurrences("JSON");
            if(size > 1){
                throw new RuntimeException("JSON_DATA size should not large lan 1, count:" + size);
            }

            size = countKeyOccurrences("JSONArray");
            if(size > 1){
                throw new RuntimeException("JSON_ARRAY_DATA size should not large lan 1, count:" + size);
            }

            size = countKeyOccurrences("STRING");
            if(size > 1){
                throw new RuntimeException("STRING_DATA size should not large lan 1, count:" + size);
            }
        }
    }

    private int countKeyOccurrences(String key) {
        int size = 0;
        for(int i=0,length = socketKeyList.size();i<length;i++){
            if(key.equals(socketKeyList.get(i))){
                size++;
            }
        }
        return size;
    }

    public Map<String, String> getFieldMap() {
        return fieldMap;
    }

    public int getSocketKeyCount() {
        return socketKeyList.size();
    }

    public List<String> getSocketKeyList() {
        return socketKeyList;
    }

    /**
     * Out-of-range indexes return null instead of throwing, so logOut2Inner can ask for key 0 of a
     * topic that has no keys.
     */
    public String getSocketKey(int index) {
        if(index >= 0 && index < socketKeyList.size()) {
            return socketKeyList.get(index);
        }
        return null;
    }


    public String getTopicName() {
        return topicName;
    }

    public boolean hasTopicName() {
        // An empty TOPIC_NAME counts as no name.
        return topicName != null && topicName.length() > 0;
    }

    public boolean hasNoFields() {
        return fieldMap.isEmpty();
    }
    public boolean hasNoSocketKeys() {
        return socketKeyList.isEmpty();
    }

    @Override
    public String toString() {
        return "TopicInfo{" +
                "clazz=" + clazz +
                ", fieldMap=" + fieldMap +
                ", socketKeyList=" + socketKeyList +
                ", topicName='" + topicName + '\'' +
                '}';
    }
}
