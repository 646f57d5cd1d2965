package com.quavador.libcomm.bean.tts;

/**
 * A custom audio that replaces the synthesis of one text: name is the text, path the audio file,
 * type its format (mp3, pcm or wav).
 */
public class CustomAudioBean {
    private String name;
    private String path;
    private String type;

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getType() {
        return type;
    }
}
