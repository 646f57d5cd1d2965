/*
 * Single shared holder of the voice dialog's state. It keeps a numeric status (idle, listening,
 * understanding, speaking) and the current content widget, each exposed to observers as read-only
 * LiveData. Every setter uses postValue, so it may be called from any thread and observers get the
 * update later on the main thread. If several values are posted before that dispatch, only the
 * last one is delivered. Going idle also clears the widget to null.
 */
package com.quavador.companion.module.wechat;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.quavador.companion.module.wechat.widget.SpeechWidget;

public final class DlgDmData {
    public final static int STATUS_IDLE = 0;
    public final static int STATUS_LISTENING = 1;
    public final static int STATUS_UNDERSTANDING = 2;
    public final static int STATUS_SPEAKING = 3;

    private final static DlgDmData instance = new DlgDmData();
    /**
     * "DM"数据源
     */
    private final MutableLiveData<SpeechWidget> SPEECH_WIDGET = new MutableLiveData<>();
    /**
     * 对话状态数据源 {@link #STATUS_IDLE},{@link #STATUS_LISTENING},{@link #STATUS_UNDERSTANDING},{@link #STATUS_SPEAKING}
     */
    private final MutableLiveData<Integer> SPEECH_STATUS = new MutableLiveData<>();

    public static DlgDmData get() {
        return instance;
    }

    /**
     * 获取当前输入控件数据
     */
    public LiveData<SpeechWidget> getWidget() {
        return SPEECH_WIDGET;
    }

    /**
     * 获取当前对话状态
     *
     * @see #STATUS_IDLE
     * @see #STATUS_LISTENING
     * @see #STATUS_UNDERSTANDING
     * @see #STATUS_SPEAKING
     */
    public LiveData<Integer> getStatus() {
        return SPEECH_STATUS;
    }

    /**
     * 设置当前为空闲状态
     *
     * @see #STATUS_IDLE
     */
    public void setStatusIdle() {
        // The status and widget are posted separately, so an observer of one can see it change
        // before the other does.
        SPEECH_STATUS.postValue(STATUS_IDLE);
        SPEECH_WIDGET.postValue(null);
    }

    /**
     * 设置当前为听状态
     *
     * @see #STATUS_LISTENING
     */
    public void setStatusListening() {
        SPEECH_STATUS.postValue(STATUS_LISTENING);
    }

    /**
     * 设置当前为理解状态
     *
     * @see #STATUS_UNDERSTANDING
     */
    public void setStatusUnderstanding() {
        SPEECH_STATUS.postValue(STATUS_UNDERSTANDING);
    }

    /**
     * 设置当前为说状态
     *
     * @see #STATUS_SPEAKING
     */
    public void setStatusSpeaking() {
        SPEECH_STATUS.postValue(STATUS_SPEAKING);
    }

    /**
     * 设置当前ASR结果控件
     */
    public void setSpeaking(SpeechWidget widget) {
        SPEECH_WIDGET.postValue(widget);
    }


}
