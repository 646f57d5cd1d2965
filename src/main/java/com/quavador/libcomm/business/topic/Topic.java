/*
 * Holds string constants, with no logic, that name message topics and the keys of their payloads,
 * grouped by subsystem into nested interfaces. Leaf interfaces give the exact topic string in
 * TOPIC_NAME and payload keys in further fields. An optional tag field says whether the payload is
 * a string, JSON object, JSON array or bytes, using one of the four data-type constants at the
 * top. Referring to these constants rather than to literals keeps the strings identical across
 * classes. As compile-time constants in interface fields they are copied into each class that uses
 * them, so changing a value needs a rebuild of every user.
 */
package com.quavador.libcomm.business.topic;

/**
 * Nested interfaces here are implicitly public and static, and their fields are public static
 * final. Any class can therefore reach a value by path, for example Topic.Sys.TtsBegin.TOPIC_NAME,
 * without creating or implementing anything.
 */
public interface Topic {

    /**
     * The four data-type tags declared here are the only values assigned to the payloadType,
     * stringType, binaryType and arrayType fields in this interface. Nested interfaces can name
     * them without qualification because they lie inside Topic's scope.
     */
    String STRING_DATA = "STRING";

    String JSON_DATA = "JSON";

    String BYTE_DATA = "BYTE";

    /**
     * Unlike the other three tags this value mixes upper and lower case, and string equality is
     * case-sensitive, so a tag written as "jsonarray" would not equal it.
     */
    String JSON_ARRAY_DATA = "JSONArray";

    /**
     * ============================================ System message ============================================
     */
    interface Sys {
        /**
         * These bare MSG_ constants give only a topic string. Messages whose payload keys are
         * spelled out get their own nested interface further down instead.
         */
        String MSG_SYS_HYBRID_MISSING = "sys.hybrid.missing";
        String MSG_SYS_RESOURCE_UPDATED = "sys.resource.updated";
        String MSG_SYS_RECORDER_BEGIN = "sys.recorder.begin";
        String MSG_SYS_RECORDER_END = "sys.recorder.end";
        String MSG_SYS_RECORDER_ERROR = "sys.recorder.error";
        String MSG_SYS_PLAYER_ERROR = "sys.player.error";
        String MSG_SYS_DM_INSPIRE = "sys.dm.inspire";
        String MSG_SYS_KERNEL_READY = "sys.kernel.ready";
        String MSG_SYS_SHADOW_TIMEOUT = "sys.shadow.timeout";
        String MSG_SYS_WAKEUP_ONESHOT = "sys.wakeup.oneshot";
        /**
         * These two field names leave out the SYS part, yet their values still begin with the
         * "sys." prefix like the rest of this group.
         */
        String MSG_DIALOG_CONTINUE = "sys.dialog.continue";
        String MSG_DDS_ERROR = "sys.dds.error";

        /**
         * TtsBegin, TtsEnd and TtsError share the key strings ttsId and text. End adds a status
         * key, and the error form adds an id, a message and a detail key.
         */
        interface TtsBegin {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "sys.tts.begin";
            String TTS_ID = "ttsId";
            String TEXT = "text";
        }

        interface TtsEnd {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "sys.tts.end";
            String TTS_ID = "ttsId";
            String TEXT = "text";
            String STATUS = "status";
        }

        interface TtsError {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "sys.tts.error";
            String TTS_ID = "ttsId";
            String TEXT = "text";
            String ERR_ID = "errId";
            String ERR_MSG = "errMsg";
            String ERR_DETIAL = "errDetial";
        }

        /**
         * PlayerBegin and PlayerEnd repeat the ttsId key used by the TTS messages above, so the
         * same key string appears in payloads of both families.
         */
        interface PlayerBegin {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "sys.player.begin";
            String TTS_ID = "ttsId";
        }

        interface PlayerEnd {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "sys.player.end";
            String TTS_ID = "ttsId";
            String STATUS = "status";
        }

        /**
         * Frame progress is given as two separate keys rather than one ratio. A payload with
         * currentFrame 50 and totalFrame 200 would have to be divided by its reader to get 0.25.
         * isDataEnd is a third, independent key.
         */
        interface PlayerProcess {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "sys.player.process";
            String TTS_ID = "ttsId";
            String CURRENT_FRAME = "currentFrame";
            String TOTAL_FRAME = "totalFrame";

            String IS_DATA_END = "isDataEnd";
        }

        /**
         * MODE and modeKey hold the same string "mode". This upper-case and lowerCamel pairing
         * recurs through the interface, and either name produces the same key. There is no tag
         * field here, so the payload kind cannot be read from this interface.
         */
        interface TtsMode {
            String TOPIC_NAME = "sys.tts.mode";
            String MODE = "mode";
            String modeKey = "mode";
        }

        /**
         * The ready message lists voiceId, speed and volume as keys of one JSON object, as the
         * payloadType tag marks.
         */
        interface TtsReady {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "sys.tts.ready";
            String VOICE_ID = "voiceId";
            String SPEED = "speed";
            String VOLUME = "volume";

        }

        /**
         * The errId and errMsg strings here equal the keys in SysDmError and TtsError. Code that
         * pulls an error id out of any of these payloads can therefore use the same literal.
         */
        interface SysDialogEnd {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "sys.dialog.end";
            String REASON = "reason";
            String CUSTOM = "custom";
            String SKILL_ID = "skillId";
            String TASK_ID = "taskId";
            String ERR_ID = "errId";
            String ERR_MSG = "errMsg";
        }

        /**
         * The field named data is lower case and has no upper-case partner, so it has to be
         * referenced as SysDialogStart.data.
         */
        interface SysDialogStart {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "sys.dialog.start";
            String REASON = "reason";
            String CUSTOM = "custom";
            String data = "data";
        }

        /**
         * Both the topic and the key oneshotWakeupCfg mix underscores and camel case. They must be
         * copied exactly rather than derived from the interface name.
         */
        interface SysSecondRound {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "sys.cloud_oneshot.second_round";
            String ENABLE = "enable";
            String ONESHOT_WAKEUPCFG = "oneshotWakeupCfg";
        }

        /**
         * SysVadBegin and SysVadEnd both use the key "offset". Only the begin message adds
         * needOneshot and carries a JSON tag.
         */
        interface SysVadBegin {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "sys.vad.begin";
            String OFFSET = "offset";
            String NEED_ONESHOT = "needOneshot";
        }

        interface SysVadEnd {
            String TOPIC_NAME = "sys.vad.end";
            String OFFSET = "offset";
            String offsetKey = "offset";
        }

        /**
         * Interfaces holding just TOPIC_NAME, like this one, declare no payload keys. Only the
         * topic string itself is fixed here.
         */
        interface SysVadTimeout {
            String TOPIC_NAME = "sys.vad.timeout";
        }

        interface SysAsrEnd {
            String TOPIC_NAME = "sys.asr.end";
        }

        interface SysNetworkType {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "sys.network.type";
            String TYPE = "type";
        }

        /**
         * POLICY and policyKey are the same string, so either constant writes or reads the
         * identical JSON key.
         */
        interface SysProcessorSetPolicy {
            String TOPIC_NAME = "sys.processor.setPolicy";
            String POLICY = "policy";
            String policyKey = "policy";
        }

        interface SysAsrBegin {
            String TOPIC_NAME = "sys.asr.begin";
        }

        /**
         * A JSON tag is given but no key constants, so the shape of this payload is not described
         * anywhere in this interface.
         */
        interface SysConnectError {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "sys.bc_connect.error";
        }

        /**
         * Two keys, error and input, each come in both naming styles, giving four fields that hold
         * only two distinct strings.
         */
        interface SysDialogError {
            String TOPIC_NAME = "sys.dialog.error";
            String ERROR = "error";
            String INPUT = "input";
            String errorKey = "error";
            String inputKey = "input";
        }

        interface SysDuplexMode {
            String TOPIC_NAME = "sys.duplex.mode";
            String DUPLEX_MODE = "duplexMode";
            String duplexModeKey = "duplexMode";

        }

        interface SysCallState {
            String TOPIC_NAME = "sys.call.state";
            String STATE = "state";
            String stateKey = "state";
        }

        /**
         * The tag sits in a field named stringType, not payloadType. Writing
         * SysDialogState.payloadType would not compile, so code has to know which tag field name
         * each interface uses.
         */
        interface SysDialogState {
            String stringType = STRING_DATA;
            String TOPIC_NAME = "sys.dialog.state";
            String STATE = "state";
        }


        /**
         * Although nested under Sys, this topic starts with "local." and not "sys.". Grouping in
         * this interface does not follow the topic prefix.
         */
        interface LocalDialogState {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "local.dialog.state";
            String STATE = "state";
            String TYPE = "type";
            String stateKey = "state";
            String VOLUME = "volume";
        }

        /**
         * The error id and message keys match those in SysDialogEnd, while the topic itself is
         * distinct.
         */
        interface SysDmError {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "sys.dm.error";
            String ERR_ID = "errId";
            String ERR_MSG = "errMsg";
        }

        /**
         * The topic joins vad, signal and error with underscores into one segment after "sys.",
         * unlike the dotted sys.vad.begin and sys.vad.end.
         */
        interface SysVadSignalError {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "sys.vad_signal_error";
            String ERROR = "error";
        }

        interface SysUploadResult {
            String stringType = STRING_DATA;
            String TOPIC_NAME = "sys.upload.result";
        }

        /**
         * Prepare, end and start skill messages share the endSkill or startSkill key style. Only
         * the end form has a lowerCamel partner, and only the start form carries a JSON tag.
         */
        interface SysDialogPrepareEndSkillDm {
            String TOPIC_NAME = "sys.dialog.prepareEndSkillDm";
            String END_SKILL = "endSkill";
        }

        interface SysDialogEndSkillDm {
            String TOPIC_NAME = "sys.dialog.endSkillDm";
            String END_SKILL = "endSkill";
            String endSkillKey = "endSkill";
        }

        interface SysDialogStartSkillDm {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "sys.dialog.startSkillDm";
            String START_SKILL = "startSkill";
        }

        /**
         * The string-tagged interfaces from here to the end of Sys declare no keys, so their
         * payload is a plain string rather than a keyed object.
         */
        interface SysFullduplexCommand {
            String stringType = STRING_DATA;
            String TOPIC_NAME = "sys.fullduplex.command";
        }

        interface SysNearWakeupUserInfo {
            String stringType = STRING_DATA;
            String TOPIC_NAME = "sys.nearwakeup.userinfo";
        }

        interface SysNearWakeupResult {
            String stringType = STRING_DATA;
            String TOPIC_NAME = "sys.near_wakeup.result";
        }

        /**
         * This topic has no "sys." prefix even though it sits in the Sys group and its interface
         * is named SysDebug.
         */
        interface SysDebug {
            String stringType = STRING_DATA;
            String TOPIC_NAME = "dds.debug";
        }

        interface WakeupResult {
            String stringType = STRING_DATA;
            String TOPIC_NAME = "sys.wakeup.result";
        }

        interface SysDmResult {
            String stringType = STRING_DATA;
            String TOPIC_NAME = "sys.dm.result";
        }
    }

    interface Wakeup {

        /**
         * These two values equal Pcm.LocalRecorderOpusPcm.TOPIC_NAME and
         * Pcm.LocalRecorderOggPcm.TOPIC_NAME, so changing one without the other would make them
         * stop matching.
         */
        String MSG_LOCAL_RECORDER_OPUSPCM = "local_recorder.opuspcm";
        String MSG_LOCAL_RECORDER_OGGPCM = "local_recorder.oggpcm";

        String CALL_WAKEUP_VPRINT_INFO = "/local_wakeup/getVprintInfo";

        String CALL_WAKEUP_VERSION = "/local_wakeup/getVersion";

        String MSG_LOCAL_KEYS_WAKEUP_MAINWORD = "local_keys.wakeup_mainword";
        String MSG_LOCAL_KEYS_WAKEUP_MINORWORD = "local_keys.wakeup_minorword";

        String MSG_SYS_ACTION_FIXWORDS = "sys.action.fixwords";
        String MSG_SETSHADOWWORDS = "command://sys.action.setShadowWords";
        String MSG_SET_MINORWORD = "command://DUI.Core.Wakeup.SetMinorWord";

        interface LocalWakeupStart {
            String TOPIC_NAME = "local_wakeup.start";
        }

        interface LocalWakeupStop {
            String TOPIC_NAME = "local_wakeup.stop";
        }

        /**
         * Though held in TOPIC_NAME, the increment wakeup start and stop values are slash paths
         * like the CALL_ constants, not dotted topics.
         */
        interface IncrementWakeupStart {
            String TOPIC_NAME = "/increment_wakeup/start";
        }

        interface IncrementWakeupStop {
            String TOPIC_NAME = "/increment_wakeup/stop";
        }

        /**
         * Three of the values are lower-case keys. DISENABLE_PRIORITY instead holds its own name
         * in upper case, and string comparisons against it are case-sensitive.
         */
        interface IncrementWakeupEnablePriority {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "increment_wakeup.priority.enable";
            String STATE = "priority_state";
            String PRIORITY = "priority_value";
            String ENABLE_PRIORITY = "enable_priority";
            String DISENABLE_PRIORITY = "DISENABLE_PRIORITY";
        }

        interface SetWakeupSwitch {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "command://setWakeupSwitch";
            String MODE = "mode";
        }

        interface NearWakeupSetEnable {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "command://setEnableNearWakeup";
            String ENABLE = "enable";
        }

        /**
         * UpdateWakeupword and RenameMinorWord use the same wakeupWordData key under different
         * command topics. Their payloads can share a shape while going to separate handlers.
         */
        interface UpdateWakeupword {
            String TOPIC_NAME = "command://sys.action.update_wakeupword";
            String WAKEUP_WORD_DATA = "wakeupWordData";
            String wakeupWordDataKey = "wakeupWordData";
        }


        interface RenameMinorWord {
            String TOPIC_NAME = "command://sys.action.rename";
            String WAKEUP_WORD_DATA = "wakeupWordData";
            String wakeupWordDataKey = "wakeupWordData";
        }

        /**
         * The update_mainword, update_cmdword, update_fixword and update_quickstart interfaces all
         * pair wakeupWordData with a type key. They differ only in their topic strings.
         */
        interface UpdateMainword {
            String TOPIC_NAME = "command://sys.action.update_mainword";
            String WAKEUP_WORD_DATA = "wakeupWordData";
            String TYPE = "type";
            String wakeupWordDataKey = "wakeupWordData";
            String typeKey = "type";
        }


        interface UpdateCmdword {
            String TOPIC_NAME = "command://sys.action.update_cmdword";
            String WAKEUP_WORD_DATA = "wakeupWordData";
            String TYPE = "type";
            String wakeupWordDataKey = "wakeupWordData";
            String typeKey = "type";
        }

        /**
         * Redeclaring TOPIC_NAME hides the inherited one, while the other keys are inherited
         * unchanged. UpdateCmdwordIncrementWakeup.TOPIC_NAME gives the _increment_wakeup command,
         * but UpdateCmdwordIncrementWakeup.TYPE still resolves to "type" from UpdateCmdword.
         */
        interface UpdateCmdwordIncrementWakeup extends UpdateCmdword {
            String TOPIC_NAME = "command://sys.action.update_cmdword_increment_wakeup";
        }


        interface UpdateFixword {
            String TOPIC_NAME = "command://sys.action.update_fixword";
            String WAKEUP_WORD_DATA = "wakeupWordData";
            String TYPE = "type";
            String wakeupWordDataKey = "wakeupWordData";
            String typeKey = "type";
        }

        /**
         * Same pattern as above: only the topic changes, and
         * UpdateFixwordIncrementWakeup.WAKEUP_WORD_DATA still resolves to "wakeupWordData" from
         * UpdateFixword.
         */
        interface UpdateFixwordIncrementWakeup extends UpdateFixword {
            String TOPIC_NAME = "command://sys.action.update_fixword_increment_wakeup";
        }


        interface UpdateQuickstart {
            String TOPIC_NAME = "command://sys.action.update_quickstart";
            String TYPE = "type";
            String WAKEUP_WORD_DATA = "wakeupWordData";
            String wakeupWordDataKey = "wakeupWordData";
            String typeKey = "type";
        }

        /**
         * Clearing takes just a type key and no word data, unlike the update commands before it.
         */
        interface ClearIncrementWakeup {
            String TOPIC_NAME = "command://sys.action.clear_word_increment_wakeup";
            String TYPE = "type";
            String typeKey = "type";
        }


        /**
         * Tts also declares a nested SetMode with a different topic. Code importing both has to
         * qualify them, for example Topic.Wakeup.SetMode versus Topic.Tts.SetMode.
         */
        interface SetMode {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "command://sys.action.fdm.setMode";
            String MODE = "mode";
        }

        /**
         * Type and value come as two separate keys in one JSON object.
         */
        interface SetDoa {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "command://sys.action.uca.setDoa";
            String TYPE = "type";
            String VALUE = "value";
        }

        interface SetWakeupWordStatus {
            String TOPIC_NAME = "command://sys.action.setWakeupWordStatus";
            String WAKEUP_WORD_TYPE = "wakeupWordType";
            String wakeupWordTypeKey = "wakeupWordType";
            String STATUS = "status";
            String statusKey = "status";
        }

        /**
         * Inherits wakeupWordType and status from SetWakeupWordStatus and replaces only the topic,
         * as the other increment variants do.
         */
        interface SetWakeupWordStatusIncrementWakeup extends SetWakeupWordStatus {
            String TOPIC_NAME = "command://sys.action.setWakeupWordStatus_increment_wakeup";
        }

        interface AsrWakeupCtrl {
            String TOPIC_NAME = "asr.wakeup.ctrl";
            String ENABLE = "enable";
            String enableKey = "enable";
        }

        /**
         * The key field isCatchWkrt is lowerCamel and holds its own name, so no upper-case partner
         * exists for it.
         */
        interface WhetherCatchWakeupResult {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "catch.wakeup_result";
            String isCatchWkrt = "isCatchWkrt";
        }

        interface LocalWakeupResult {
            String stringType = STRING_DATA;
            String TOPIC_NAME = "local_wakeup.result";
        }

        interface LocalWakeupState {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "local_wakeup.state";
            String STATE = "state";
        }

        /**
         * PICKUP and pickupKey are both "pickup". Field order here does not matter, since each is
         * an independent constant.
         */
        interface PickupSwitch {
            String pickupKey = "pickup";
            String PICKUP = "pickup";
            String TOPIC_NAME = "pickup.switch";

        }

        /**
         * Placed under Wakeup, yet the topic begins with "sys.". The payload keys doa, wakeupType
         * and wakeupWord belong to one JSON object.
         */
        interface WakeupDoa {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "sys.wakeup.doa";
            String DOA = "doa";
            String WAKEUP_TYPE = "wakeupType";
            String WAKEUP_WORD = "wakeupWord";
        }

        /**
         * A slash path used as TOPIC_NAME with a string tag, so its result is plain text rather
         * than a keyed object.
         */
        interface CallCustomGreeting {
            String stringType = STRING_DATA;
            String TOPIC_NAME = "/WakeupEngine/getCustomGreeting";
        }

        interface NearWakeupSetParams {
            String stringType = STRING_DATA;
            String TOPIC_NAME = "command://setNearWakeupParams";
        }

        /**
         * The key field is named type in lower case with no upper-case partner, so it is
         * referenced as UpdateWakeupRouter.type.
         */
        interface UpdateWakeupRouter {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "update.wakeup.router";
            String type = "type";
        }
    }


    interface Vprint {

        /**
         * A slash path in the same style as the Wakeup CALL_ constants.
         */
        String CALL_VPRINT_MODE = "/local_vprint/getMode";

        /**
         * Byte-tagged, so the payload is raw data with no keys declared.
         */
        interface LocalVprintPcm {
            String binaryType = BYTE_DATA;
            String TOPIC_NAME = "local_vprint.pcm";
        }

        interface LocalWakeupVprintResult {
            String stringType = STRING_DATA;
            String TOPIC_NAME = "local_wakeup.vprint_result";
        }

        /**
         * Start carries a string payload, while stop declares nothing beyond its command topic.
         */
        interface VprintStart {
            String stringType = STRING_DATA;
            String TOPIC_NAME = "command://vprint.start_intent";
        }

        interface VprintStop {
            String TOPIC_NAME = "command://vprint.stop";
        }

        interface VprintResult {
            String stringType = STRING_DATA;
            String TOPIC_NAME = "sys.vprint.result";
        }

        /**
         * STATE and stateKey are the same string "state".
         */
        interface VprintState {
            String stateKey = "state";
            String STATE = "state";
            String TOPIC_NAME = "sys.vprint.state";
        }

        /**
         * The three keys option, code and errMsg together make up the JSON error object.
         */
        interface VprintError {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "sys.vprint.error";
            String OPTION = "option";
            String CODE = "code";
            String ERR_MSG = "errMsg";
        }
    }


    interface Asrpp {
        /**
         * The value ends with a dot. Appending a suffix such as "abc" gives
         * "sys.asrpp.result.abc", which no other constant here spells out.
         */
        String TOPIC_HEAD = "sys.asrpp.result.";

        /**
         * The request uses a dotted topic, while CallAsrppResult below uses a slash path with byte
         * data. Both share the keys key.
         */
        interface RequestAsrppResult {
            String keysKey = "keys";
            String KEYS = "keys";
            String TOPIC_NAME = "asrpp.getasrpp_result";
        }

        interface AsrppResult {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "local_asrpp.result";
        }

        interface CallAsrppResult {
            String binaryType = BYTE_DATA;
            String TOPIC_NAME = "/local_asrpp/getasrpp_result";
            String KEYS = "keys";
            String keysKey = "keys";
        }
    }

    interface Voip {
        /**
         * Holds a single enable key in a JSON object.
         */
        interface LocalVoipEnable {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "local_voip.enable";
            String ENABLE = "enable";
        }
    }

    /**
     * ============================================ 录音相关消息 ============================================
     */
    interface Recorder {
        /**
         * Besides ctrl and client, a third key isReversedChannel is declared, and each of the
         * three has a lowerCamel twin of the same value.
         */
        interface RecorderCtrl {
            String TOPIC_NAME = "recorder.ctrl";
            String CTRL = "ctrl";
            String CLIENT = "client";
            String ctrlKey = "ctrl";
            String clientKey = "client";
            String IS_REVERSED_CHANNEL = "isReversedChannel";
            String isReversedChannelKey= "isReversedChannel";
        }

        /**
         * The control topics here start with "recorder.", while the state and volume reports below
         * start with "local_recorder.". Matching on one prefix would not catch both.
         */
        interface RecorderEnableVolume {
            String TOPIC_NAME = "recorder.enable_volume";
            String ENABLE = "enable";
            String enableKey = "enable";
        }

        interface RecorderState {
            String STATE = "state";
            String TOPIC_NAME = "local_recorder.state";
            String stateKey = "state";
        }

        interface RecorderVolume {
            String VOLUME = "volume";
            String volumeKey = "volume";
            String TOPIC_NAME = "local_recorder.volume";
        }

        /**
         * MODE and modeKey both hold "mode", the same key string as Player.SetPlayerMode and
         * Sys.TtsMode use.
         */
        interface UpdateRecorderMode {
            String TOPIC_NAME = "update.recorder.audio.mode";
            String MODE = "mode";
            String modeKey = "mode";
        }
    }

    /**
     * ============================================ 播音相关消息 ============================================
     */
    interface Player {
        /**
         * Player's plain constants mix dotted topics with slash paths named RPC_. Each value must
         * be used exactly as written.
         */
        String TOPIC_PLAYER_AUDIOFOCUS_CALLBACK = "audio.focus.callback";
        String RPC_PLAYER_START = "/local_player/start";
        String PLAYER_AUDIO_TIMEOUT = "local_player.audio.timeout";
        String RPC_PLAYER_STOP = "/local_player/stop";
        String PLAYER_QSG_STOP = "local_player.qsg_stop";
        String RPC_PLAYER_STOP_THEN_START = "/local_player/stop_then_start";
        String RPC_PLAYER_STOP_WHENSPEAKING = "/local_player/stop_whenspeaking";

        interface SetPlayerMode {
            String TOPIC_NAME = "command://player.mode";
            String MODE = "mode";
            String modeKey = "mode";
        }

        /**
         * The key is player_mode with an underscore, unlike the camel-case keys around it.
         */
        interface SetPlayerVolume {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "player.setvolume";
            String PLAYER_MODE = "player_mode";

        }

        interface SetPlayerEnableFocus {
            String ENABLE = "enable";
            String TOPIC_NAME = "player.enable_focus";
            String enableKey = "enable";
        }

        /**
         * AFTER_TIME and afterTimeKey are both "afterTime".
         */
        interface SetPlayerAfterTime {
            String AFTER_TIME = "afterTime";
            String afterTimeKey = "afterTime";
            String TOPIC_NAME = "player.after.time";
        }

        interface SetPlayerEnableProcess {
            String ENABLE = "enable";
            String enableKey = "enable";
            String TOPIC_NAME = "player.enable_process";
        }

        /**
         * Grouped under Player, yet its topic starts with "local_tts.". The priority key has no
         * lowerCamel twin, while audioUrl and ttsId do.
         */
        interface PlaySpeakUrl {
            String TOPIC_NAME = "local_tts.speak.url";
            String AUDIO_URL = "audioUrl";
            String audioUrlKey = "audioUrl";
            String PRIORITY = "priority";
            String TTS_ID = "ttsId";
            String ttsIdKey = "ttsId";
        }

        /**
         * Three keys, type, ctrl and name, describe one JSON control object.
         */
        interface PlayerCtrl {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "player.ctrl";
            String TYPE = "type";
            String CTRL = "ctrl";
            String NAME = "name";
        }

        interface PlayerState {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "local_player.state";
            String STATE = "state";
            String TTS_ID = "ttsId";
        }

        /**
         * SpeakEnd declares ttsId in both naming styles, the same string as TTS_ID across the TTS
         * and player messages.
         */
        interface SpeakEnd {
            String TOPIC_NAME = "speak.end";
            String TTS_ID = "ttsId";
            String ttsIdKey = "ttsId";
        }

        /**
         * Mute and unmute use reverse-domain style topic strings, not the short dotted form used
         * by most other topics.
         */
        interface DdsMute {
            String stringType = STRING_DATA;
            String TOPIC_NAME = "com.quavador.dds.mute";
        }

        interface UnDdsMute {
            String stringType = STRING_DATA;
            String TOPIC_NAME = "com.quavador.dds.unmute";
        }

    }

    /**
     * ============================================ TTS相关消息 ============================================
     */
    interface Tts {

        /**
         * A bare topic string under the "local_tts." prefix, with no payload keys declared.
         */
        String TTS_TIMEOUT = "local_tts.timeout";

        /**
         * Speak has six upper-case keys but only five lowerCamel twins. SSML has no ssmlKey, so
         * that key can only be reached as Speak.SSML. The audio focus key is "audiofocus" in all
         * lower case.
         */
        interface Speak {
            String TOPIC_NAME = "speak";
            String TEXT = "text";
            String SSML = "ssml";
            String TTS_ID = "ttsId";
            String PRIORITY = "priority";
            String AUDIO_FOCUS = "audiofocus";
            String TYPE = "type";

            String textKey = "text";
            String priorityKey = "priority";
            String ttsIdKey = "ttsId";
            String audiofocusKey = "audiofocus";
            String typeKey = "type";
        }

        /**
         * Shutup uses topic "shutup", while ShutupFormTts further down uses "shutup_tts". The two
         * are separate topics despite sharing the ttsId key.
         */
        interface Shutup {
            String TOPIC_NAME = "shutup";
            String TTS_ID = "ttsId";
            String ttsIdKey = "ttsId";
        }

        /**
         * TtsCtrl gathers the text, ssml and speakUrl keys in one JSON object next to ctrl, ttsId
         * and type. Only ctrl has a lowerCamel twin.
         */
        interface TtsCtrl {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "tts.ctrl";
            String CTRL = "ctrl";
            String TTS_ID = "ttsId";
            String TYPE = "type";
            String TEXT = "text";
            String SPEAK_URL = "speakUrl";
            String SSML = "ssml";
            String ctrlKey = "ctrl";
        }

        interface SetSpeaker {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "command://sys.tts.setspeaker";
            String RES_PATH = "resPath";
            String VALUE = "value";
        }

        interface SetSpeed {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "command://sys.tts.setspeed";
            String TYPE = "type";
            String VALUE = "value";
        }

        interface SetMode {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "command://sys.tts.setmode";
            String VALUE = "value";
        }

        interface SetVolume {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "command://sys.tts.setvolume";
            String TYPE = "type";
            String VALUE = "value";
        }

        interface SetStyle {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "command://sys.tts.setstyle";
            String STYLE = "style";
            String ACTION = "action";
        }

        /**
         * The only JSON array tag in Tts, held in a field named arrayType, though a value key is
         * still declared.
         */
        interface SetCustomAudio {
            String arrayType = JSON_ARRAY_DATA;
            String TOPIC_NAME = "command://sys.tts.setCustomAudio";
            String VALUE = "value";
        }

        /**
         * The key tts_server uses an underscore and has no lowerCamel twin.
         */
        interface SetServer {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "command://sys.tts.setserver";
            String TTS_SERVER = "tts_server";
        }

        interface SyncCloudtts {
            String TOPIC_NAME = "command://sys.tts.sync_cloudtts";
        }

        /**
         * STREAM_TYPE and streamTypeKey are both "streamType".
         */
        interface SetStream {
            String TOPIC_NAME = "command://sys.tts.setstream";
            String STREAM_TYPE = "streamType";
            String streamTypeKey = "streamType";
        }

        /**
         * Usage and contentType are separate keys of one JSON object.
         */
        interface SetUsage {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "command://sys.tts.setusage";
            String CONTENT_TYPE = "contentType";
            String USAGE = "usage";
        }

        interface TtsState {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "local_tts.state";
            String STATE = "state";
        }

        /**
         * Its topic "shutup_tts" differs from Shutup.TOPIC_NAME, and only ttsId is declared as a
         * key.
         */
        interface ShutupFormTts {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "shutup_tts";
            String TTS_ID = "ttsId";
        }

    }

    /**
     * ============================================ 认证相关消息 ============================================
     */
    interface Auth {
        /**
         * Bare topics for starting update and auth and for changing auth type, none with declared
         * keys.
         */
        String MSG_UPDATE_START = "local_update.start";
        String MSG_AUTH_START = "local_auth.start";
        String MSG_AUTH_CHANGE_TYPE = "change.auth.type";

        /**
         * TOKEN and tokenKey hold the same string "token".
         */
        interface AuthAccessToken {
            String TOPIC_NAME = "local_keys.auth.access_token";
            String TOKEN = "token";
            String tokenKey = "token";
        }

        /**
         * The error id field is named ERRID, without the underscore used elsewhere, yet its value
         * "errId" equals ERR_ID in other interfaces.
         */
        interface AuthFinish {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "local_auth.finish";
            String STATE = "state";
            String ERROR = "error";
            String ERRID = "errId";
        }
    }

    /**
     * ============================================ 升级相关消息 ============================================
     */
    interface Update {
        /**
         * Update messages are all JSON-tagged. Progress is reported under a single progress key.
         */
        interface UpdatePercentage {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "local_update.percentage";
            String PROGRESS = "progress";
        }

        interface UpdateFound {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "local_update.found";
            String CHANGE_LOGS = "changeLogs";

        }

        /**
         * The finish payload combines error, errId, updateType and state keys in one object.
         */
        interface UpdateFinish {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "local_update.finish";
            String ERROR = "error";
            String ERR_ID = "errId";
            String UPDATE_TYPE = "updateType";
            String STATE = "state";
        }

    }

    /**
     * ============================================ 推送相关消息 ============================================
     */
    interface Push {
        /**
         * Like other state messages, it holds a single state key in a JSON object.
         */
        interface PushState {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "local_push.state";
            String STATE = "state";
        }

    }
    /**
     * ============================================ PCM数据相关消息 ============================================
     */
    interface Pcm {

        /**
         * Although byte-tagged, it also declares maxVolumeState and type keys, each with a
         * lowerCamel twin. Keys and a byte tag appear together in the same interface.
         */
        interface LocalRecorderPcm {
            String binaryType = BYTE_DATA;
            String TOPIC_NAME = "local_recorder.pcm";
            String MAX_VOLUME_STATE = "maxVolumeState";
            String TYPE = "type";
            String maxVolumeStateKey = "maxVolumeState";
            String typeKey = "type";
        }

        /**
         * The TTS pcm variants declare a ttsId key alongside their byte tag. The speak variant
         * adds priority and audiofocus keys, matching the Speak interface's strings.
         */
        interface LocalTtsPcm {
            String binaryType = BYTE_DATA;
            String TOPIC_NAME = "local_tts.pcm";
            String TTS_ID = "ttsId";

            String ttsIdKey = "ttsId";
        }

        interface LocalTtsSpeakPcm {
            String binaryType = BYTE_DATA;
            String TOPIC_NAME = "local_tts.speak.pcm";
            String PRIORITY = "priority";
            String TTS_ID = "ttsId";
            String AUDIO_FOCUS = "audiofocus";

            String priorityKey = "priority";
            String ttsIdKey = "ttsId";
            String audiofocusKey = "audiofocus";

        }

        interface LocalTipsPcm {
            String binaryType = BYTE_DATA;
            String TOPIC_NAME = "local.tips.pcm";
            String TTS_ID = "ttsId";
            String ttsIdKey = "ttsId";
        }

        /**
         * The value "recorder.stream.data" differs from Dms.RECORDER_STREAM_CANCEL only in its
         * last segment.
         */
        interface StreamData {
            String binaryType = BYTE_DATA;
            String TOPIC_NAME = "recorder.stream.data";
        }

        interface LocalVoipPcm {
            String binaryType = BYTE_DATA;
            String TOPIC_NAME = "local_voip.pcm";
        }

        interface LocalRecorderOpus {
            String binaryType = BYTE_DATA;
            String TOPIC_NAME = "local_recorder.opus";
        }


        /**
         * This and the opuspcm topic below repeat the values of Wakeup.MSG_LOCAL_RECORDER_OGGPCM
         * and MSG_LOCAL_RECORDER_OPUSPCM, so both places must change together.
         */
        interface LocalRecorderOggPcm {
            String binaryType = BYTE_DATA;
            String TOPIC_NAME = "local_recorder.oggpcm";
        }

        interface LocalRecorderOpusPcm {
            String binaryType = BYTE_DATA;
            String TOPIC_NAME = "local_recorder.opuspcm";
        }

        interface LocalRecorderSbc {
            String binaryType = BYTE_DATA;
            String TOPIC_NAME = "local_recorder.sbc";
        }

        /**
         * The VAD and AEC pcm topics are byte-tagged and declare no keys.
         */
        interface LocalVadPcm {
            String binaryType = BYTE_DATA;
            String TOPIC_NAME = "local_vad.pcm";
        }

        interface LocalAecPcm {
            String binaryType = BYTE_DATA;
            String TOPIC_NAME = "local_aec.pcm";
        }

    }

    /**
     * ============================================ DMS相关消息 ============================================
     */
    interface Dms {
        /**
         * DMMIX_ values use the "dmmix." prefix, while the other two bare constants use "asr." and
         * "recorder." prefixes.
         */
        String DMMIX_LDM_TEXT_ERR = "dmmix.ldm_text.error";
        String DMMIX_LDM_FEED_FINISH = "dmmix.ldm_feed.finish";
        String ASR_SPEECH_LDM_RESULT = "asr.speech.ldm_result";
        String RECORDER_STREAM_CANCEL = "recorder.stream.cancel";

        /**
         * SkillSettings and SystemSettings share the option, context and reqId keys. Only
         * SkillSettings adds skillId, and each key has a lowerCamel twin.
         */
        interface SkillSettings {
            String TOPIC_NAME = "skill.settings";
            String SKILL_ID = "skillId";
            String OPTION = "option";
            String CONTEXT = "context";
            String REQ_ID = "reqId";

            String contextKey = "context";
            String reqIdKey = "reqId";
            String skillIdKey = "skillId";
            String optionKey = "option";
        }

        /**
         * Each settings topic has a matching ".result" topic tagged as JSON with no keys declared.
         */
        interface SkillSettingsResult {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "skill.settings.result";
        }

        interface SystemSettings {
            String TOPIC_NAME = "system.settings";
            String OPTION = "option";
            String CONTEXT = "context";
            String REQ_ID = "reqId";

            String contextKey = "context";
            String reqIdKey = "reqId";
            String optionKey = "option";
        }

        interface SystemSettingsResult {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "system.settings.result";
        }


        interface DmsState {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "dms.state";
            String STATE = "state";
        }

        /**
         * ACTION and DATA each have a lowerCamel twin, giving four fields and two distinct key
         * strings.
         */
        interface DmsCtrl {
            String TOPIC_NAME = "dms.ctrl";
            String ACTION = "action";
            String DATA = "data";
            String actionKey = "action";
            String dataKey = "data";
        }

        interface DmContextSync {
            String TOPIC_NAME = "dm.context.sync";
            String DATA = "data";
            String dataKey = "data";
        }

        /**
         * The error topic has no tag, while the finish topic is JSON-tagged; both declare no keys.
         */
        interface GramGenerateError {
            String TOPIC_NAME = "gram.generate.error";
        }

        interface GramGenerateFinish {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "gram.generate.finish";
        }

        interface UpdateGram {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "local_update.gram";
        }

        /**
         * The field TIME_OUT holds "noSpeechTimeOut", so the key string differs from the field
         * name. Only ctrl has a lowerCamel twin.
         */
        interface AsrCtrl {
            String TOPIC_NAME = "asr.ctrl";
            String CTRL = "ctrl";
            String TIME_OUT = "noSpeechTimeOut";
            String ENABLE_PUNCTUATION = "enablePunctuation";
            String ENABLE_VAD = "enableVad";
            String ENABLE_NUMBER_CONVERT = "enableNumberConvert";
            String ENABLE_VOLUME = "enableVolume";
            String RESOURCE = "resource";

            String ctrlKey = "ctrl";
        }

        interface AsrVolume {
            String TOPIC_NAME = "asr.volume";
            String VOLUME = "volume";
            String volumeKey = "volume";
        }

        /**
         * Two separate command topics exist for setting the ASR resource, with different paths and
         * casing. Each must be used exactly as written.
         */
        interface AsrResourceSet {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "command://dui.asr.resource.set";
        }

        interface AsrResourceSet2 {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "command://DUI.Core.ASR.SetResource";
        }

        /**
         * MODEL and modelKey are both "model".
         */
        interface UpdateAsrModel {
            String TOPIC_NAME = "dms.asrModel.update";
            String MODEL = "model";
            String modelKey = "model";
        }

        interface UploadPhrasehints {
            String TOPIC_NAME = "upload.phrasehints";
            String DATA = "data";
            String dataKey = "data";
        }

        interface UpdateAsrEnablePunctuation {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "asr.enablePunctuation.update";
            String ENABLE = "enable";
        }

        interface UpdateDmsPolicy {
            String TOPIC_NAME = "update.dms.policy";
            String payloadType = JSON_DATA;
            String POLICY = "policy";
        }

        /**
         * CdmError declares errId and errMsg in both naming styles, while LdmError below declares
         * only a JSON tag.
         */
        interface CdmError {
            String TOPIC_NAME = "cdm.error";
            String ERR_ID = "errId";
            String ERR_MSG = "errMsg";

            String errIdKey = "errId";
            String errMsgKey = "errMsg";
        }

        interface LdmError {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "sys.ldm.error";
        }

        /**
         * The value "asr.speech.text.original" extends Processor.ASR_SPEECH_TEXT by one segment.
         * Only exact comparison tells the two apart.
         */
        interface LdmAsrOriginal {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "asr.speech.text.original";
        }

        interface UpdateLdmWkupWords {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "update.ldm.wkup_words";
            String PARAMS = "params";
        }

        /**
         * The keys cLmId, abLmId, enableAlignment and enableNluRec are camel case. Their field
         * names drop the inner capitals, so the field name alone does not show the key spelling.
         */
        interface UpdateAsrParams {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "dms.set.asr_params";
            String CLMID = "cLmId";
            String ABLMID = "abLmId";
            String ENABLEALIGNMENT = "enableAlignment";
            String ENABLENLUREC = "enableNluRec";
        }
    }

    /**
     * ============================================ VAD相关消息 ============================================
     */
    interface Vad {
        /**
         * Start, stop, enable and disable are four separate topics with no keys declared.
         */
        interface LocalVadStart {
            String TOPIC_NAME = "local_vad.start";
        }

        interface LocalVadStop {
            String TOPIC_NAME = "local_vad.stop";
        }

        interface LocalVadEnable {
            String TOPIC_NAME = "local_vad.enable";
        }

        interface LocalVadDisable {
            String TOPIC_NAME = "local_vad.disable";
        }

        /**
         * The set-pause-time key is "pausetime", while LocalVadPauseTime further down uses
         * "pause_time". A payload built with one interface's key is not read by the other's.
         */
        interface LocalVadSetPauseTime {
            String TOPIC_NAME = "local_vad.setpausetime";
            String PAUSE_TIME = "pausetime";
            String pausetimeKey = "pausetime";
        }

        /**
         * The set-timeout key "timeout" equals LocalVadTimeout's key, unlike the pause-time pair.
         */
        interface LocalVadSetTimeOut {
            String TOPIC_NAME = "local_vad.settimeout";
            String TIME_OUT = "timeout";
            String timeoutKey = "timeout";

        }

        interface LocalVadState {
            String TOPIC_NAME = "local_vad.state";
            String STATE = "state";
            String stateKey = "state";
        }

        interface LocalVadEnd {
            String TOPIC_NAME = "local_vad.end";
        }

        interface LocalVadTimeout {
            String TOPIC_NAME = "local_vad.timeout";
            String TIMEOUT = "timeout";

            String timeoutKey = "timeout";
        }

        /**
         * The key max_timeout uses an underscore, as does its topic segment.
         */
        interface LocalVadMaxTimeout {
            String TOPIC_NAME = "local_vad.max_timeout";
            String MAX_TIMEOUT = "max_timeout";

            String maxTimeoutKey = "max_timeout";

        }

        interface LocalVadPauseTime {
            String TOPIC_NAME = "local_vad.pause_time";
            String PAUSE_TIME = "pause_time";
            String pauseTimeKey = "pause_time";
        }

        /**
         * Enable keys here sit under the "local_keys." prefix, separate from the local_vad.enable
         * topic above.
         */
        interface LocalKeysVadEnable {
            String TOPIC_NAME = "local_keys.vad.enable";
            String ENABLE = "enable";
            String enableKey = "enable";
        }

        interface KillVadTimeout {
            String TOPIC_NAME = "command.kill.vadtimeout";
        }
    }

    /**
     * ============================================ Bus Topic 消息 ============================================
     */
    interface Bus {
        /**
         * Bus holds a slash path and two dotted topics, with no nested interfaces.
         */
        String BUS_TOPIC_INFO = "/bus/topic/info";
        String ACTION_EVENT = "action.event";
        String BUS_EVENT = "bus.event";

    }

    /**
     * ============================================ 一次请求相关消息 ============================================
     */
    interface Oneshot {
        /**
         * ENABLE_STATUS and enableStatusKey are both "enableStatus".
         */
        interface OneshotCtrl {
            String TOPIC_NAME = "oneshot.ctrl";
            String ENABLE_STATUS = "enableStatus";
            String enableStatusKey ="enableStatus";
        }
    }

    interface Processor {
        /**
         * These bare topics carry no tags or keys in this interface. The context.widget.* series
         * differ only in their last segment.
         */
        String CONTEXT_INPUT_RESULT = "context.input.result";
        String CONTEXT_RT_OUTPUT = "dm.rt.output";
        String CONTEXT_DM_OUTPUT = "dm.output";
        String ASR_SPEECH_TEXT = "asr.speech.text";
        String LIST_PAGE_SWITCH = "list.page.switch";
        String LIST_ITEM_SELECT = "list.item.select";
        String CONTENT_CARD_BUTTON_CLICK = "content.card.button.click";
        String RECOMMENDATION_ITEM_SELECT = "recommendation.item.select";
        String CONTEXT_DM_CUSTOM = "context.dm.custom";
        String CONTEXT_OUTPUT_SPEAKLIST = "context.output.speakList";
        /**
         * The value "kernel.ready" differs from Sys.MSG_SYS_KERNEL_READY, which adds the "sys."
         * prefix, so the two do not match.
         */
        String KERNEL_READY = "kernel.ready";
        String CONTEXT_WIDGET_CONTENT = "context.widget.content";
        String CONTEXT_WIDGET_CUSTOM = "context.widget.custom";
        String CONTEXT_WIDGET_TEXT = "context.widget.text";
        String CONTEXT_WIDGET_LIST = "context.widget.list";
        String CONTEXT_WIDGET_IMAGE = "context.widget.image";
        String CONTEXT_WIDGET_MEDIA = "context.widget.media";
        String CONTEXT_WIDGET_WEB = "context.widget.web";
        String ASR_SPEECH_RESULT = "asr.speech.result";
        String ASR_SPEECH_SENTENCE = "asr.speech.sentence";
        /**
         * Five avatar topics share the "avatar." prefix and differ only in the final word.
         */
        String AVATAR_LISTENING = "avatar.listening";
        String AVATAR_UNDERSTANDING = "avatar.understanding";
        String AVATAR_SPEAKING = "avatar.speaking";
        String AVATAR_SILENCE = "avatar.silence";
        String AVATAR_STANDBY = "avatar.standby";
        String NLU_OUTPUT = "nlu.output";


        /**
         * AvatarClick and AvatarClickQsg share the action and greeting keys and differ only in
         * topic.
         */
        interface AvatarClick {
            String TOPIC_NAME = "ui.avatar.click";
            String ACTION = "action";
            String GREETING = "greeting";
            String actionKey = "action";
            String greetingKey = "greeting";
        }

        interface AvatarClickQsg {
            String TOPIC_NAME = "ui.avatar.click_qsg";
            String ACTION = "action";
            String GREETING = "greeting";
            String actionKey = "action";
            String greetingKey = "greeting";
        }


        interface DuplexSimulate {
            String TOPIC_NAME = "duplex.simulate";
            String STATE = "state";
            String stateKey = "state";
        }

        /**
         * One JSON status key, while TipCustomTips below declares no keys.
         */
        interface TipCtrl {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "tip.ctrl";
            String STATUS = "status";
        }

        interface TipCustomTips {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "tip.custom_tips";
        }

        /**
         * Task callback and task operation both sit under "dms.task.", and each is JSON-tagged
         * with no declared keys.
         */
        interface TaskCallback {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "dms.task.callback";
        }

        interface TaskOperation {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "dms.task.operation";
        }

        /**
         * TaskOperationEnable and DmsWaitOperation both use an enable key in both naming styles.
         */
        interface TaskOperationEnable {
            String TOPIC_NAME = "dms.task.operation.enable";
            String ENABLE = "enable";
            String enableKey = "enable";
        }

        interface DmsWaitOperation {
            String TOPIC_NAME = "dms.wait.operation";
            String ENABLE = "enable";
            String enableKey = "enable";

        }

        /**
         * One of two JSON array tags in this interface, held in an arrayType field.
         */
        interface UpdatePermanentSkill {
            String arrayType = JSON_ARRAY_DATA;
            String TOPIC_NAME = "update.permanent_skill";
        }

        interface DmTimeout {
            String TOPIC_NAME = "dm.timeout";
        }


        /**
         * The output text topic is string-tagged, while InputText below is untagged and declares a
         * text key.
         */
        interface ContextOutputText {
            String stringType = STRING_DATA;
            String TOPIC_NAME = "context.output.text";
        }

        interface InputText {
            String TOPIC_NAME = "input.text";
            String TEXT = "text";
            String textKey = "text";
        }

        interface InputIntent {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "input.intent";
        }

        /**
         * The dm data and dm error topics both declare the key nativeApi. The sync variant
         * declares none.
         */
        interface InputDmData {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "input.dm.data";
            String NATIVE_API = "nativeApi";
        }

        interface InputDmError {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "input.dm.error";
            String NATIVE_API = "nativeApi";
        }

        interface InputDmSync {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "input.dm.sync";
        }

        interface UpdateDispatchEvent {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "update.dispatch.event";
        }

        /**
         * The type, ttsCtrl, speakText and remainSpeaking keys all belong to one JSON dialog
         * control object.
         */
        interface DialogCtrl {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "dialog.ctrl";
            String TYPE = "type";
            String TTS_CTRL = "ttsCtrl";
            String SPEAK_TEXT = "speakText";
            String REMAIN_SPEAKING = "remainSpeaking";
        }

        interface ContextInputText {
            String stringType = STRING_DATA;
            String TOPIC_NAME = "context.input.text";
        }

        /**
         * The three wkup.* topics are JSON-tagged, and only the operation-enable one declares a
         * key, state.
         */
        interface WkupCallback {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "wkup.callback";
        }

        interface WkupOperationEnable {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "wkup.operation.enable";
            String STATE = "state";
        }

        interface WkupOperation {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "wkup.operation";
        }

    }

    interface Agent {
        /**
         * The event key sits in a JSON object under the "agent." prefix.
         */
        interface AgentEvent {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "agent.event";
            String EVENT = "event";
        }

        /**
         * Named in constant style although it is an interface. Its TOPIC_NAME is a slash path and
         * its action key has a lowerCamel twin.
         */
        interface CALL_PLAYER_AUDIO_FOCUS_NOTIFY {
            String TOPIC_NAME = "/Agent/audio_focus/notify";
            String ACTION = "action";
            String actionKey = "action";
        }

        /**
         * Enable, module and config are three keys of one JSON settings object.
         */
        interface AgentSettings {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "agent.settings";
            String ENABLE = "enable";
            String MODULE = "module";
            String CONFIG = "config";
        }
    }

    interface Dla {
        /**
         * JSON-tagged with no keys declared, under the "auth." prefix.
         */
        interface SetAuthCode {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "auth.code.set";
        }

    }

    interface Upload {
        /**
         * Six of these seven values equal a TOPIC_NAME in a nested interface below, for example
         * MSG_UPLOAD_ASR and UploadAsr.TOPIC_NAME are both "upload.asr". Changing one means
         * changing its twin. MSG_UPLOAD_INTENT has no nested counterpart.
         */
        String MSG_UPLOAD_EVENT = "upload.event";
        String MSG_UPLOAD_DM = "upload.dm";
        String MSG_UPLOAD_DM_COST = "upload.dm.cost";
        String MSG_UPLOAD_NLU = "upload.nlu";
        String MSG_UPLOAD_ASR = "upload.asr";

        String MSG_UPLOAD_INTENT = "upload.intent";
        String MSG_UPLOAD_HARDWARE_INFO = "upload.hardware.info";

        /**
         * Named in constant style, its TOPIC_NAME is a slash path with no keys.
         */
        interface CALL_UPLOAD_CRASH {
            String TOPIC_NAME = "/local_upload/crash";
        }

        /**
         * Declares both a JSON and a byte tag, so this topic's constants do not settle on one
         * payload kind. The sessionId key sits beside input and output.
         */
        interface UploadWakeup {
            String payloadType = JSON_DATA;
            String binaryType = BYTE_DATA;
            String TOPIC_NAME = "upload.wakeup";
            String INPUT = "input";
            String OUTPUT = "output";
            String SESSION_ID = "sessionId";
        }

        /**
         * UploadAsr, UploadNlu and UploadDm share input, output and reqId keys. Only UploadAsr
         * adds a byte tag.
         */
        interface UploadAsr {
            String payloadType = JSON_DATA;
            String binaryType = BYTE_DATA;
            String TOPIC_NAME = "upload.asr";
            String INPUT = "input";
            String OUTPUT = "output";
            String REQ_ID = "reqId";
        }

        interface UploadNlu {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "upload.nlu";
            String INPUT = "input";
            String OUTPUT = "output";
            String REQ_ID = "reqId";
        }

        interface UploadDm {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "upload.dm";
            String INPUT = "input";
            String OUTPUT = "output";
            String REQ_ID = "reqId";
        }

        /**
         * The keys dmCost, cost and data make up the cost payload.
         */
        interface UploadDmCost {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "upload.dm.cost";
            String DM_COST = "dmCost";
            String COST = "cost";
            String DATA = "data";
        }

        /**
         * Here the field named payloadType holds STRING_DATA rather than JSON_DATA. A check
         * comparing payloadType with JSON_DATA would not match this topic.
         */
        interface UploadHardwareInfo {
            String payloadType = STRING_DATA;
            String TOPIC_NAME = "upload.hardware.info";
            String INPUT = "input";
            String OUTPUT = "output";
            String REQ_ID = "reqId";
        }

        /**
         * Only input and output have lowerCamel twins here. reqId does not.
         */
        interface UploadEvent {
            String TOPIC_NAME = "upload.event";
            String INPUT = "input";
            String inputKey = "input";
            String OUTPUT = "output";
            String outputKey = "output";
            String REQ_ID = "reqId";

        }

        interface UploadDevice {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "upload.device";
            String INPUT = "input";
            String OUTPUT = "output";
            String REQ_ID = "reqId";
            String reqIdKey = "reqId";
        }

        /**
         * upload.vocab, upload.vocabs and update.vocab are three distinct topics. Only the first
         * two declare reqId.
         */
        interface UploadVocab {
            String TOPIC_NAME = "upload.vocab";
            String REQ_ID = "reqId";
            String reqIdKey = "reqId";

        }

        interface UploadVocabs {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "upload.vocabs";
            String REQ_ID = "reqId";
        }

        interface UpdateVocab {
            String TOPIC_NAME = "update.vocab";
        }

        /**
         * UploadTtsCost and UploadTtsExecption declare the same name, extra and cost keys in both
         * naming styles and differ only in topic.
         */
        interface UploadTtsCost {
            String TOPIC_NAME = "upload.tts.cost";
            String NAME = "name";
            String EXTRA = "extra";
            String COST = "cost";

            String nameKey = "name";
            String extraKey = "extra";
            String costKey = "cost";
        }

        interface UploadTtsExecption {
            String TOPIC_NAME = "upload.tts.exception";
            String NAME = "name";
            String EXTRA = "extra";
            String COST = "cost";

            String nameKey = "name";
            String extraKey = "extra";
            String costKey = "cost";

        }

        interface UploadTtsConfig {
            String TOPIC_NAME = "upload.tts.cfg";
        }

        /**
         * The contacts payload pairs a reqId key with a contacts key. Neither has a lowerCamel
         * twin.
         */
        interface UploadContacts {
            String TOPIC_NAME = "upload.contacts";
            String REQ_ID = "reqId";
            String CONTACTS = "contacts";
        }

        /**
         * JSON-tagged with no keys declared, like several other upload topics.
         */
        interface UploadLocation {
            String payloadType = JSON_DATA;
            String TOPIC_NAME = "upload.location";
        }
    }
}
