/*
 * Lazily built singleton that maps topic names to their TopicInfo, filled once from the Topic
 * class and all its nested classes. getInstance uses double-checked locking on the volatile
 * instance field. getTopic is a plain map lookup that returns null for unknown names.
 */
package com.quavador.topic;

import com.quavador.libcomm.business.topic.Topic;

import java.util.HashMap;
import java.util.Map;

public class TopicParser {
    public static final String TAG = "TopicParser";
    public static volatile TopicParser instance  = null;

    public Map<String,TopicInfo> topicInfoMap;

    public static TopicParser getInstance() {
        if (instance == null) {
            synchronized (TopicParser.class) {
                if (instance == null) {
                    instance = new TopicParser();
                }
            }
        }
        return instance;
    }

    public TopicParser() {
        topicInfoMap = new HashMap<>();
        topicInfoMap.clear();
        registerTopics();
        System.out.println(topicInfoMap);
    }

    private void registerTopics() {
        registerClass(Topic.class);
    }

    /**
     * A class with TOPIC_NAME is registered under that name. A class without one registers each
     * field value as a topic mapped to null, so getTopic returns null for those, just as for
     * unknown names.
     */
    private void registerClass(Class clazz) {
        TopicInfo topicInfo = new TopicInfo(clazz);
        if(topicInfo.hasTopicName()){
            topicInfoMap.put(topicInfo.getTopicName(),topicInfo);
        }else{
            if(!topicInfo.hasNoFields()){
                Map<String,String> map = topicInfo.getFieldMap();
                for(String key:map.keySet()){
                    topicInfoMap.put(map.get(key),null);
                }
            }
        }


        // Nested classes are visited recursively at any depth; a later class with the same topic
        // name replaces the earlier entry.
        Class<?>[] classes = clazz.getDeclaredClasses();
        if(classes != null && classes.length > 0){
            for(Class<?> classItem : classes){
                registerClass(classItem);
            }
        }
    }

    public TopicInfo getTopic(String path) {
        return topicInfoMap.get(path);
    }
}
