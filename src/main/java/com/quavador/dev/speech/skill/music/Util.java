/*
 * Music helper that classifies a player status.
 */
package com.quavador.dev.speech.skill.music;

import ai.dui.app.musicbiz.api.model.Data;
import ai.dui.app.musicbiz.api.model.PlayState;

/**
 * 音乐工具
 */
public class Util {
    /**
     * 播放器是否有正在播放或暂停中的歌曲
     */
    public static boolean isActive(Data.Status status) {
        // A null status or a null song gives false; only PLAYING and PAUSE count as active.
        return status != null && status.getSong() != null
                && (status.getState() == PlayState.PLAYING || status.getState() == PlayState.PAUSE);
    }
}
