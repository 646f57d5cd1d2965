/*
 * Keeps a list of named custom audio clips and returns each clip's audio as raw PCM bytes. The
 * list is parsed from a JSON array taken first from the local key store, or from the player config
 * property when the key store is empty. setCustomAudio replaces the list and writes the new text
 * back to the key store. readAudioBytes looks a clip up by name and converts its file by type,
 * reusing one lazily created MP3 decoder across calls.
 */
package com.quavador.tts;

import android.text.TextUtils;

import com.quavador.bus2.BusLog;
import com.quavador.codec.Mp3Decoder;
import com.quavador.common.LogTags;
import com.quavador.config.PlayerConfig;
import com.quavador.json.JsonHelper;
import com.quavador.libbase.file.FileIOUtils;
import com.quavador.libcomm.bean.tts.CustomAudioBean;
import com.quavador.local.LocalKeysUtil;

import java.util.List;

public class CustomAudioManager {
    public final String TAG = LogTags.ttsTag("CustomAudio");
    /**
     * Null until a JSON array is parsed; every lookup and serialisation checks it first.
     */
    public List<CustomAudioBean> audioList;
    public Mp3Decoder mp3Decoder;

    public CustomAudioManager() {
        // 初始化定制音列表
        loadCustomAudio();
    }

    private void loadCustomAudio() {
        //优先取localkeys中存储的定制音
        String customAudio = LocalKeysUtil.getInstance().getString("/local_keys/tts/customaudio");

        if (TextUtils.isEmpty(customAudio)) {
            customAudio = PlayerConfig.getInstance().getProperty("CUSTOM_AUDIO");
        }

        // Only text starting with "[" is parsed, and a parse exception is swallowed, leaving
        // audioList null.
        try {
            if (!TextUtils.isEmpty(customAudio) && customAudio.startsWith("[")) {
                audioList = JsonHelper.getInstance().parseList(customAudio, CustomAudioBean.class);
                BusLog.debug(TAG, "CustomAudio init -> "
                        + (audioList != null ? audioList.toString() : "CustomAudio is null"));
            }
        } catch (Exception e) {
            //ignore
        }
    }

    public String getCustomAudioJson() {
        if(audioList!=null){
            String audioJson = JsonHelper.getInstance().toJson(audioList);
            BusLog.debug(TAG, "getCustomAudio = " + audioJson);
            return audioJson;
        }else{
            // Null when nothing has been loaded, not an empty array.
            return null;
        }
    }

    public byte[] readAudioBytes(final String name) {
        String path = "";
        String type = "";
        if (audioList != null) {
            // The first clip whose name matches wins. With no match, path and type stay empty and
            // the method returns null.
            for (CustomAudioBean customAudioBean : audioList) {
                if (customAudioBean.getName().equals(name)) {
                    path = customAudioBean.getPath();
                    type = customAudioBean.getType();
                    break;
                }
            }
        }

        BusLog.debug(TAG, "read customAudioPath = " + path + ", type = " + type);
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(type)) {
            return null;
        }

        byte[] audioData = FileIOUtils.readFile2BytesByChannel(path);
        if (audioData == null) {
            return null;
        }
        // Types other than wav, pcm and mp3 fall through and return the file bytes unchanged.
        switch (type) {
            case "wav":
                // skip the 44-byte wav header
                byte[] pcmData = new byte[audioData.length - 44];
                System.arraycopy(audioData, 44, pcmData, 0, pcmData.length);
                return pcmData;
            case "pcm":
                return audioData;
            case "mp3":
                // The decoder is built on first MP3 use and reset before each later decode.
                if (mp3Decoder == null) {
                    mp3Decoder = new Mp3Decoder();
                } else {
                    mp3Decoder.reset();
                }
                return mp3Decoder.decode(audioData);
        }
        return audioData;
    }


    public void setCustomAudio(String customAudio) {
        BusLog.debug(TAG, "setCustomAudio -> " + customAudio);
        // 持久化存储定制音
        LocalKeysUtil.getInstance().setValue("/local_keys/tts/customaudio", customAudio);
        if (!TextUtils.isEmpty(customAudio) && customAudio.startsWith("[")) {
            audioList = JsonHelper.getInstance().parseList(customAudio, CustomAudioBean.class);
            BusLog.debug(TAG, "setCustomAudio success -> "
                    + (audioList != null ? audioList.toString() : "null"));
        }
    }
}
