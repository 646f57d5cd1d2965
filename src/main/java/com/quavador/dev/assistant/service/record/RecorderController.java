/*
 * Decides when speech audio is captured and where it comes from, driven by skill-bus topics.
 * Recorder-control and understanding messages, plus dialog start and end events, go through
 * startOrStopRecord, which posts a start or a delayed stop to the main thread so the latest
 * request wins. When an AtiaService is set, recording goes through an AudioProfile wrapped around
 * it. Otherwise, if OPEN_LOCAL_RECORD is on, it drives the local AppLocalRecorder, optionally with
 * SCO, and copies its PCM chunks to DuiMainProcess and RecorderPcmCache. One instance is created
 * lazily through a holder class.
 */
package com.quavador.dev.assistant.service.record;

import ai.dui.sdk.atia.profile.AudioProfile;
import ai.dui.sdk.atia.transport.AtiaService;
import ai.dui.xiaoting.pbsv.skillbus.export.SkillClient;
import ai.dui.xiaoting.pbsv.skillbus.export.TopicObserver;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.quavador.dev.assistant.common.RecorderPcmCache;
import com.quavador.dev.assistant.dds.DuiMainProcess;
import com.quavador.dev.core.common.ALog;
import com.quavador.dev.core.global.GlobalInfo;
import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.agent.Agent;
import com.quavador.dui.dds.exceptions.DDSNotInitCompleteException;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class RecorderController implements AppLocalRecorder.OnRecordDataCallback, TopicObserver {

    private static final String TAG = "RecorderController";

    /**
     * Set by the constructor from the client type; only YADEA_SDK turns local recording on.
     */
    public static boolean OPEN_LOCAL_RECORD = false;

    private AudioProfile atiaController;
    private ScoController scoController;

    private static final String TOPIC_RECORDER_CTRL = "recorder.ctrl";
    private static final String TOPIC_UNDERSTANDING = "avatar.understanding";

    private static final String CLIENT_WAKEUP = "wakeup";
    private static final String CTRL_STOP = "stop";
    private static final String CTRL_START = "start";
    private static final String CTRL_STOP_ALL = "stopAll";
    private static final int AICAR_CODECS = 6;

    /**
     * This controller is the recorder's callback, so onData runs on the recorder's own thread.
     */
    private AppLocalRecorder appLocalRecorder = new AppLocalRecorder(this);
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reused across onData calls when the chunk length stays the same.
     */
    private byte[] send;

    private final TopicObserver messageObserver = new TopicObserver() {
        @Override
        public void onReceived(String topic, String[] messages) {
            ALog.d(TAG, "TopicObserver onReceived: " + topic + " , " + messages);
            // If DDS is not yet initialized the mode counts as half duplex, so only the PCM cache
            // and the dialog stop are handled.
            boolean fd = false;
            try {
                Agent.DuplexMode duplexMode = DDS.getInstance().getAgent().getDuplexMode();
                fd = duplexMode == Agent.DuplexMode.FULL_DUPLEX;
            } catch (DDSNotInitCompleteException e) {
                e.printStackTrace();
            }
            if ("sys.dialog.start".equals(topic)) {
                showDialog(true);
                if (fd) {
                    startOrStopRecord(true);
                }
            } else if ("sys.dialog.end".equals(topic)) {
                showDialog(false);
                if (fd) {
                    startOrStopRecord(false);
                }
                // Has an effect only when an AtiaService controller is set.
                stopDialog();
            }
        }
    };

    /**
     * Subscribes both observers once; the holder class makes this run only on first get().
     */
    private RecorderController() {
        SkillClient.get().subscribe(this, TOPIC_RECORDER_CTRL, TOPIC_UNDERSTANDING);
        SkillClient.get().subscribe(this.messageObserver, "sys.dialog.start", "sys.dialog.end");

        if (GlobalInfo.getClientType() == GlobalInfo.ClientType.YADEA_SDK) {
            OPEN_LOCAL_RECORD = true;
        } else if (GlobalInfo.getClientType() == GlobalInfo.ClientType.WLSX_SDK) {
            OPEN_LOCAL_RECORD = false;
        } else if (GlobalInfo.getClientType() == GlobalInfo.ClientType.SANY_APP) {
            OPEN_LOCAL_RECORD = false;
        } else {
            OPEN_LOCAL_RECORD = false;
        }
    }

    public static RecorderController get() {
        return RecorderControllerHolder.INSTANCE;
    }

    private static class RecorderControllerHolder {
        private static final RecorderController INSTANCE = new RecorderController();
    }

    /**
     * Having either controller counts as an ear being connected, which stops local recording. With
     * neither, local recording starts right away, without going through startOrStopRecord or
     * setting mAllowRecord.
     */
    public void setExternalRecorder(AtiaService atiaService, ScoController scoController) {
        ALog.d(TAG, "setExternalRecorder atiaService = " + atiaService);
        this.atiaController = atiaService == null ? null : new AudioProfile(atiaService);
        this.scoController = scoController;

        boolean earConnected = isEarConnected();
        if (earConnected) {
            if (OPEN_LOCAL_RECORD) {
                appLocalRecorder.stopAudioRecord();
            }
        } else {
            if (OPEN_LOCAL_RECORD) {
                appLocalRecorder.startAudioRecord();
            }
        }
    }

    public void clearAll() {
        ALog.d(TAG, "clearAll: ");
        startOrStopRecord(false);
        atiaController = null;
        scoController = null;
    }

    /**
     * Repeats of the same topic, ctrl and client within this many milliseconds are dropped.
     */
    private static final long RECORDER_MESSAGE_TIME_MIN = 100;
    private String mLastMsgStr = "";
    private long mLastMsgArrivedTime = 0;

    @Override
    public void onReceived(String topic, String[] messages) {
        // Only the first message is read; a null or empty array is ignored.
        String payload = messages != null && messages.length > 0 ? messages[0] : "";
        if (TextUtils.isEmpty(payload)) {
            return;
        }
        String ctrl = "";
        String client = "";
        try {
            JSONObject jsonObject = new JSONObject(payload);
            ctrl = jsonObject.optString("ctrl");
            client = jsonObject.optString("client");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ALog.d(TAG, "topic = " + topic + " ,ctrl = " + ctrl + " ,client = " + client);

        String str = topic + ctrl + client;
        long now = System.currentTimeMillis();
        // The time is updated even when a message is dropped. For example, identical messages at
        // 0, 50 and 120 ms: the first is handled, 50 is dropped (50 < 100), and 120 is dropped too
        // because 120 - 50 = 70 < 100.
        boolean sameMsg = (now - mLastMsgArrivedTime) < RECORDER_MESSAGE_TIME_MIN && TextUtils.equals(str, mLastMsgStr);
        mLastMsgArrivedTime = now;
        mLastMsgStr = str;
        if (sameMsg) {
            ALog.w(TAG, "onReceived give up this repeat handle!");
            return;
        }

        if (TOPIC_RECORDER_CTRL.equals(topic)) {
            if (CTRL_START.equals(ctrl)) {
                // A start from the wakeup client is ignored while the AtiaService path is active.
                if(atiaController != null && TextUtils.equals(CLIENT_WAKEUP, client)) {
                    ALog.w(TAG, "onReceived CLIENT_WAKEUP CTRL_START, but atiaController mode, so give up");
                    return;
                }
                startOrStopRecord(true);
            } else if (CTRL_STOP.equals(ctrl)) {
                startOrStopRecord(false);
            } else if (CTRL_STOP_ALL.equals(ctrl)) {
                startOrStopRecord(false);
            }
        } else if (TOPIC_UNDERSTANDING.equals(topic)) {
            ALog.d(TAG, topic);
            startOrStopRecord(false);
        }
    }

    /**
     * Reflects the last start or stop that actually ran, not one still pending.
     */
    private boolean mAllowRecord = false;

    public boolean getAllowRecord() {
        return mAllowRecord;
    }

    private void startOrStopRecord(boolean start) {
        ALog.d(TAG, "startOrStopRecord start: " + start);
        // Cancelling both pending runnables lets the latest request win. For example, a stop
        // followed 50 ms later by a start: the 80 ms stop is removed before it runs and only the
        // start happens.
        handler.removeCallbacks(mStartRecordRunnable);
        handler.removeCallbacks(mStopRecordRunnable);
        if (start) {
            handler.post(mStartRecordRunnable);
        } else {
            if (GlobalInfo.getClientType() == GlobalInfo.ClientType.SANY_APP
                    || GlobalInfo.getClientType() == GlobalInfo.ClientType.WLSX_SDK) {
                // SANY_APP and WLSX_SDK keep recording 1500 ms longer after a stop request; other
                // clients wait 80 ms.
                handler.postDelayed(mStopRecordRunnable, 1500);
            } else {
                handler.postDelayed(mStopRecordRunnable, 80);
            }
        }
    }

    private Runnable mStartRecordRunnable = new Runnable() {

        @Override
        public void run() {
            startRecord();
        }
    };

    private Runnable mStopRecordRunnable = new Runnable() {

        @Override
        public void run() {
            stopRecord();
        }
    };

    /**
     * SCO is started before the local recorder so capture begins with the SCO link already
     * requested.
     */
    private void startRecord() {
        ALog.d(TAG, "startRecord: ");
        mAllowRecord = true;
        if (atiaController == null) {
            if (OPEN_LOCAL_RECORD) {
                if (scoController != null) {
                    scoController.startSco();
                }
                appLocalRecorder.startAudioRecord();
            }
            return;
        }
        boolean success = atiaController.provideSpeech(AICAR_CODECS);
        if (!success) {
            ALog.e(TAG, "startRecord provideSpeech failure");
        }
    }

    /**
     * The local recorder is stopped, which joins its thread, before SCO is released.
     */
    private void stopRecord() {
        ALog.d(TAG, "stopRecord: ");
        mAllowRecord = false;
        if (atiaController == null) {
            if (OPEN_LOCAL_RECORD) {
                appLocalRecorder.stopAudioRecord();
                if (scoController != null) {
                    scoController.stopSco();
                }
            }
            return;
        }
        boolean success = atiaController.stopSpeech();
        if (!success) {
            ALog.e(TAG, "stopRecord stopSpeech failure");
        }
    }

    private void stopDialog() {
        ALog.d(TAG, "stopDialog: ");
        if (atiaController == null) {
            return;
        }
        boolean success = atiaController.stopDialog();
        if (!success) {
            ALog.e(TAG, "stopDialog failure");
        }
    }

    /**
     * True as soon as either external controller is set.
     */
    public boolean isEarConnected() {
        boolean earConnected;
        if (atiaController == null && scoController == null) {
            earConnected = false;
        } else {
            earConnected = true;
        }
        ALog.d(TAG, "isEarConnected: result = " + earConnected);
        return earConnected;
    }

    /**
     * Local chunks are used only when no AtiaService controller is set.
     */
    @Override
    public void onData(byte[] data, int readLength) {
        if (atiaController == null) {
            if (data == null || data.length <= 0 || readLength <= 0) {
                ALog.e(TAG, "onData: invalid input params!!!");
                return;
            }
            // With steady 3200-byte reads, send is allocated once and then overwritten in place on
            // every call.
            if (send != null && send.length == readLength) {
                System.arraycopy(data, 0, send, 0, readLength);
            } else {
                send = Arrays.copyOf(data, readLength);
            }

            // Both consumers receive the same array, which the next chunk overwrites.
            DuiMainProcess.get().feedPcm(send);
            RecorderPcmCache.getInstance().writeCache(".pcm", send);
        }
    }

    private void showDialog(boolean show) {
        ALog.d(TAG, "showDialog show = " + show);
        if (show) {
            // The cache file suffix follows the active source: Opus through the AtiaService, raw
            // PCM otherwise.
            String suffix = (atiaController != null) ? ".opus" : ".pcm";
            RecorderPcmCache.getInstance().start(suffix);
        } else {
            RecorderPcmCache.getInstance().release();
        }
    }

    /**
     * Supplied by the caller of setExternalRecorder; startRecord and stopRecord call it around
     * local recording.
     */
    public interface ScoController {
        void startSco();

        void stopSco();
    }
}
