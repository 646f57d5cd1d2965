/*
 * Sends playback commands to the music app through MusicClient: each public control method names
 * one request type that control() queues asynchronously, while getCurrentStatus runs a synchronous
 * state query. The flag set by foreground() goes with every request.
 */
package com.quavador.dev.speech.skill.music;

import ai.dui.app.musicbiz.api.Callback;
import ai.dui.app.musicbiz.api.MusicClient;
import ai.dui.app.musicbiz.api.Request;
import ai.dui.app.musicbiz.api.Response;
import ai.dui.app.musicbiz.api.model.AppNoInstallException;
import ai.dui.app.musicbiz.api.model.Data;

import com.quavador.dev.core.common.ALog;

/**
 * 播放控制：向当前播放器发送控制请求（播放模式 0 顺序, 1 单曲循环, 2 随机）
 */
public class PlayerController {
    private static final String TAG = "PlayerController";
    private static final int MODE_COUNT = 3;

    private final MusicClient client;
    private final ToastHelper toastHelper;
    private boolean foreground;
    /**
     * The play mode as last set here, starting at 0; it is not read back from the player, so
     * setNextMode steps from this local value.
     */
    private int playMode;

    public PlayerController(MusicClient client, ToastHelper toastHelper) {
        this.client = client;
        this.toastHelper = toastHelper;
    }

    public void foreground(boolean foreground) {
        this.foreground = foreground;
    }

    public void play() {
        control("play", null);
    }

    public void pause() {
        control("pause", null);
    }

    public void resume() {
        control("resume", null);
    }

    public void stop() {
        control("stop", null);
    }

    /** 换一首 */
    public void change() {
        control("change", null);
    }

    public void skipToNext() {
        control("next", null);
    }

    public void skipToPrevious() {
        control("prev", null);
    }

    /**
     * The mode is stored before sending and is not range-checked, so a later setNextMode works
     * from whatever value was passed.
     */
    public void setPlayMode(int mode) {
        playMode = mode;
        control("mode", String.valueOf(mode));
    }

    /** 切换到下一个播放模式 */
    public void setNextMode() {
        // Cycles 0 → 1 → 2 → 0; for example, from mode 2, (2 + 1) % 3 = 0.
        setPlayMode((playMode + 1) % MODE_COUNT);
    }

    public void collectionAdd() {
        control("collect", null);
    }

    public void collectionRemove() {
        control("collect.cancel", null);
    }

    /**
     * 当前播放器状态（同步查询）；查询失败时状态和歌曲都为 null
     */
    public Data.Status getCurrentStatus() {
        // Blocks the calling thread until the query answers. Any failure, or a body that is not a
        // Data.Status, yields Status(null, null) rather than null, which Util.isActive treats as
        // inactive.
        try {
            Response response = client.newCall(new Request.Builder().newQuery().type("state")
                    .foreground(foreground).build()).excute();
            if (response.isSuccess() && response.getBody() instanceof Data.Status) {
                return (Data.Status) response.getBody();
            }
        } catch (Exception e) {
            ALog.e(TAG, "query state failed: " + e);
        }
        return new Data.Status(null, null);
    }

    /**
     * Fire-and-forget: results are only logged, so callers learn nothing about success.
     */
    private void control(final String type, String param) {
        client.newCall(new Request.Builder().newControl().type(type).param(param).foreground(foreground).build())
                .queue(new Callback<Object>() {
                    @Override
                    public void onResult(Response<Object> response) {
                        ALog.d(TAG, "control " + type + " result: " + response.getCode());
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        ALog.e(TAG, "control " + type + " failed: " + throwable);
                        // Only a missing music app is shown to the user, and only when a
                        // ToastHelper was supplied.
                        if (throwable instanceof AppNoInstallException && toastHelper != null) {
                            toastHelper.toast("未安装音乐应用");
                        }
                    }
                });
    }
}
