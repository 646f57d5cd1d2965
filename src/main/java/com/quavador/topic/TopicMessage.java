/*
 * Holds the topic name and converted Java payload of one incoming message, plus a flag that is set
 * when the name is replaced.
 */
package com.quavador.topic;

import android.text.TextUtils;

import java.util.List;

public class TopicMessage {
    public String topicName;
    public List<Object> javaObjects;
    public boolean topicChanged;

    public TopicMessage(String topicName) {
        this.topicName = topicName;
    }

    public void setTopicName(String topicName) {
        // Setting the same name again leaves topicChanged false; once the flag is set, it never
        // resets.
        if (!TextUtils.equals(this.topicName, topicName)) {
            this.topicName = topicName;
            this.topicChanged = true;
        }

    }

    public String getTopicName() {
        return topicName;
    }

    public boolean isTopicChanged() {
        return topicChanged;
    }

    public List<Object> getJavaObjects() {
        return javaObjects;
    }

    public void setJavaObjects(List<Object> javaObjects) {
        this.javaObjects = javaObjects;
    }
}
