/*
 * Runs a bus node named "local_player" that plays TTS PCM and media URLs through three
 * SpeakerTrack workers, each with its own priority queue and playback thread. onMessage and onCall
 * turn bus topics and RPC calls into queue items, and control markers such as STOP, ADJUST and URL
 * travel through the same queues as audio, so each one takes effect in queue order. A playback
 * loop takes each item and either writes it to a lazily built AudioTrack or hands a URL to a
 * PlayerProxy. Along the way it publishes begin, end, state and progress events and calls
 * updateAudioFocus, which mutes lower speakers and requests or abandons focus through
 * FocusRequester. Tracked tts ids persist in the "speaking_ttsid" preference so interrupted ones
 * still get an end event. onCreate must run before any message or call arrives, because it fills
 * the speaker array.
 */
package com.quavador.player;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.quavador.bus.AudioFocusRpc;
import com.quavador.bus2.BusLog;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.DDSConfig;
import com.quavador.dui.dds.utils.PrefUtil;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.local.CostTimeTracker;
import com.quavador.player2.PlayerProxy;
import com.quavador.bus.publish.PlayerPublisher;
import com.quavador.queue.PriorityDataQueue;
import com.quavador.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerNode extends BaseNode {

    private final static String TAG = "PlayerNode";
    /**
     * Values of playerState; transferState moves between them and publishes each change once,
     * ignoring a transfer to the state already held.
     */
    private static final String STATE_IDLE = "idle";
    private static final String STATE_BUSY = "busy";
    private static final String STATE_WAIT = "wait";

    /**
     * Values of speakerMode set by "player.setvolume"; while it is MODE_MUTE,
     * SpeakerTrack.setVolume writes 0 whatever volume it is given.
     */
    private static final String MODE_MUTE = "mute";
    private static final String MODE_UNMUTE = "unmute";

    private String speakerMode = MODE_UNMUTE;
    /**
     * Set by "player.setvolume"; the next playPcm on whichever speaker runs first reapplies the
     * volume and clears it, which is how speaker 0 picks up a mode change the topic handler does
     * not apply to it directly.
     */
    private boolean speakerModeChanged = false;

    /**
     * Starts as idle, so a transfer to idle before any other transfer only logs and publishes
     * nothing.
     */
    private String playerState = STATE_IDLE;
    private Context context;

    /**
     * onMessage compares each topic against this value; startPlayer("pcm", name) points it at
     * another topic, and stopPlayer sets it to null so raw pcm is ignored until the next pcm
     * start.
     */
    private String localPcmFile = "local_tts.pcm"; // local pcm tts, register onMessage with this

    /**
     * Replaced by a new instance when the stream type or usage changes, so pending timers of the
     * old instance are not cancelled by the new one.
     */
    private FocusRequester audioFocus;
    /**
     * When false, the internal focus path schedules no request or abandon timers;
     * "player.enable_focus" sets it, and a message without "enable" turns it off.
     */
    private boolean focusEnabled = true;
    /**
     * True when AUDIO_FOCUS_MODE is exactly "external"; FocusRequester then never touches
     * AudioManager and only sends request/abandon notices through AudioFocusRpc.
     */
    private boolean externalFocusMode;
    /**
     * Becomes true on "audio.focus.callback" and is never reset here; until then external mode
     * flips externalFocusState without sending any notice.
     */
    private boolean externalFocusCallback = false;
    /**
     * Values of FocusRequester.focusHeld and the focus argument given to PriorityDataQueue.offer;
     * MuteRequestTask also stores the granted AudioManager duration in focusHeld, so it can hold
     * values outside this set.
     */
    private static final int FOCUS_NONE = 0;
    private static final int FOCUS_GAIN = 1;
    private static final int FOCUS_LOSS = 2;
    private static final int FOCUS_DUCK = 3;

    /**
     * Either "abandon" or "request"; each external notice is sent only on a change between them,
     * so repeated requests send one notice. Volatile because bus and playback threads read and
     * write it.
     */
    private volatile String externalFocusState = "abandon";

    private static final int STREAM_DEFAULT = 0;
    private static final int STREAM_MUSIC = 1;
    private static final int STREAM_RING = 2;
    private static final int STREAM_ALARM = 3;
    private static final int STREAM_SYSTEM = 4;
    private static final int STREAM_VOICE = 4;
    private static final int STREAM_NOTIFY = 4;

    /**
     * Filled in onCreate; updateAudioFocus walks from the last index down, so a playing higher
     * index mutes every lower one except speaker 0.
     */
    private SpeakerTrack[] speakers = new SpeakerTrack[3];
    // DDS 模式 0、1 (Agent.setDDSMode), 1 为播放模式
    public static int sDebugLevel = 1;
    /**
     * Default when STREAM_TYPE is not configured; it is handed as a raw stream type to AudioTrack,
     * PlayerProxy and FocusRequester when usage attributes are not in use.
     */
    private int streamType = STREAM_NOTIFY;

    /**
     * Both are replaced in the constructor by config values, or by -1 when absent, and any -1
     * makes isUsageSupported false.
     */
    private int audioUsage = AudioAttributes.USAGE_ALARM;
    private int contentType = AudioAttributes.CONTENT_TYPE_SONIFICATION;
    /**
     * -1 means playPcm asks AudioTrack.getMinBufferSize for 16 kHz mono 16-bit output; any other
     * value is passed to AudioTrack as the buffer size.
     */
    private int audioTrackBufferSize = -1;

    /**
     * Full-scale gain handed to setStereoVolume for both channels; player.setvolume and
     * updateAudioFocus switch speakers between this and 0.
     */
    private float volume = Float.parseFloat("1.0");

    /**
     * Filled by initAudioManager; the focus tasks check it for null and do nothing without it.
     */
    private AudioManager audioManager;
    /**
     * Set by dialog start or continue and cleared by the end topics; while true, updateAudioFocus
     * mutes speakers 1 and 2, keeps speaker 0 audible and requests transient focus.
     */
    private boolean inDialog = false;       // focus in dialog
    private boolean focusRequested = false;

    /**
     * Passed as updateAudioFocus's priority, which is used as the focus hint only when a lower
     * speaker plays outside a dialog; in the other cases it is overwritten.
     */
    private static final int PRIORITY_LOW = 0;
    private static final int PRIORITY_HIGH = 1;

    /**
     * Parsed from TTS_PLAY_BEFORE_TIME at construction, 0 when absent.
     */
    private long beforeTime = 0;
    /**
     * Milliseconds playPcm sleeps after each tts end before publishing the end event; volatile
     * because "player.after.time" changes it from the bus while playback threads read it.
     */
    private volatile long afterTime = 0;

    /**
     * Markers that PlaybackLoop recognises by byte content; they sit in the same queue as audio,
     * so a STOP runs only after the items queued ahead of it. clearQueue is called before most of
     * them to make them run next.
     */
    private static final byte[] STOP_DATA = "STOP".getBytes();
    private static final byte[] STOP_WHENSPEAKING_DATA = "STOP_WHENSPEAKING".getBytes();
    private static final byte[] STOP_THEN_START_DATA = "STOP_THEN_START".getBytes();
    private static final byte[] URL_DATA = "URL".getBytes();

    private static final byte[] ADJUST_DATA = "ADJUST".getBytes();
    /**
     * A zero-length item; playPcm treats it as the end of a tts, and SpeakerTrack.enqueuePcm
     * tracks an id when this is the last item queued.
     */
    private static final byte[] EMPTY_DATA = "".getBytes();

    /**
     * One listener per tts, created on its first chunk with that chunk's id; reset to null at the
     * tts end and on flush so the next tts gets its own.
     */
    private AudioTrack.OnPlaybackPositionUpdateListener mOnPlaybackPositionUpdateListener;

    /**
     * Reset to "comm" on each dialog start; a custom dialog_type "delay" replaces it and
     * "sys.tts.begin" moves "delay" on to "comm_wait_request_focus". External requestFocus sends a
     * notice only while it is "comm".
     */
    private String dialogType = "comm";

    /**
     * Progress state: ttsBytesWritten sums incoming pcm bytes while processEnabled and is reset on
     * "sys.tts.begin", and ttsEnded goes into each progress event.
     */
    private boolean ttsEnded = true;
    private int ttsBytesWritten = 0;

    /**
     * Toggled by "player.enable_process", which also subscribes or unsubscribes the tts begin, end
     * and error topics that feed the progress fields.
     */
    private boolean processEnabled = false;
    /**
     * Passed to setPositionNotificationPeriod, which counts frames: 480 frames at 16 kHz gives a
     * progress callback every 30 ms. It is also the divisor when turning bytes into a progress
     * offset.
     */
    private int pcmChunkMs = 480;

    /**
     * Lowercased DM_ROUTER value; when it is "partner", dialog start and end topics are ignored
     * and inDialog never changes.
     */
    private String dmRouter;

    /**
     * Guards the read, modify and write of the "speaking_ttsid" preference in trackTts and
     * untrackTts, which run on the bus thread and on several playback threads.
     */
    private final Object ttsIdLock = new Object();

    /**
     * Subscribed in onJoin and unsubscribed in onExit; the shutup topic and the tts end and error
     * topics are handled separately.
     */
    private String[] subscribeTopics = {
            "local_tts.speak.pcm",
            "local_tts.pcm",
            "local_tts.speak.url",
            "local.tips.pcm",
            "sys.dialog.start",
            "sys.dialog.end",
            "player.ctrl",
            "command://sys.tts.setstream",
            "command://sys.tts.setusage",
            "player.enable_focus",
            "player.after.time",
            "avatar.standby",
            "sys.dialog.endSkillDm",
            "sys.dialog.continue",
            "player.setvolume",
            "player.enable_process",
            "audio.focus.callback",
            "sys.tts.begin"
    };

    /**
     * Paths subscribed for onCall; each maps to the same start and stop actions as the
     * "player.ctrl" topic.
     */
    private String[] callPaths = {
            "/local_player/start",
            "/local_player/stop",
            "/local_player/stop_then_start",
            "/local_player/stop_whenspeaking"
    };

    /**
     * "shutup" or "shutup_tts", chosen once from TTS_MODE; onMessage compares topics against it.
     */
    private String shutupTopic;

    /**
     * Numeric config values go through parseInt or parseLong, so a non-numeric STREAM_TYPE,
     * AUDIO_USAGE or CONTENT_TYPE throws NumberFormatException out of the constructor.
     */
    public PlayerNode(Context context, DDSConfig config) {
        this.context = context;
        streamType = getIntConfig(config, "STREAM_TYPE", STREAM_NOTIFY);
        // -1 is the marker for "not configured" that isUsageSupported checks.
        audioUsage = getIntConfig(config, "AUDIO_USAGE", -1);
        contentType = getIntConfig(config, "CONTENT_TYPE", -1);
        audioTrackBufferSize = getAudioTrackBufferSize(config);
        shutupTopic = getShutupTopic(config);
        // The focus stream follows the usage only when both usage and content type are set on a
        // new enough platform; otherwise focus uses the same stream as the AudioTrack.
        if (isUsageSupported()) {
            audioFocus = new FocusRequester(mapUsageToStreamType(audioUsage));
        } else {
            audioFocus = new FocusRequester(streamType);
        }
        dmRouter = getDmRouter(config);
        externalFocusMode = isExternalFocusMode(config);
        beforeTime = getPlayBeforeTime(config);
        // With no TTS_PLAY_AFTER_TIME, afterTime is 0 and playPcm does not sleep after a tts.
        afterTime = getPlayAfterTime(config);
    }

    @Override
    public String getName() {
        return "local_player";
    }

    @Override
    public String getAddress() {
        return DDS.BUS_SERVER_ADDR;
    }

    /**
     * Returns null both after handling a call and after rejecting a start with fewer than two
     * arguments; only an unknown path returns an RPCResult with an error text.
     */
    @Override
    public BusClient.RPCResult onCall(String func, byte[]... args) {
        if ("/local_player/start".equals(func)) {
            if (args.length < 2) {
                StringUtils.logDebug("invalid arg for ", func, TAG);
                return null;
            }
            // The first argument is the type ("url" or "pcm") and the second the URL or topic
            // name, both decoded with the platform default charset.
            startPlayer(new String(args[0]), new String(args[1]));
        } else if ("/local_player/stop".equals(func)) {
            stopPlayer("stop");
        } else if ("/local_player/stop_whenspeaking".equals(func)) {
            stopPlayer("stop_whenspeaking");
        } else if ("/local_player/stop_then_start".equals(func)) {
            stopPlayer("stop_then_start");
        } else {
            return new BusClient.RPCResult(null, "not implement");
        }
        return null;
    }

    /**
     * Ends every tracked id: untrackTts removes each from the preference and publishes a speak end
     * for it. For the list "12 34 ", split gives "12" and "34" and both get an end event. Runs on
     * join, on destroy, on a shutup without id and on stream or usage changes.
     */
    private void restoreSpeakingTts() {
        String allTtsIds = PrefUtil.getString(context, "speaking_ttsid");
        if (allTtsIds.length() != 0) {
            String[] ttsIds = allTtsIds.split(" ");
            for (String ttsId : ttsIds) {
                untrackTts(ttsId);
            }
        }
    }

    // track the tts start to play and need to report when the tts is interrupted
    private void trackTts(String ttsid) {
        synchronized (this.ttsIdLock) {
            BusLog.debug(TAG, "startTtsTrack ttsId = " + ttsid);
            // "0" is the default id and "-1" the cleared id; neither is ever stored.
            if (!ttsid.equals("0") && !ttsid.equals("-1")) {
                String allTtsIds = PrefUtil.getString(this.context, "speaking_ttsid");

                //Filter repeated ttsId
                if (!(" " + allTtsIds).contains(" " + ttsid + " ")) {
                    // The leading space makes each stored id sit between two spaces, so the test
                    // matches whole ids: with the list "12 345 ", the id "34" is not found in " 12
                    // 345 " and is appended, giving "12 345 34 ".
                    allTtsIds = allTtsIds + ttsid + " ";
                    PrefUtil.setString(context, "speaking_ttsid", allTtsIds);
                    BusLog.info(TAG, "startTtsTrack ttsIds = " + allTtsIds);
                } else {
                    BusLog.info(TAG, "[startTtsTrack] ttsId:" + ttsid+ "is already on track");
                }
            } else {
                BusLog.debug(TAG, "[startTtsTrack] ttsId:" + ttsid + " invalid");
            }
        }
    }

    // untrack when the tts is end or interrupted
    private void untrackTts(String ttsid) {
        synchronized (this.ttsIdLock) {
            BusLog.debug(TAG, "stopTtsTrack ttsid = " + ttsid);
            if (!ttsid.equals("0") && !ttsid.equals("-1")) {

                String allTtsIds = PrefUtil.getString(context, "speaking_ttsid");
                BusLog.debug(TAG, "stopTtsTrack ttsIds = " + allTtsIds);
                // Uses the same whole-id test as trackTts, so an id that only appears inside a
                // longer one is left alone.
                if (allTtsIds.length() != 0 && (" " + allTtsIds).contains(" " + ttsid + " ")) {
                    BusLog.info(TAG, "[stopTtsTrack] ttsId:" + ttsid + " un-track and notify");
                    // Swaps " id " for one space and drops the added leading space: list "12 34 56
                    // " and id "34" become " 12 56 ", then "12 56 ", which keeps the
                    // trailing-space form.
                    allTtsIds = (" " + allTtsIds).replace(" " + ttsid + " ", " ").substring(1);
                    PrefUtil.setString(context, "speaking_ttsid", allTtsIds);
                    // The speak end goes out only when the id was actually removed, so untracking
                    // the same id twice publishes once.
                    if (this.bc != null) {
                        PlayerPublisher.publishSpeakEnd(this.bc, ttsid);
                    }
                } else {
                    BusLog.info(TAG, "[stopTtsTrack] ttsId:" + ttsid + "is not on track");
                }
            } else {
                BusLog.debug(TAG, "[stopTtsTrack] ttsId:" + ttsid + " invalid");
            }
        }
    }

    /**
     * Returns -1 when AUDIOTRACK_BUFFERSIZE is missing or empty, which makes playPcm use the
     * platform minimum buffer size; a non-numeric value throws NumberFormatException.
     */
    private int getAudioTrackBufferSize(DDSConfig config) {
        String audioTrackBufferSizeStr = config.getConfig("AUDIOTRACK_BUFFERSIZE");
        if (!TextUtils.isEmpty(audioTrackBufferSizeStr)) {
            return Integer.parseInt(audioTrackBufferSizeStr);
        } else {
            return -1;
        }
    }

    /**
     * Any empty or missing key gives defValue; anything else must parse as an int or the call
     * throws.
     */
    private int getIntConfig(DDSConfig config, String key, int defValue) {
        String cfg = config.getConfig(key);
        if (!TextUtils.isEmpty(cfg)) {
            return Integer.parseInt(cfg);
        } else {
            return defValue;
        }
    }

    /**
     * Only the exact, case-sensitive TTS_MODE "external" selects "shutup"; every other value,
     * including none, selects "shutup_tts".
     */
    private String getShutupTopic(DDSConfig config) {
        String cfg = config.getConfig("TTS_MODE");
        String shutupTopic;
        if (TextUtils.equals(cfg, "external")) {
            shutupTopic =  "shutup";
        } else {
            shutupTopic = "shutup_tts";
        }
        StringUtils.logWarn("getShutupTopic -> ", shutupTopic, TAG);
        return shutupTopic;
    }

    private long getPlayAfterTime(DDSConfig config) {
        String afterTimeStr = config.getConfig("TTS_PLAY_AFTER_TIME");
        if (!TextUtils.isEmpty(afterTimeStr)) {
            return Long.parseLong(afterTimeStr);
        } else {
            return 0;
        }
    }

    private long getPlayBeforeTime(DDSConfig config) {
        String beforeTimeStr = config.getConfig("TTS_PLAY_BEFORE_TIME");
        if (!TextUtils.isEmpty(beforeTimeStr)) {
            return Long.parseLong(beforeTimeStr);
        } else {
            return 0;
        }
    }

    /**
     * Lowercasing lets "Partner" or "PARTNER" match isPartnerRouter; a missing value becomes
     * "internal".
     */
    private String getDmRouter(DDSConfig config) {
        String dmRouter = config.getConfig("DM_ROUTER");
        if (TextUtils.isEmpty(dmRouter)) {
            dmRouter = "internal";
        } else {
            dmRouter = dmRouter.toLowerCase();
        }
        return dmRouter;
    }

    /**
     * Case-sensitive match on "external"; a null or any other value leaves the internal focus path
     * on.
     */
    private boolean isExternalFocusMode(DDSConfig config) {
        String externalAudioFocusMode = config.getConfig("AUDIO_FOCUS_MODE");
        if(externalAudioFocusMode == null){
            return false;
        }
        boolean isExternalFocusMode = false;
        if (externalAudioFocusMode.equals("external")) {
            isExternalFocusMode = true;
        } else {
            isExternalFocusMode = false;
        }
        return isExternalFocusMode;
    }

    /**
     * Tries the service on the calling thread first; only if that returns null does it post
     * AudioManagerInitTask to the main looper and block the caller on the latch until the task has
     * run.
     */
    private void initAudioManager() {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        final CountDownLatch latch = new CountDownLatch(1);
        if (audioManager == null) {
            Handler handler = new Handler(context.getMainLooper());
            handler.post(new AudioManagerInitTask(latch));
            try {
                // If the wait is interrupted, the exception is logged and the node continues with
                // whatever audioManager holds, possibly null.
                latch.await();
            } catch (Exception e) {
                AIJavaException.printException(e);
            }
        }
        BusLog.debug(TAG, "initAudioManager success ");
    }

    /**
     * Assigns the outer audioManager and then counts down; the latch makes that assignment visible
     * to the thread returning from await.
     */
    private class AudioManagerInitTask implements Runnable {
        CountDownLatch latch;

        AudioManagerInitTask(CountDownLatch latch) {
            this.latch = latch;
        }

        @Override
        public void run() {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            latch.countDown();
        }
    }

    private boolean isPartnerRouter() {
        return "partner".equals(dmRouter);
    }

    /**
     * Usage attributes are used only above API N_MR1 and only when both AUDIO_USAGE and
     * CONTENT_TYPE were configured; otherwise AudioTrack and PlayerProxy fall back to the legacy
     * stream type.
     */
    private boolean isUsageSupported() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1 && audioUsage != -1 && contentType != -1;
    }

    /**
     * Recomputes mutes and focus from the live state and is called from playback threads, shutup
     * and ADJUST markers. Speakers 2 and 1 are visited in that order: each is muted in a dialog or
     * when a higher index is already playing. Example: outside a dialog with speaker 2 playing,
     * speaker 2 gets volume, isSpeaking turns true and speaker 1 gets 0.
     */
    private void updateAudioFocus(int priority) {
        boolean isSpeaking = false;
        for (int i = speakers.length - 1; i > 0; i--) {
            if (inDialog || isSpeaking) {
                speakers[i].setVolume(0f);
            } else {
                speakers[i].setVolume(volume);
            }
            if (speakers[i].isPlaying()) {
                isSpeaking = true;
            }
        }

        // Speaker 0 is outside the loop, so its volume is restored only when a dialog starts and
        // is otherwise left as it was.
        if (inDialog) {
            speakers[0].setVolume(volume);
        }

        FocusRequester candidate = null;

        // In a dialog the given priority is replaced by a transient hint (exclusive on KitKat and
        // newer). With only speakers 1 or 2 playing, the caller's priority is kept. When neither
        // holds, focus is abandoned after 200 ms, which includes speaker 0 playing alone.
        if (inDialog) {
            candidate = audioFocus;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                priority = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE;
            } else {
                priority = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT;
            }
        } else if (isSpeaking) {
            candidate = audioFocus;
        } else {
            candidate = null;
            priority = AudioManager.AUDIOFOCUS_NONE;
        }

        BusLog.trace(TAG, "mAudioFocus == audioFocus", audioFocus == candidate);
        if (audioFocus != null) {
            if (audioFocus == candidate) {
                audioFocus.requestFocus(priority);
            } else {
                audioFocus.abandonFocus(200);
            }
            StringUtils.logInfo("aios audio - speaking: " + isSpeaking + ", incoming:" + ", music: " +
                    audioFocus.getFocusState() + " isInDialog: ",inDialog, TAG);
        }
    }

    /**
     * Publishes a dropped end (eventDrop 1) for a tracked id unless a dialog is active; it leaves
     * the preference untouched, so callers clear the list afterwards, as the shutup handler and
     * the STOP branch of PlaybackLoop do.
     */
    private synchronized void stopTtsTrackInternal(String ttsId) {
        BusLog.debug(TAG, "stopTtsTrack ttsid = " + ttsId);

        if (!ttsId.equals("0") && !ttsId.equals("-1")) {

            String allTtsIds = PrefUtil.getString(context, "speaking_ttsid");
            BusLog.debug(TAG, "stopTtsTrack ttsIds = " + allTtsIds);
            if (allTtsIds.length() != 0 && allTtsIds.contains(ttsId)) {
                if (!inDialog) {
                    notifyPlayEnd(ttsId, 1);
                }
            } else {
                BusLog.info(TAG, "[stopTtsTrack] ttsId:" + ttsId + "is not on track");
            }
        } else {
            BusLog.debug(TAG, "[stopTtsTrack] ttsId:" + ttsId + " invalid");
        }

    }

    /**
     * Reads ttsid, priority and audiofocus from a JSON string: priority 0 goes to speaker 0, and
     * 3, 2 and anything else go to speaker 1 with FOCUS_NONE, FOCUS_GAIN and FOCUS_LOSS. A missing
     * priority makes parseInt throw NumberFormatException, which the JSONException catch does not
     * stop.
     */
    private void playLocalPcm(byte[] data, String params) {
        try {
            JSONObject param = new JSONObject(params);
            String ttsId = param.optString("ttsid");
            int priority = Integer.parseInt(param.optString("priority"));
            String audioFocus = param.optString("audiofocus");
            switch (priority) {
                case 0:
                    speakers[0].enqueuePcm(data, ttsId.getBytes());
                    break;

                case 3:
                    speakers[1].enqueuePcm(data, ttsId.getBytes(), audioFocus.getBytes(),
                            FOCUS_NONE);
                    break;

                case 2:
                    speakers[1].enqueuePcm(data, ttsId.getBytes(), audioFocus.getBytes(),
                            FOCUS_GAIN);
                    break;

                default:
                    speakers[1].enqueuePcm(data, ttsId.getBytes(), audioFocus.getBytes(),
                            FOCUS_LOSS);
                    break;
            }

        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The audio manager is fetched before the speakers start, so focus tasks scheduled by
        // their first items can find it.
        this.initAudioManager();
        // start must run before anything is enqueued on a speaker. Speaker 0 is the high-priority
        // one that drives player state, speaker 1 gets non-zero-priority tts, and speaker 2
        // receives only ADJUST and STOP markers.
        for (int i = 0; i < 3; i++) {
            speakers[i] = new SpeakerTrack(0 == i, StringUtils.indexed("speaker-", i));
            speakers[i].start(); // run thread to queue when beginning.
            // No effect yet: setVolume does nothing until playPcm has built the AudioTrack, which
            // then starts at its own default gain.
            speakers[i].setVolume(volume);
        }
    }

    @Override
    public void onDestroy() {
        // join waits up to 100 ms, interrupts the playback thread and closes its queue before
        // release frees the track and the media player.
        for (int i = 0; i < 3; i++) {
            if (speakers != null && speakers[i] != null) {
                speakers[i].join();
                speakers[i].release();
            }
        }
        if (audioFocus != null) {
            // A zero delay still goes through the bus timer in internal mode, and it is skipped
            // when no focus is held.
            audioFocus.abandonFocus(0); // release immediate
        }
        // Publishes speak end for every id still tracked, so listeners are not left waiting after
        // destroy.
        restoreSpeakingTts();
        super.onDestroy();
    }

    @Override
    public void onJoin() {
        // On a first join playerState is already idle, so this only logs; on a rejoin it publishes
        // idle.
        transferState(STATE_IDLE);
        bc.subscribe(subscribeTopics);
        bc.subscribe(shutupTopic);
        bc.subscribeCall(callPaths);
        restoreSpeakingTts();
        // startPlayer also moves the state to busy, so right after joining the published state is
        // busy and raw pcm on "local_tts.pcm" is accepted.
        startPlayer("pcm", "local_tts.pcm");
        super.onJoin();
    }

    @Override
    public void onExit() {
        super.onExit();
        if (this.bc != null) {
            this.bc.unsubscribe(subscribeTopics);
            this.bc.unsubscribe(shutupTopic);
            this.bc.unsubscribeCall(callPaths);
        }

    }

    /**
     * Dispatches on the topic and casts data by position; a payload of the wrong type or length
     * throws ClassCastException or ArrayIndexOutOfBoundsException out of this method.
     */
    @Override
    public void onMessage(String topic, Object... data) throws Exception {

        // The raw pcm topic is whatever localPcmFile holds, so after stopPlayer, which sets it to
        // null, this branch never matches.
        if (topic.equals(localPcmFile)) {
            byte[] pcm = (byte[]) data[0];
            String ttsId = "0";
            if (data.length > 1) {
                JSONObject prop = (JSONObject) data[1];
                // optString returns an empty string for a missing key, and enqueuePcm(data, ids)
                // turns an empty id back into "0".
                ttsId = prop.optString("ttsId");
            }

            // Only these two pcm topics add to the progress count; tips and URLs do not.
            if (processEnabled) {
                this.ttsBytesWritten += pcm.length;
            }
            speakers[0].enqueuePcm(pcm, ttsId.getBytes());

        } else if (topic.equals("local.tips.pcm")) {
            byte[] pcm = (byte[]) data[0];
            JSONObject param = (JSONObject) data[1];
            String ttsId = param.optString("ttsId");

            BusLog.verbose(TAG, "LocalTipsPcm pcm = " + pcm.length + ", ttsId = " + ttsId);
            // Each tip is followed by an empty item so playPcm closes it like a tts: it drains,
            // stops the track and publishes the end. Without an id both items carry "0".
            if (TextUtils.isEmpty(ttsId)) {
                speakers[0].enqueuePcm(pcm);
                speakers[0].enqueuePcm(EMPTY_DATA);
            } else {
                speakers[0].enqueuePcm(pcm, ttsId.getBytes());
                speakers[0].enqueuePcm(EMPTY_DATA, ttsId.getBytes());
            }

        } else if ("local_tts.speak.pcm".equals(topic)) {
            byte[] pcm = (byte[]) data[0];
            JSONObject param = (JSONObject) data[1];
            // Priority arrives as a string, so a missing or non-numeric value throws
            // NumberFormatException out of onMessage before anything is queued.
            int priority = Integer.parseInt(param.optString("priority"));
            String ttsId = param.optString("ttsId");
            String audioFocus = param.optString("audiofocus");

            if (processEnabled) {
                this.ttsBytesWritten += pcm.length;
            }
            switch (priority) {
                case 0:
                    speakers[0].enqueuePcm(pcm, ttsId.getBytes());
                    break;

                case 3:
                    // The audiofocus string goes in as the item's priority bytes; TtsPcm parses it
                    // as an int, uses 3 when it is empty and throws on non-numeric text.
                    speakers[1].enqueuePcm(pcm, ttsId.getBytes(), audioFocus.getBytes(),
                            FOCUS_NONE);
                    break;

                case 2:
                    speakers[1].enqueuePcm(pcm, ttsId.getBytes(), audioFocus.getBytes(),
                            FOCUS_GAIN);
                    break;

                default:
                    speakers[1].enqueuePcm(pcm, ttsId.getBytes(), audioFocus.getBytes(),
                            FOCUS_LOSS);
                    break;
            }
        } else if ("local_tts.speak.url".equals(topic)) {
            JSONObject param = (JSONObject) data[0];
            BusLog.info(TAG, new StringBuilder(topic).append(" ").append(param.toString()).toString());
            String mediaUrl = param.optString("audioUrl");
            String ttsId = param.optString("ttsId");
            int priority = Integer.parseInt(param.optString("priority"));
            // Only priority 0 is handled; URLs with any other priority are dropped silently. Null
            // priority bytes become "3" inside enqueuePcm.
            switch (priority) {
                case 0:
                    speakers[0].enqueuePcm(mediaUrl, ttsId.getBytes(), null,
                            FOCUS_LOSS);
                    break;
            }
        } else if (topic.equals(shutupTopic)) {
            JSONObject payload = (JSONObject) data[0];
            String ttsId = payload.optString("ttsId");
            // Without an id, both content speakers are stopped at once. With an id, each speaker
            // drops that tts itself and ignores the request when it is not playing.
            if (TextUtils.isEmpty(ttsId)) {
                // The dropped ends (sys.player.end) go out while the ids are still tracked:
                // restoreSpeakingTts below empties the list before a STOP item is played.
                if (speakers[0].isPlaying() || speakers[1].isPlaying()) {
                    for (String id : PrefUtil.getString(context, "speaking_ttsid").split(" ")) {
                        stopTtsTrackInternal(id);
                    }
                }
                if (speakers[0].isPlaying()) {
                    speakers[0].clearQueue();
                    speakers[0].enqueuePcm(STOP_DATA);
                }
                if (speakers[1].isPlaying()) {
                    speakers[1].clearQueue();
                    speakers[1].enqueuePcm(STOP_DATA);
                }
                restoreSpeakingTts();
            } else {
                speakers[0].shutup(ttsId);
                speakers[1].shutup(ttsId);
            }
        } else if (topic.equals("sys.dialog.start") || topic.equals("sys.dialog.continue")) {
            StringUtils.logError("", topic, TAG);

            if (isPartnerRouter()) {
                StringUtils.logError("dm router is partner, ignore: ", topic, TAG);

                return;
            }
            this.dialogType = "comm";
            externalFocusState = "abandon";
            StringUtils.logInfo("reset dialog type for new dialog : " + dialogType
                    + "    reset mExternalFocusState for new dialog : ", externalFocusState, TAG);

            if (data != null && data.length >= 1) {
                JSONObject jsonObject = (JSONObject) data[0];
                BusLog.debug(TAG, topic + " == " + jsonObject.toString());

                String eventName = jsonObject.optString("reason", "");
                if (eventName.equals("wakeup.command")) {
                    BusLog.info(TAG, "wakeup command causes dialog start, ignore");
                    return;
                }

                JSONObject customObject = jsonObject.optJSONObject("custom");
                if (customObject != null) {
                    String dialogType = customObject.optString("dialog_type");
                    if (TextUtils.equals(dialogType, "delay")) {
                        this.dialogType = dialogType;
                        StringUtils.logInfo("special mDialogType ", this.dialogType, TAG);
                    }
                }

            }

            inDialog = true;
            // The marker goes to speaker 2, which carries no audio, so updateAudioFocus runs on
            // that speaker's thread without waiting behind queued tts.
            speakers[2].enqueuePcm(ADJUST_DATA);
        } else if (topic.equals("sys.dialog.end") ||
                topic.equals("avatar.standby") ||
                topic.equals("sys.dialog.endSkillDm")) {
            StringUtils.logError("", topic, TAG);

            if (isPartnerRouter()) {
                StringUtils.logError("dm router is partner, ignore: ", topic, TAG);
                return;
            }
            // Clearing inDialog takes effect in updateAudioFocus once speaker 2 handles the ADJUST
            // marker, which unmutes the lower speakers and may abandon focus.
            inDialog = false;
            speakers[2].enqueuePcm(ADJUST_DATA);
        } else if ("player.ctrl".equals(topic)) {
            JSONObject param = (JSONObject) data[0];
            // Missing fields come back as empty strings, so a message without "ctrl" only logs the
            // unsupported case.
            String ctrl = param.optString("ctrl");
            String type = param.optString("type");
            String name = param.optString("name");
            if (ctrl.equals("start")) {
                startPlayer(type, name);
            } else if (ctrl.equals("stop") || ctrl.equals("stop_whenspeaking") || ctrl.equals("stop_then_start")) {
                stopPlayer(ctrl);
            } else {
                BusLog.info(TAG, "Unsupported player ctrl");
            }
        } else if (topic.equals("command://sys.tts.setstream")) {
            JSONObject param = (JSONObject) data[0];
            // A missing streamType defaults to the current one and counts as no change.
            int streamType = param.optInt("streamType", this.streamType);
            // On a change, each speaker's queue is cleared and a STOP queued, focus is dropped and
            // tracked ids are ended. The tracks are then released so the next playPcm builds a new
            // AudioTrack on the new stream.
            if (this.streamType != streamType) {
                for (int i = 0; i < 3; i++) {
                    speakers[i].clearQueue();
                    speakers[i].enqueuePcm(STOP_DATA);
                }
                this.audioFocus.abandonFocus(0);
                restoreSpeakingTts();
                this.streamType = streamType;
                this.audioFocus = new FocusRequester(this.streamType);
                for (int i = 0; i < 3; i++) {
                    // Waits for the speaker's playPcm, which uses the track on its own thread.
                    synchronized (speakers[i]) {
                        speakers[i].release();
                    }
                }
            } else {
                BusLog.info(TAG, "stream type no changed, ignore");
            }
        } else if ("command://sys.tts.setusage".equals(topic)) {
            // The command is ignored outright when usage attributes were not configured at start,
            // since isUsageSupported reads the same fields it would change.
            if (isUsageSupported()) {
                JSONObject param = (JSONObject) data[0];
                int audioUsage = param.optInt("usage", this.audioUsage);
                int contentType = param.optInt("contentType", this.contentType);
                // Same teardown as the stream change, except the new FocusRequester stream comes
                // from mapUsageToStreamType.
                if (this.contentType != contentType || this.audioUsage != audioUsage) {
                    for (int i=0; i<3; i++) {
                        speakers[i].clearQueue();
                        speakers[i].enqueuePcm(STOP_DATA);
                    }
                    this.audioFocus.abandonFocus(0);
                    restoreSpeakingTts();
                    this.contentType = contentType;
                    this.audioUsage = audioUsage;
                    this.audioFocus = new FocusRequester(this.mapUsageToStreamType(audioUsage));
                    for (int i=0; i<3; i++) {
                        synchronized (speakers[i]) {
                            speakers[i].release();
                        }
                    }
                } else {
                    BusLog.info(TAG, "contentType & usage no changed, ignore");
                }
            }
        } else if (topic.equals("player.enable_focus")) {
            JSONObject param = (JSONObject) data[0];
            // optBoolean yields false for a missing key, so a message without "enable" disables
            // focus handling.
            this.focusEnabled = param.optBoolean("enable");
        } else if (topic.equals("player.after.time")) {

            JSONObject param = (JSONObject) data[0];
            // A missing afterTime keeps the current value; the new value applies from the next tts
            // end on each speaker.
            long newAfterTime = param.optLong("afterTime", afterTime);
            BusLog.debug(TAG, "set play after time is -> " + newAfterTime);
            if (afterTime == newAfterTime) {
                BusLog.info(TAG, "play after time no changed, ignore");
            } else {
                afterTime = newAfterTime;
            }
        } else if (TextUtils.equals(topic, "sys.tts.end")
                || TextUtils.equals(topic, "sys.tts.error")) {
            // These topics are delivered only while "player.enable_process" keeps them subscribed.
            ttsEnded = true;
        } else if (TextUtils.equals(topic, "sys.tts.begin")) {
            BusLog.debug(TAG, topic);
            ttsEnded = false;
            ttsBytesWritten = 0;

            // "comm_wait_request_focus" matches neither "comm" nor "delay", so external focus
            // notices stay off until the next dialog start resets the type to "comm".
            if (TextUtils.equals("delay", dialogType)) {
                StringUtils.logInfo("qsg delay dialog ", dialogType, TAG);
                dialogType = "comm_wait_request_focus";
                StringUtils.logInfo("reset dialog type :: ", dialogType, TAG);
            }
        } else if (TextUtils.equals(topic, "player.enable_process")) {
            try {
                JSONObject object = (JSONObject) data[0];
                // getString throws JSONException for a missing key, which the
                // NumberFormatException catch does not stop, so it leaves onMessage. Only the text
                // "true" enables progress.
                String enable = object.getString("enable");
                processEnabled = "true".equals(enable);
                if (this.bc != null) {
                    if (processEnabled) {
                        this.bc.subscribe("sys.tts.end", "sys.tts.error", "sys.tts.begin");
                    } else {
                        this.bc.unsubscribe("sys.tts.end", "sys.tts.error", "sys.tts.begin");
                    }
                }
            } catch (NumberFormatException e) {
                BusLog.errorRaw(TAG, "set process enable error");
            }
        } else if (topic.equals("player.setvolume")) {
            BusLog.info(TAG, topic + "  param: " + data[0]);
            if (this.speakers == null || this.speakers.length < 1) {
                return;
            }
            JSONObject object = (JSONObject) data[0];
            speakerMode = object.optString("player_mode");
            BusLog.info(TAG, "speaker_mode  :  " + speakerMode + "   mSpeakers.length   " + this.speakers.length);

            // Mute and unmute are applied at once to speakers 2 and 1 only; speaker 0 gets the new
            // mode through speakerModeChanged on its next playPcm. Any player_mode other than
            // "mute" restores volume.
            for (int i = speakers.length - 1; i > 0; i--) {
                speakers[i].setVolume(TextUtils.equals(speakerMode, MODE_MUTE) ? 0.0f : volume);
            }
            speakerModeChanged = true;
        } else if (TextUtils.equals(topic, "audio.focus.callback")) {
            StringUtils.logWarn("topic : ", topic, TAG);
            // From now on, external mode sends real request and abandon notices through
            // AudioFocusRpc.
            externalFocusCallback = true;
        }
    }

    /**
     * The state is stored before the detail checks, so a suppressed publish still changes
     * playerState. A first detail equal to STOP_WHENSPEAKING_DATA suppresses the event; a second
     * detail carries the tts id. With no second detail the id is empty.
     */
    private void transferState(String state, byte[]... stateDetails) {
        if (state.equals(playerState)) {
            BusLog.info(TAG, "state is already " + playerState);
            return;
        } else {
            BusLog.info(TAG, "transfer state from : " + playerState + " to : " + state);
            playerState = state;
        }

        if (stateDetails != null && stateDetails.length != 0
                && Arrays.equals(stateDetails[0], STOP_WHENSPEAKING_DATA)) {
            StringUtils.logDebug("没有发送 update state =>> ", state, TAG);
            return;
        }
        if (this.bc != null) {
            String ttsId = "";
            if (stateDetails != null && stateDetails.length > 1) {
                ttsId = new String(stateDetails[1]);
            }
            PlayerPublisher.publishPlayerState(this.bc, playerState, ttsId);
        }
    }

    /**
     * The state becomes busy before the type is checked, so an invalid type still leaves the
     * player busy. A URL is queued on speaker 0 with id "0", priority 3 and FOCUS_LOSS.
     */
    private void startPlayer(String type, String name) {
        transferState(STATE_BUSY);
        if ("url".equals(type)) {
            // enqueue speaker0
            speakers[0].enqueuePcm(name, null, null,
                    FOCUS_LOSS);
        } else if ("pcm".equals(type)) {
            // update local pcm file
            localPcmFile = name;
        } else {
            StringUtils.logDebug("invalid type: ", type, TAG);
        }
    }

    /**
     * Only the first adverb is read. Speaker 0's queue is cleared first so the marker is the next
     * item it takes. Any adverb other than the two named ones, or none, sends a plain STOP.
     */
    private void stopPlayer(String... adverb) {
        transferState(STATE_IDLE);
        if (localPcmFile != null) {
            localPcmFile = null;
        }

        speakers[0].clearQueue();
        if (adverb != null && adverb.length > 0 && TextUtils.equals(adverb[0], "stop_whenspeaking")) {
            speakers[0].enqueuePcm(STOP_WHENSPEAKING_DATA);
        } else if (adverb != null && adverb.length > 0 && TextUtils.equals(adverb[0], "stop_then_start")) {
            speakers[0].enqueuePcm(STOP_THEN_START_DATA);
        } else {
            speakers[0].enqueuePcm(STOP_DATA);
        }
    }

    /**
     * Notifies the cost tracker and publishes player begin for the id; PlaybackLoop calls this for
     * a zero-length item with a non-empty id.
     */
    private void notifyPlayStart(String ttsid) {
        BusLog.errorStamped(TAG, "[TTS play start], id = " + ttsid);
        CostTimeTracker.getInstance().ttsTimer.onPlayStart(ttsid);
        PlayerPublisher.publishPlayerBegin(this.bc, ttsid);
    }

    /**
     * eventDrop is 0 for a finished tts and 1 for one dropped by stopTtsTrackInternal.
     */
    private void notifyPlayEnd(String ttsid, int eventDrop) {
        BusLog.errorStamped(TAG, "[TTS play end], id = " + ttsid);
        CostTimeTracker.getInstance().ttsTimer.onPlayEnd(ttsid);
        PlayerPublisher.publishPlayerEnd(this.bc, ttsid, eventDrop);
    }

    // map an AudioAttributes usage to a legacy stream type
    public int mapUsageToStreamType(int usage) {
        // Any usage not listed keeps the current streamType and logs an error; for example usage 7
        // returns streamType unchanged.
        int result = streamType;
        switch (usage) {
            case 1:
                result = 3;
                break;
            case 2:
                result = 0;
                break;
            case 3:
                result = 8;
                break;
            case 4:
                result = 4;
                break;
            case 5:
                result = 5;
                break;
            case 6:
                result = 2;
                break;
            case 11:
                result = 9;
                break;
            case 13:
                result = 1;
                break;
            default:
                BusLog.errorRaw(TAG, "Invalid usage " + usage + " for AudioAttributes");
                break;
        }
        return result;
    }

    /**
     * 对音频焦点进行封装
     */
    class FocusRequester {
        /**
         * Focus stream given to requestAudioFocus; the constructor always replaces this initial
         * value.
         */
        public int streamType = AudioManager.STREAM_ALARM;
        /**
         * The same listener object is used for requestAudioFocus and abandonAudioFocus, which is
         * how AudioManager matches an abandon to its request.
         */
        private AudioManager.OnAudioFocusChangeListener focusListener =
                new AudioFocusListener(this);
        /**
         * Ids of the pending request and abandon timers; each new request or abandon kills both
         * first, so only the latest decision runs.
         */
        private long requestTimerId = -1;
        private long abandonTimerId = -1;
        private int focusHeld = FOCUS_NONE;

        FocusRequester(int steamType) {
            this.streamType = steamType;
        }

        public int getFocusState() {
            return focusHeld;
        }

        /**
         * The argument is the focus hint, not a delay: the request timer fires at once. Returns
         * true even when bc is null and nothing was scheduled.
         */
        private boolean requestFocusDelayed(int duration) {
            BusLog.errorRaw(TAG, "<request><><>---" + duration);
            if (!focusEnabled) {
                return false;
            }

            if (bc != null) {
                bc.killTimer(this.requestTimerId);
                bc.killTimer(this.abandonTimerId);

                BusLog.debug(TAG, "aios audio - set request timer " + duration);
                requestTimerId = bc.setTimer(new MuteRequestTask(this, duration), 0);
            }
            return true;
        }

        private boolean abandonFocusDelayed(int duration) {
            // Nothing is scheduled while no grant was recorded, so an abandon that arrives before
            // any grant does not cancel a request timer still pending.
            if (this.focusHeld == FOCUS_NONE) {
                return true;
            }
            if (!focusEnabled) {
                return false;
            }

            if (bc != null) {
                bc.killTimer(this.requestTimerId);
                bc.killTimer(this.abandonTimerId);

                BusLog.debug(TAG, "aios audio - set abandon timer " +
                        System.currentTimeMillis() + ", delay: " + duration);
                // The delay leaves focus in place across short gaps: updateAudioFocus abandons
                // with 200 ms, and a request arriving within that window kills this timer.
                abandonTimerId = bc.setTimer(new AbandonFocusTask(this), duration);
            }
            return true;
        }

        /**
         * In external mode a notice goes out only on a move from "abandon" while dialogType is
         * "comm", and the state flips even when no callback is registered to receive it.
         */
        public void requestFocus(int focusDuration) {
            if (externalFocusMode) {
                BusLog.info(TAG, "External handle AudioFocus, don't request focus. mExternalFocusState : "
                        + externalFocusState);
                if (TextUtils.equals(externalFocusState, "abandon") && TextUtils.equals(dialogType, "comm")) {
                    externalFocusState = "request";
                    if (externalFocusCallback) {
                        BusLog.info(TAG, "start notify tryRequestAudioFocus : " + focusDuration);
                        AudioFocusRpc.notifyAudioFocus(bc, "request");
                        BusLog.info(TAG, "end notify ");
                    }
                }
            } else {
                this.requestFocusDelayed(focusDuration);
            }
        }

        /**
         * In external mode only a move out of "request" counts, with no dialog type check; the
         * internal path delays the abandon by the given milliseconds.
         */
        public void abandonFocus(int delay) {
            if (externalFocusMode) {
                BusLog.errorRaw(TAG, "External handle AudioFocus, don't abandon focus.",
                        externalFocusState);
                if (TextUtils.equals(externalFocusState, "request")) {
                    externalFocusState = "abandon";
                    if (externalFocusCallback) {
                        BusLog.info(TAG, "start abandon tryAbandonAudioFocus : " + delay);
                        AudioFocusRpc.notifyAudioFocus(bc, "abandon");
                        BusLog.info(TAG, "end abandon ");
                    }
                }
            } else {
                this.abandonFocusDelayed(delay);
            }
        }

        /**
         * Only logs; focus loss or ducking from other audio does not change focusHeld, volume or
         * playback here.
         */
        private class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
            private FocusRequester mRequester;

            AudioFocusListener(FocusRequester requester) {
                mRequester = requester;
            }

            @Override
            public void onAudioFocusChange(int focusChange) {
                BusLog.debug(TAG, "onAudioFocusChange " + focusChange);
            }
        }

        private class AbandonFocusTask implements Runnable {
            private FocusRequester mRequester;

            AbandonFocusTask(FocusRequester requester) {
                mRequester = requester;
            }

            @Override
            public void run() {
                // focusHeld is reset even when audioManager is null, so later abandons return
                // early.
                if (audioManager != null) {
                    audioManager.abandonAudioFocus(mRequester.focusListener);
                }
                mRequester.focusHeld = FOCUS_NONE;
                focusRequested = false;
            }
        }

        private class MuteRequestTask implements Runnable {
            private FocusRequester mRequester;
            private int mDuration;

            MuteRequestTask(FocusRequester requester, int duration) {
                mRequester = requester;
                mDuration = duration;
            }

            @Override
            public void run() {
                if (audioManager == null) {
                    return;
                }
                // A denied request leaves focusHeld as it was. A granted one stores the duration
                // hint itself, which updateAudioFocus later gets back as a priority through
                // getFocusState.
                int result = audioManager.requestAudioFocus(mRequester.focusListener,
                        mRequester.streamType, mDuration);
                focusRequested = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
                if (focusRequested) {
                    mRequester.focusHeld = mDuration;
                }
            }
        }
    }

    class TtsPcm {
        /**
         * A null data marks a probe used to remove every queued item with a given id.
         */
        byte[] data; // pcm
        /**
         * "0" for items without an id, and 3 is the priority when none is given.
         */
        String ttsId = "0";
        int priority = 3;

        TtsPcm(byte[] data) {
            this.data = data;
        }

        TtsPcm(byte[] data, String ttsId) {
            this.data = data;
            this.ttsId = ttsId;
        }

        /**
         * Empty id or priority bytes fall back to "0" and 3; non-numeric priority bytes throw
         * NumberFormatException out of enqueuePcm.
         */
        TtsPcm(byte[] data, byte[] ttsIdBytes, byte[] priorityBytes) {
            this.data = data;
            this.ttsId = ttsIdBytes.length > 0 ? new String(ttsIdBytes) : "0";
            this.priority = priorityBytes.length > 0 ? Integer.parseInt(new String(priorityBytes)) : 3;
        }

        int getLength() {
            return (data == null) ? 0 : data.length;
        }

        /**
         * Besides plain equality of id and bytes, two probe forms exist for shutup: null data with
         * an id matches every item of that id, and id "-1" matches any item with the same bytes,
         * so an EMPTY_DATA probe with "-1" matches every end marker.
         */
        @Override
        public boolean equals(Object o) {
            if (!(o instanceof TtsPcm)) {
                BusLog.debug(TAG, "TtsPcm: Invalid parameter");
                return false;
            }
            TtsPcm p = (TtsPcm) o;
            if (data == null && ttsId.equals(p.ttsId)) {
                return true;
            }

            if (ttsId.equals("-1") && Arrays.equals(data, p.data)) {
                return true;
            }

            return ttsId.equals(p.ttsId) && Arrays.equals(data, p.data);
        }

        @Override
        public int hashCode() {
            // Mixes priority, id and content, each with its own offset; a null id or null data
            // adds nothing.
            int result = priority + (ttsId == null ? 0 : ttsId.hashCode() + 73);
            result = result + (data == null ? 0 : Arrays.hashCode(data) + 17);

            return result;
        }
    }

    class SpeakerTrack {

        /**
         * At 16 kHz, mono and 16-bit, one second is 32000 bytes, so one millisecond is 32 bytes;
         * sleepForSync and the 3200-byte chunk size rely on this.
         */
        private static final int SAMPLE_RATE = 16000;

        private String name = null;
        /**
         * True only for speaker 0; it alone publishes busy and wait states from playback and keeps
         * its ids tracked past a tts end.
         */
        private boolean isHighPriority = false;
        /**
         * Created in start; until then enqueuePcm drops data.
         */
        private PriorityDataQueue<TtsPcm> pcmQueue = null;
        private PriorityDataQueue.Callback<TtsPcm> queueCallback = new PcmQueueCallback(this);
        private Thread playThread = null;
        /**
         * Volatile because the bus thread reads it in shutup and isPlaying while the playback
         * thread writes it; it turns true on each audio item and false at tts end or stop.
         */
        private volatile boolean playing = false;
        /**
         * Built lazily by the first playPcm; release sets it to null so the next playPcm rebuilds
         * it with the current stream or usage.
         */
        private AudioTrack audioTrack = null;
        /**
         * Bytes written since the first chunk of the current tts and the wall time of that chunk;
         * sleepForSync uses both to estimate unplayed audio.
         */
        private int writtenBytes = 0;
        private long startTime = 0;
        /**
         * "-1" means no tts is current; shutup compares ids against this.
         */
        private String currentTtsId = "-1";
        private static final int PCM_CHUNK_FLAG_NONE = 0;
        private static final int PCM_CHUNK_FLAG_HIGH = 1;
        private static final int PCM_CHUNK_FLAG_LOW = 2;

        /**
         * Non-null while a URL is playing; a URL marker taken while it is set is skipped, and
         * releaseMediaPlayer chains the next one instead.
         */
        PlayerProxy mediaPlayer = null;

        /**
         * Pending URLs with the playing one at index 0; every access that changes it holds lock.
         */
        private ArrayList<String> urlQueue = new ArrayList<>();
        private final Object lock = new Object();

        SpeakerTrack(boolean highPriority, String name) {
            this.isHighPriority = highPriority;
            this.name = name;
        }

        /**
         * Waits out the audio still buffered before the track is stopped. Example: 64000 bytes
         * written (2 s of audio) with the first chunk 500 ms ago gives 2000 - 500 = 1500 ms of
         * sleep; a negative estimate sleeps 0.
         */
        private void sleepForSync() throws InterruptedException {
            long sleepTime = this.writtenBytes / 32 - (System.currentTimeMillis() - startTime); // 16xx2/1000
            BusLog.errorRaw(TAG, "sleep " + sleepTime + " ms for sync with onComplete");
            Thread.sleep(sleepTime > 0 ? sleepTime : 0);
        }

        /**
         * Drops buffered audio but leaves the track playing, so the next tts can write at once;
         * synchronized with playPcm so it never flushes in the middle of a write.
         */
        private synchronized void pauseAndFlushTrack() {
            if (audioTrack != null) {
                audioTrack.pause();
                audioTrack.flush();
                audioTrack.play();
            }
            mOnPlaybackPositionUpdateListener = null;

        }

        /**
         * Called after stop during release; the head is not reset on API level 17.
         */
        private void resetPlaybackHead() {
            if (Build.VERSION.SDK_INT != 17) {
                audioTrack.setPlaybackHeadPosition(0);
            }
        }

        public void start() {
            pcmQueue = new PriorityDataQueue<>(queueCallback);
            // Every speaker's thread gets the same name "dds-player-AudioTrack".
            playThread = new Thread(new PlaybackLoop(this), "dds-player-AudioTrack");
            playThread.start();
        }

        public void join() {
            try {
                // The loop usually waits in take, so the 100 ms join times out and the interrupt
                // is what ends the loop. The queue is cleared and closed afterwards.
                playThread.join(100);
                playThread.interrupt();
                this.pcmQueue.clear();
                this.pcmQueue.close();
            } catch (Exception e) {
                AIJavaException.printException(e);
            }
        }

        /**
         * The track is released in finally, so a stop that throws still frees the native track.
         * The media player is stopped and dropped as well.
         */
        public void release() {
            if (audioTrack != null) {
                try {
                    audioTrack.stop();
                    resetPlaybackHead();
                } catch (Exception e) {
                    AIJavaException.printException(e);
                } finally {
                    audioTrack.release();
                    audioTrack = null;
                }
            }

            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mOnPlaybackPositionUpdateListener = null;
        }

        public boolean isPlaying() {
            return playing;
        }

        /**
         * Runs on URL end, on URL error and for stop markers. It drops the finished URL at index 0
         * and, if more remain, queues a URL marker so the next one plays. Only speaker 0 publishes
         * the state, and a wait state carries the current tts id.
         */
        private void releaseMediaPlayer(String state) {
            StringUtils.logError("releaseMediaPlayer : ", state, TAG);
            synchronized (lock) {
                if (this.mediaPlayer != null) {
                    this.mediaPlayer.release();
                    this.mediaPlayer = null;
                }
                this.playing = false;
                if (this.isHighPriority) {
                    if (TextUtils.equals(state, STATE_WAIT)) {
                        transferState(state, "".getBytes(), currentTtsId.getBytes());
                    } else {
                        transferState(state);
                    }
                }

                if (!this.urlQueue.isEmpty()) {
                    this.urlQueue.remove(0);
                }

                if (!this.urlQueue.isEmpty()) {
                    BusLog.debug(TAG, "URL continue");
                    this.enqueuePcm(URL_DATA); // speaker.queue.add()
                }
            }
        }

        /**
         * Plays the head of urlQueue; PlayerListener starts playback once prepared and calls
         * releaseMediaPlayer on end or error.
         */
        private void playUrl() {
            BusLog.debug(TAG, "playURL start");
            this.mediaPlayer = new PlayerProxy(context);
            if (isUsageSupported()) {
                this.mediaPlayer.setAudioAttributes(audioUsage, contentType);
            } else {
                this.mediaPlayer.setAudioStreamType(streamType);
            }

            PlayerListener playerListener = new PlayerListener(this);

            mediaPlayer.prepare(urlQueue.get(0), playerListener);
        }

        /**
         * A no-op before playPcm has built the track; in mute mode the argument is ignored and 0
         * is applied.
         */
        public void setVolume(float volume) {
            if (audioTrack != null) {
                volume = TextUtils.equals(speakerMode, MODE_MUTE) ? 0.0f : volume;
                BusLog.info(TAG, "setVolume:  " + volume + "  speaker_mode : " + speakerMode);
                int ret = audioTrack.setStereoVolume(volume, volume);
                BusLog.info(TAG, "setVolume ret " + ret);
            }

        }

        /**
         * Synchronized on the speaker, the monitor the stream and usage handlers hold while
         * releasing, so a track is never freed during a write. An empty item ends the current tts;
         * any other item is written to the track.
         */
        private synchronized void playPcm(final TtsPcm ttsPcm) throws Exception {
            if (audioTrack == null) {
                // Uses the configured size when set, otherwise the minimum size for 16 kHz mono
                // 16-bit output.
                int bufferSize = audioTrackBufferSize == -1 ?
                        AudioTrack.getMinBufferSize(SAMPLE_RATE,
                                AudioFormat.CHANNEL_OUT_MONO,
                                AudioFormat.ENCODING_PCM_16BIT) :
                        audioTrackBufferSize;

                BusLog.debug(TAG, "bufferSize: " + bufferSize);

                if (isUsageSupported()) {
                    AudioAttributes audioAttributes = new AudioAttributes.Builder()
                            .setUsage(audioUsage)
                            .setContentType(contentType)
                            .build();
                    AudioFormat audioFormat = new AudioFormat.Builder()
                            .setSampleRate(SAMPLE_RATE)
                            .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                            .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                            .build();
                    audioTrack = new AudioTrack(audioAttributes, audioFormat, bufferSize,
                            AudioTrack.MODE_STREAM, AudioManager.AUDIO_SESSION_ID_GENERATE);
                } else {
                    audioTrack = new AudioTrack(streamType, SAMPLE_RATE,
                            AudioFormat.CHANNEL_OUT_MONO,
                            AudioFormat.ENCODING_PCM_16BIT, bufferSize,
                            AudioTrack.MODE_STREAM);
                }

                // Started at once so streamed writes begin playing as they arrive.
                audioTrack.play();
                mOnPlaybackPositionUpdateListener = null;
            }


            // The listener is made once per tts with the id of its first chunk; any failure while
            // attaching it is swallowed so playback goes on without progress events.
            try {
                if (processEnabled) {
                    String ttsId = ttsPcm.ttsId;
                    if (null == mOnPlaybackPositionUpdateListener) {
                        BusLog.debug(TAG, "new mOnPlaybackPositionUpdateListener");
                        mOnPlaybackPositionUpdateListener = new PlaybackPositionListener(this, ttsId);
                        this.audioTrack.setPositionNotificationPeriod(pcmChunkMs);
                        this.audioTrack.setPlaybackPositionUpdateListener(mOnPlaybackPositionUpdateListener);
                    }
                }
            } catch (Exception e) {
            }

            if (speakerModeChanged) {
                BusLog.debug(TAG, "speaker_mode_changed !!!");
                this.setVolume(volume);
                speakerModeChanged = false;
            }

            if (this.audioTrack.getPlaybackRate() != SAMPLE_RATE) {
                BusLog.errorRaw(TAG, "playback rate is not 16KHz, reset");
                this.audioTrack.setPlaybackRate(SAMPLE_RATE);
            }

            // A track stopped at the previous tts end is restarted here before the next chunk is
            // written.
            if (this.audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                this.audioTrack.play();
            }

            if (Arrays.equals(ttsPcm.data, EMPTY_DATA)) { // empty pcm marks the end of a tts
                this.playing = false;
                // playing turns false before the drain sleep, so shutup and updateAudioFocus
                // already see this speaker as idle while its last audio plays out.
                this.sleepForSync();

                if (processEnabled) {
                    // Offset is bytes received divided by pcmChunkMs times the encoding constant;
                    // with ENCODING_PCM_16BIT, which is 2, 96000 bytes give 96000 / (480 * 2) =
                    // 100.
                    int offset = ttsBytesWritten / (pcmChunkMs * this.audioTrack.getAudioFormat());
                    PlayerPublisher.publishPlayerProcess(bc, ttsPcm.ttsId, offset, offset, ttsEnded);
                }

                audioTrack.stop();
                audioTrack.flush();
                mOnPlaybackPositionUpdateListener = null;
                this.writtenBytes = 0;
                BusLog.debug(TAG, "waitingAfterTime , " + afterTime);
                // afterTime is slept before the end event, so listeners hear of the end that much
                // later.
                if (afterTime > 0) {
                    Thread.sleep(afterTime);
                }
                PlayerNode.this.notifyPlayEnd(ttsPcm.ttsId, 0);

                // Speaker 0, except for the id "tips", moves to wait and may hand external focus
                // back outside a dialog. The other speakers and tips untrack the id, which
                // publishes speak end, and recompute mutes and focus.
                if (this.isHighPriority && !ttsPcm.ttsId.equals("tips")) {
                    transferState(STATE_WAIT, "".getBytes(), currentTtsId.getBytes());
                    if (externalFocusMode && externalFocusCallback && !inDialog) {
                        if (audioFocus != null) {
                            audioFocus.abandonFocus(200);
                        }
                    }
                } else {
                    untrackTts(ttsPcm.ttsId);
                    PlayerNode.this.updateAudioFocus(ttsPcm.priority);
                }
            } else {
                // writtenBytes is zeroed at every tts end, so the first chunk after it restarts
                // the timing used by sleepForSync.
                if (this.writtenBytes == 0) {
                    this.startTime = System.currentTimeMillis();
                }
                this.writtenBytes += ttsPcm.getLength();
                // In stream mode write blocks until the track has room, which paces this thread to
                // playback speed.
                this.audioTrack.write(ttsPcm.data, 0, ttsPcm.getLength());
            }
        }

        // Queue Runnable with Audio Playing. Play next URL and PCM until queue empty.
        private class PlaybackLoop implements Runnable {
            private SpeakerTrack speakerTrack;

            PlaybackLoop(SpeakerTrack speakerTrack) {
                this.speakerTrack = speakerTrack;
            }

            @Override
            public void run() {
                // Loops until the thread is interrupted, taking one item at a time so markers and
                // audio run in queue order.
                while (!playThread.isInterrupted()) {
                    try {
                        TtsPcm ttsPcm = pcmQueue.take();
                        // STOP publishes a dropped end for every tracked id, empties the list,
                        // drops pending URLs and buffered audio, releases the media player with
                        // idle state and recomputes focus.
                        if (Arrays.equals(ttsPcm.data, STOP_DATA)) {
                            playing = false;
                            if (mediaPlayer != null) {
                                mediaPlayer.stop();
                            }
                            currentTtsId = "-1";
                            String allTtsIds = PrefUtil.getString(context, "speaking_ttsid");
                            BusLog.debug(TAG, "stopTtsTrack ttsIds = " + allTtsIds);

                            if (allTtsIds.length() != 0 && !TextUtils.isEmpty(allTtsIds)) {
                                String[] ttsIds = allTtsIds.split(" ");
                                for (String ttsId : ttsIds) {
                                    stopTtsTrackInternal(ttsId);
                                }
                                allTtsIds = "";
                                PrefUtil.setString(context, "speaking_ttsid", allTtsIds);
                            }

                            if (!urlQueue.isEmpty()) {
                                urlQueue.clear();
                            }

                            pauseAndFlushTrack();
                            releaseMediaPlayer(STATE_IDLE);
                            updateAudioFocus(PRIORITY_LOW);
                        } else if (Arrays.equals(ttsPcm.data, STOP_WHENSPEAKING_DATA)) {
                            currentTtsId = "-1";
                            untrackTts(ttsPcm.ttsId);

                            if (mediaPlayer != null) {
                                mediaPlayer.stop();
                            }

                            if (!urlQueue.isEmpty()) {
                                urlQueue.clear();
                            }

                            pauseAndFlushTrack();
                            releaseMediaPlayer(STATE_WAIT);
                            updateAudioFocus(PRIORITY_LOW);
                        } else if (Arrays.equals(ttsPcm.data, STOP_THEN_START_DATA)) {
                            if (mediaPlayer != null) {
                                mediaPlayer.stop();
                            }
                            pauseAndFlushTrack();
                            releaseMediaPlayer(STATE_BUSY);
                            BusLog.debug(TAG, "stop_then_start");
                        } else if (Arrays.equals(ttsPcm.data, ADJUST_DATA)) {
                            updateAudioFocus(PRIORITY_LOW);
                        } else if (Arrays.equals(ttsPcm.data, URL_DATA)) {
                            if (mediaPlayer != null) {
                                continue;
                            } else {
                                playing = true;
                                playUrl();
                            }
                        } else {
                            // The first item after a stop or a tts end records and tracks its id.
                            // A zero-length item with an id, which is the end marker, publishes
                            // player begin here before playPcm publishes the end.
                            if (playing == false) {
                                currentTtsId = ttsPcm.ttsId;
                                trackTts(ttsPcm.ttsId);
                            }
                            if (!ttsPcm.ttsId.equals("") && ttsPcm.getLength() == 0) {
                                notifyPlayStart(ttsPcm.ttsId);
                            }
                            playing = true;
                            // Every audio item on speaker 0 asks for busy, but transferState
                            // ignores repeats of the same state.
                            if (isHighPriority) {
                                transferState(STATE_BUSY, "".getBytes(), ttsPcm.ttsId.getBytes());
                            }
                            playPcm(ttsPcm);
                        }

                    } catch (InterruptedException e) {
                        break;
                    } catch (Exception e) {
                        AIJavaException.printException(e);
                    }
                }
            }
        }

        /**
         * Repeats the loop's per-item steps (track the id, publish begin for an end marker, set
         * playing, publish busy) whenever the queue invokes onDequeue.
         */
        private class PcmQueueCallback implements PriorityDataQueue.Callback<TtsPcm> {
            private SpeakerTrack mSpeaker;

            PcmQueueCallback(SpeakerTrack speaker) {
                mSpeaker = speaker;
            }

            @Override
            public void onDequeue(Deque<TtsPcm> queue, TtsPcm pcm) {
                if (playing == false) {
                    currentTtsId = pcm.ttsId;
                    trackTts(pcm.ttsId);
                }
                if (!pcm.ttsId.equals("") && pcm.getLength() == 0) { // 正常的TTS结束数据为空
                    notifyPlayStart(pcm.ttsId);
                }
                playing = true;
                if (isHighPriority) {
                    transferState(STATE_BUSY, "".getBytes(), pcm.ttsId.getBytes());
                }
            }
        }

        /**
         * Drops queued audio, markers and pending URLs; a URL already playing goes on until a stop
         * marker stops its player.
         */
        public void clearQueue() {
            if (this.pcmQueue != null) {
                this.pcmQueue.clear();
            }
            if (this.urlQueue != null) {
                synchronized (lock) {
                    this.urlQueue.clear();
                }
            }
        }

        /**
         * Only the first URL queues a URL marker; later ones wait in urlQueue and
         * releaseMediaPlayer chains them. Example: with A and then B, A is queued with a marker
         * and the list becomes [A, B]; when A ends, A is removed and a new marker starts B.
         */
        public void enqueuePcm(String mediaUrl, byte[] ttsIdBytes, byte[] priorityBytes, int audioFocus) {
            if (ttsIdBytes == null) ttsIdBytes = "0".getBytes();
            if (priorityBytes == null) priorityBytes = "3".getBytes();
            synchronized (lock) {
                if (this.urlQueue.isEmpty()) {
                    BusLog.debug(TAG, "new URL");
                    this.urlQueue.add(mediaUrl);
                    this.enqueuePcm(URL_DATA, ttsIdBytes, priorityBytes, audioFocus);
                } else {
                    BusLog.debug(TAG, "one more URL");
                    this.urlQueue.add(mediaUrl);
                }
            }
        }

        /**
         * Markers and id-less pcm use id "0", priority 3 and FOCUS_LOSS.
         */
        public void enqueuePcm(byte[] data) {
            this.enqueuePcm(data, "0".getBytes(), "3".getBytes(), FOCUS_LOSS);
        }

        /**
         * A null or empty id becomes "0", so an empty optString result still gives a valid item.
         */
        public void enqueuePcm(byte[] data, byte[] ttsIdBytes) {
            byte[] defaultTtsIdBytes = "0".getBytes();
            if (null == ttsIdBytes || ttsIdBytes.length <= 0) {
                ttsIdBytes = defaultTtsIdBytes;
            }
            this.enqueuePcm(data, ttsIdBytes, "3".getBytes(), FOCUS_LOSS);
        }

        /**
         * Data longer than 3200 bytes is split into 100 ms items sharing id, priority and focus:
         * 8000 bytes become items of 3200, 3200 and 1600. Empty data becomes a single zero-length
         * end item.
         */
        public void enqueuePcm(byte[] newData, byte[] ttsIdBytes, byte[] priorityBytes, int audioFocus) {
            BusLog.verbose(TAG, "write data = " + newData.length);
            // Before start the queue is null and the data is silently dropped.
            if (this.pcmQueue != null) {
                // 100 ms of 16 kHz 16-bit mono pcm
                int maxChunkBytes = 3200;
                TtsPcm ttsPcm = null;
                // while > chunk
                if (newData.length > maxChunkBytes) {
                    int start = 0;
                    while (start < newData.length) {
                        int end = start + maxChunkBytes;
                        byte[] chunk = Arrays.copyOfRange(newData, start, end < newData.length ? end : newData.length);
                        ttsPcm = new TtsPcm(chunk, ttsIdBytes, priorityBytes);
                        BusLog.verbose(TAG, "queue.offer1 ttsPcm = " + ttsPcm.getLength());
                        this.pcmQueue.offer(ttsPcm, audioFocus);
                        start = end;
                    }
                } else {
                    ttsPcm = new TtsPcm(newData, ttsIdBytes, priorityBytes);
                    BusLog.verbose(TAG, "queue.offer2 ttsPcm = " + ttsPcm.getLength());
                    this.pcmQueue.offer(ttsPcm, audioFocus);
                }

                // Only a zero-length last item, the end marker, tracks its id at enqueue time;
                // trackTts still ignores "0" and "-1".
                if (ttsPcm != null && !ttsPcm.ttsId.equals("") && ttsPcm.getLength() == 0) { // 正常的TTS结束数据为空
                    trackTts(ttsPcm.ttsId);
                }
            }
        }

        public void shutup(String ttsId) {
            BusLog.errorRaw(TAG, "shutup, ttsId:" + ttsId + ", mCurTtsId:" + currentTtsId + ", " + pcmQueue.size());
            // A speaker that is not playing ignores shutup, so ids still queued on an idle speaker
            // stay queued.
            if (!this.playing) {
                BusLog.debug(TAG, "not tts playing , ignore shutup.");
                return;
            }

            // Id "0" cuts the current tts: its id is untracked, every queued end marker is
            // discarded through the "-1" probe, and buffered audio is flushed. Then wait is
            // published with the cleared id "-1".
            if (ttsId.equals("0")) {
                untrackTts(currentTtsId);
                TtsPcm pcm = new TtsPcm(EMPTY_DATA, "-1");
                this.pcmQueue.discard(pcm);
                currentTtsId = "-1";

                this.pauseAndFlushTrack();
                this.playing = false;
                // The current focus state is passed on as the priority, so a held grant is
                // requested again with the same hint.
                updateAudioFocus(PlayerNode.this.audioFocus.getFocusState());
                transferState(STATE_WAIT, "".getBytes(), currentTtsId.getBytes()); // clear id

            } else {
                // Any other id removes all of its queued items through the null-data probe;
                // playback is cut only when that id is the one currently playing.
                untrackTts(ttsId);
                TtsPcm pcm = new TtsPcm(null, ttsId);
                this.pcmQueue.remove(pcm);

                if (ttsId.equals(currentTtsId)) {
                    currentTtsId = "-1";
                    this.pauseAndFlushTrack();
                    this.playing = false;
                    updateAudioFocus(PlayerNode.this.audioFocus.getFocusState());
                }
            }
        }

        /**
         * Both callbacks publish the same progress event for the id of the tts the listener was
         * made for. The offset comes from bytes received rather than bytes played.
         */
        private class PlaybackPositionListener implements AudioTrack.OnPlaybackPositionUpdateListener {
            private SpeakerTrack mSpeaker;
            private String mTTsId;

            PlaybackPositionListener(SpeakerTrack speaker, String ttsId) {
                mSpeaker = speaker;
                mTTsId = ttsId;
            }

            @Override
            public void onMarkerReached(AudioTrack audioTrack) {
                if (null == audioTrack) {
                    return;
                }
                String ttsId = this.mTTsId;
                try {
                    int offset = ttsBytesWritten / (pcmChunkMs * audioTrack.getAudioFormat());
                    PlayerPublisher.publishPlayerProcess(bc, ttsId, offset, offset, ttsEnded);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onPeriodicNotification(AudioTrack audioTrack) {
                onMarkerReached(audioTrack);
            }
        }

        private class PlayerListener implements PlayerProxy.Callback {
            private SpeakerTrack mSpeaker;

            PlayerListener(SpeakerTrack speaker) {
                mSpeaker = speaker;
            }

            @Override
            public void onPrepared(PlayerProxy player) {
                // Playback begins only after the proxy reports it is prepared.
                player.start();
            }

            @Override
            public void onPlayError(PlayerProxy player, String errCode, String errInfo) {
                BusLog.errorStamped(TAG, errCode);
                releaseMediaPlayer(STATE_IDLE);
            }

            @Override
            public void onPlayEnd(PlayerProxy player) {
                PlayerNode.this.notifyPlayEnd(currentTtsId, 0);
                currentTtsId = "-1";
                releaseMediaPlayer(STATE_IDLE);
            }
        }


    }
}
