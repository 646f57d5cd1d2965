/*
 * Holds a named custom audio file path and infers the audio type from the path's suffix. The
 * setters return the same instance, so calls can be chained.
 */
package com.quavador.dui.dds.agent.tts.bean;

import android.text.TextUtils;

/**
 * 用于接收自定义音频
 */
public class CustomAudioBean {
    public String name;
    public String path;
    public String type;

    public CustomAudioBean() {
    }

    private void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public CustomAudioBean setName(String name) {
        this.name = name;
        return this;
    }

    public CustomAudioBean setPath(String path) {
        this.path = path;
        // A null or empty path leaves the type unchanged. The suffix check is case-sensitive, so
        // "a.ogg" and also "A.MP3" both become "pcm".
        if (!TextUtils.isEmpty(path)) {
            if (path.endsWith(".mp3")) {
                setType("mp3");
            } else if (path.endsWith(".wav")) {
                setType("wav");
            } else {
                setType("pcm");
            }
        }
        return this;
    }

    @Override
    public String toString() {
        return "CustomAudioBean{" + "name='" + name + '\'' + ", path='" + path + '\'' + '}';
    }
}
