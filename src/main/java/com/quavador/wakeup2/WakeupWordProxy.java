/*
 * Holds the wake-up word set for voice wake-up, works out the pickup mode (near or far field) and
 * hardware type, and turns a recognized pinyin into a WakeupResult with a greeting. The
 * constructor runs PickupInitializer, which reads the global pickup config and sets isSupported
 * and hwType; when wake-up is supported, it also loads stored words, fills gaps from config and
 * enables every word type. The word-editing and configuration entry points return early when
 * isSupported is false. Edits go through WordUpdater, which changes wakeupWord and writes it to
 * the local key store. Lookups go through WakeupResultFactory, which reads wakeupWord and
 * wakeupEnableMap. In increment mode the word set is a PriorityWakeupWord, and saving, loading of
 * stored words and minor-greeting sync are all skipped.
 */
package com.quavador.wakeup2;

import android.text.TextUtils;

import com.quavador.bus.WakeupRpc;
import com.quavador.bus.publish.WakeupTopicUtil;
import com.quavador.bus2.BusLog;
import com.quavador.common.LogTags;
import com.quavador.config.AIConfig;
import com.quavador.config.PlayerConfig;
import com.quavador.dds.libwakeup.bean.CustomGreeting;
import com.quavador.dds.libwakeup.bean.WakeupResult;
import com.quavador.dds.libwakeup.bean.WakeupWord;
import com.quavador.dds.libwakeup.bean.WakeupWordIntent;
import com.quavador.dui.BusClient;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.json.JsonHelper;
import com.quavador.libbase.export.bean.GlobalConfig;
import com.quavador.libcomm.bean.wakeup.WordBean;
import com.quavador.local.LocalKeysUtil;
import com.quavador.wakeup3.PriorityWakeupWord;
import com.quavador.text.StringUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WakeupWordProxy {

    /**
     * Log tag; the increment-mode constructor replaces it so the two variants log under different
     * tags.
     */
    public String tag = LogTags.wakeupTag("WordProxy");

    public BusClient busClient;
    /**
     * Current pickup mode, "near" or "far". initPickup overwrites this default from config and
     * setPickup changes it. loadCmdWords and loadMainWords use it as a segment of the config path.
     */
    public String pickup = "near";
    //唤醒是否支持
    public boolean isSupported = false;
    //硬件方案
    public int hwType = 0;

    /**
     * When true, wakeupWord is a PriorityWakeupWord, and saveWordType, loadLocalWords and
     * syncMinorGreetings all return at once.
     */
    public boolean incrementMode;

    //唤醒词数据源
    public WakeupWord wakeupWord = new WakeupWord();

    //各类型启动控制开关
    public Map<String, Boolean> wakeupEnableMap = new Hashtable<>();
    /**
     * Chooses one greeting when a word has several.
     */
    public Random random = new Random();

    //相关内部类初始化
    public PickupInitializer initializer = new PickupInitializer();
    /**
     * The inner helpers have no state of their own for the words; they read and write this proxy's
     * fields (wakeupWord, wakeupEnableMap, pickup, isSupported, hwType).
     */
    public WakeupResultFactory resultFactory = new WakeupResultFactory();
    public WordUpdater wordUpdater = new WordUpdater();


    /**
     * Builds a proxy in normal mode, where words are saved to the local key store.
     */
    public WakeupWordProxy(BusClient busClient) {
        this(busClient, false);
    }

    /**
     * Field initializers run before this body, so in increment mode the default WakeupWord is
     * replaced before initialize() reads or fills it. printWords then logs whatever startup left
     * in memory.
     */
    public WakeupWordProxy(BusClient busClient, boolean incrementMode) {
        this.incrementMode = incrementMode;
        if (incrementMode) {
            tag = LogTags.wakeupTag("increment_WordProxy");
            wakeupWord = new PriorityWakeupWord();
        }
        this.busClient = busClient;
        initializer.initialize();

        printWords();
    }

    /**
     * Maps an external word-type name to its key in wakeupEnableMap; for example "shortcutword"
     * becomes "interrupt". Any other name gives null.
     */
    private String toInternalType(String type) {
        switch (type) {
            case "mainword":
                return "major";
            case "minorword":
                return "minor";
            case "commandword":
                return "command";
            case "shortcutword":
                return "interrupt";
            default:
                return null;
        }
    }

    /**
     * Applies one word edit, and the form of data picks the path. A JSON array is parsed into
     * WordBeans and passed to WordUpdater with the given operation. A JSON object is taken as a
     * single word handed to setMinorWord whatever the operation, and whichWord is forced to MINOR
     * so that group is what gets saved. Without such data, only the "clear" operation runs; it is
     * matched case-sensitively here, while WordUpdater lowercases the operation.
     */
    public void changeWords(String type, String whichWord, String data) {
        if (!isSupported) {
            BusLog.errorRaw(tag, "Not enable wakeup, not support set wakeupword!");
            return;
        }

        BusLog.debug(tag, "type = " + type + ", whichWord = " + whichWord + ", data = " + data);

        if (!TextUtils.isEmpty(data) && data.startsWith("[")) {
            List<WordBean> newWords = JsonHelper.getInstance().parseList(data, WordBean.class);
            // If parseList gives null, the words are left unchanged, but the save and sync steps
            // below still run.
            if (newWords != null) {
                wordUpdater.changeWord(type, whichWord, newWords);
            }
        } else if (!TextUtils.isEmpty(data) && data.startsWith("{")) {
            WordBean newWord = JsonHelper.getInstance().fromJson(data, WordBean.class);
            wakeupWord.setMinorWord(newWord);
            whichWord = "MINOR";
        } else if (TextUtils.equals("clear", type)) {
            wordUpdater.changeWord(type, whichWord, null);
        }

        // When whichWord is MINOR, saving first means syncMinorGreetings reads back the minor
        // words just written to the local store.
        if (!incrementMode) {
            wordUpdater.saveWordType(whichWord);
            initializer.syncMinorGreetings();
        }

        printWords();
    }

    /**
     * Returns the values of the map from getWakeupWordMaps, which is the same map
     * WakeupResultFactory searches by pinyin, or null when wake-up is unsupported.
     */
    public Collection<WordBean> getWakeupWords() {
        if (!isSupported) {
            BusLog.errorRaw(tag, "Not enable wakeup, not support set wakeupword!");
            return null;
        }
        return initializer.getWakeupWordValues();
    }

    /**
     * Clears the references to the bus client, word set, updater, enable map and result factory.
     * The initializer and the scalar fields are left as they are.
     */
    public void release() {
        busClient = null;
        wakeupWord = null;
        wordUpdater = null;
        wakeupEnableMap = null;
        resultFactory = null;
    }

    /**
     * Applies a JSON array of keyed intents as one batch. Each key has the form
     * "<operation>_<wordType>", for example "add_MAIN". Unlike changeWords, a parsed batch saves
     * every word group, since one batch can touch several groups. Input that does not start with
     * "[" only leads to the log print.
     */
    public void updateIntents(String data) {
        if (!isSupported) {
            BusLog.errorRaw(tag, "Not enable wakeup, not support set wakeupword!");
            return;
        }


        if (!TextUtils.isEmpty(data) && data.startsWith("[")) {
            List<WakeupWordIntent> intentList = JsonHelper.getInstance().parseList(data, WakeupWordIntent.class);
            if (intentList != null) {
                wordUpdater.applyIntentList(intentList);
                if (!incrementMode) {
                    wordUpdater.saveAllWords();
                    initializer.syncMinorGreetings();
                }

            }
        }
        printWords();
    }

    public String getWordType(String pinyin) {
        return resultFactory.getWordType(pinyin);
    }

    /**
     * 设置拾音模式
     *
     * @param mode near和far切换
     */
    public boolean setPickup(String mode) {
        if (TextUtils.isEmpty(mode)) {
            return false;
        }

        StringUtils.logValue("setPickup = ", mode, tag);
        // An unchanged mode returns false before the isSupported check, so repeating the current
        // mode reports no change even when wake-up is off.
        if (TextUtils.equals(pickup, mode)) {
            BusLog.info(tag, "pickup not change...");
            return false;
        }

        if (!isSupported) {
            BusLog.errorRaw(tag, "Not enable wakeup, not support set wakeupword!");
            return false;
        }

        // reload() re-reads support for the new mode. If the new mode turns isSupported off, the
        // words are not re-synced and the call still returns true.
        pickup = mode;

        initializer.reload();
        return true;
    }

    /**
     * Returns null when the pinyin is empty or unknown, or when its type is disabled.
     */
    public WakeupResult getWakeupResult(String pinyin) {
        return resultFactory.buildResult(pinyin);
    }

    /**
     * Returns null when unsupported; otherwise it asks over the bus for a custom greeting through
     * applyGreeting.
     */
    public WakeupResult customizeResult(WakeupResult result) {
        if (!isSupported) {
            BusLog.errorRaw(tag, "Not enable wakeup, not support set wakeupword!");
            return null;
        }
        return resultFactory.applyGreeting(result);
    }

    /**
     * transportId carries the state: only the exact string "open" enables the type, and any other
     * value disables it. For example, ("commandword", "close") stores command -> false, and
     * buildResult then returns null for every command word.
     */
    public void setWordStatus(String type, String transportId) {
        if (!isSupported) {
            BusLog.errorRaw(tag, "Not enable wakeup, not support set wakeupword!");
            return;
        }

        BusLog.debug(tag, "setWakeupWordStatus target = " + type + ", enable = " + transportId);
        wakeupEnableMap.put(toInternalType(type), transportId.equals("open"));
    }

    /**
     * Has an effect only when wakeupWord is a PriorityWakeupWord, which is the case in increment
     * mode. Missing keys fall back to optBoolean's false and optString's empty string.
     */
    public void updatePriority(JSONObject values) {
        BusLog.debugArgs(tag, "updatePriorityEnable", values.toString());
        boolean state = values.optBoolean("priority_state");
        String value = values.optString("priority_value");
        if (wakeupWord != null && wakeupWord instanceof PriorityWakeupWord) {
            ((PriorityWakeupWord) wakeupWord).updatePriorityEnable(state, value);
        }
    }

    /**
     * Logs each non-null word group and a total. wordCount adds up the group sizes, so a word held
     * in two groups is counted once in each. The same text is also returned.
     */
    public String printWords() {
        StringBuilder builder = new StringBuilder(" ");
        builder.append("\r\n");
        builder.append("++++++++++++++++++++++");

        int wordCount = 0;
        if (wakeupWord.getMainWords() != null) {
            wordCount += wakeupWord.getMainWords().size();
            builder.append("\r\nmainWord = ");
            builder.append(wakeupWord.getMainWords().toString());
        }


        if (wakeupWord.getMinorWords() != null) {
            wordCount += wakeupWord.getMinorWords().size();
            builder.append("\r\nminorWords = ");
            builder.append(wakeupWord.getMinorWords().toString());
        }



        if (wakeupWord.getFixWords() != null) {
            wordCount += wakeupWord.getFixWords().size();
            builder.append("\r\nfixWords = ");
            builder.append(wakeupWord.getFixWords().toString());
        }

        if (wakeupWord.getCmdWords() != null) {
            wordCount += wakeupWord.getCmdWords().size();
            builder.append("\r\ncmdWords = ");
            builder.append(wakeupWord.getCmdWords().toString());
        }

        if (wakeupWord.getShadowWords() != null) {
            wordCount += wakeupWord.getShadowWords().size();
            builder.append("\r\nshadowWords = ");
            builder.append(wakeupWord.getShadowWords().toString());
        }

        if (wakeupWord.getQuickstartWords() != null) {
            wordCount += wakeupWord.getQuickstartWords().size();
            builder.append("\r\nquickstartWords = ");
            builder.append(wakeupWord.getQuickstartWords().toString());
        }

        builder.append("\r\nwordCount = ");
        builder.append(wordCount);


        builder.append("\r\n");
        builder.append("---------------------");
        BusLog.info(tag, builder.toString());
        return builder.toString();
    }

    /**
     * Builds and checks results against wakeupWord's pinyin map and the per-type switches in
     * wakeupEnableMap; it does not change the word set.
     */
    private class WakeupResultFactory {

        /**
         * Returns the stored type without consulting the enable map, so disabled types are still
         * reported.
         */
        private String getWordType(String pinyin) {
            WordBean wordBean = findWord(pinyin);
            if (wordBean == null) {
                BusLog.errorRaw(tag, "getWakeupResult wordBean is null, return...");
                return null;
            }
            return wordBean.getType();
        }

        private WakeupResult buildResult(String pinyin) {
            WordBean wordBean = findWord(pinyin);
            if (wordBean == null) {
                BusLog.errorRaw(tag, "getWakeupResult wordBean is null, return...");
                return null;
            }

            String type = wordBean.getType();
            // A type with no entry counts as disabled. Entries exist only after initEnableMap
            // runs, which happens only when wake-up is supported.
            Boolean enabled = wakeupEnableMap.get(type);
            if (enabled == null || !enabled.booleanValue()) {
                BusLog.errorRaw(tag, "getWakeupResult mWakeupEnableMap.get(type) is null, return...");
                return null;
            }

            WakeupResult wakeupResult = new WakeupResult();
            // Minor words are reported with type "major"; the enable check above has already used
            // the original "minor" key.
            if (TextUtils.equals(type, "minor")) {
                type = "major";
            }

            wakeupResult.setPinyin(pinyin);
            wakeupResult.setAction(wordBean.getAction());
            wakeupResult.setWord(wordBean.getName());
            wakeupResult.setGreeting(pickGreeting(wordBean.getGreeting()));
            wakeupResult.setType(type);

            return wakeupResult;
        }

        private WordBean findWord(String pinyin) {
            BusLog.debug(tag, "getWakeupResult pinyin = " + pinyin);
            if (TextUtils.isEmpty(pinyin)) {
                BusLog.errorRaw(tag, "getWakeupResult pinyin is null, return...");
                return null;
            }
            return wakeupWord.getWakeupWordMaps().get(pinyin);
        }

        /**
         * Returns an empty string for a null or empty array. For n > 1 greetings, an index in [0,
         * n) is drawn uniformly, so three greetings each have a one-in-three chance. The size 1
         * branch gives the same result as nextInt(1) without drawing a random number.
         */
        private String pickGreeting(JSONArray greetings) {
            String greeting = "";
            if (greetings != null && greetings.length() > 0) {
                int size = greetings.length();
                if (size == 1) {
                    greeting = greetings.optString(0);
                } else {
                    greeting = greetings.optString(random.nextInt(size));
                }
            }
            return greeting;
        }

        /**
         * Unless the player property turns custom greetings off, the result is serialized to JSON
         * and sent through WakeupRpc.getCustomGreeting. A non-empty reply is parsed as a
         * CustomGreeting whose greeting overwrites the result's; an empty reply keeps the
         * original. The same object is changed and returned.
         */
        private WakeupResult applyGreeting(WakeupResult result) {
            if (PlayerConfig.getInstance().isPropertyTrue("WAKEUP_DISABLE_CUSTOM_GREETING")) {
                return result;
            }

            String json = JsonHelper.getInstance().toJson(result);
            String resp = WakeupRpc.getCustomGreeting(busClient, json);
            if (!TextUtils.isEmpty(resp)) {
                CustomGreeting greeting = JsonHelper.getInstance().fromJson(resp, CustomGreeting.class);
                result.setGreeting(greeting.getGreeting());
            }
            return result;
        }
    }

    /**
     * Turns add, remove, update and clear operations into calls on wakeupWord, and writes word
     * groups to the local key store.
     */
    private class WordUpdater {
        //本轮是否已处理过MAIN的add
        public boolean mainCleared = false;

        /**
         * Resets mainCleared before and after the batch, so the first MAIN add in a batch may
         * clear the main words while later MAIN adds append. Calls from changeWords do not reset
         * the flag, so after one MAIN add there, later single adds skip the clearing step until a
         * batch resets it. Each key must contain "_"; for "update_MINOR_X" only "update" and
         * "MINOR" are used.
         */
        private void applyIntentList(List<WakeupWordIntent> intentList) {
            mainCleared = false;
            for (WakeupWordIntent intent : intentList) {
                String key = intent.getKey();
                String[] split = key.split("_");
                String type = split[0];
                String whichWord = split[1];
                List<WordBean> wordBeans = intent.getValue();

                changeWord(type, whichWord, wordBeans);
            }
            mainCleared = false;
        }

        /**
         * 更新内存数据
         * add-->加入新的wordBeans
         * remove-->移除wordBeans
         * update-->更新wordBeans
         * clear-->清空该类型的唤醒词
         *
         * @param type       操作类型
         * @param whichWord  哪种类型的唤醒词
         * @param wordBeans  唤醒词列表
         */
        private void changeWord(String type, String whichWord, List<WordBean> wordBeans) {
            // Lowercasing lets "ADD" and "add" both match; an unknown operation falls to default
            // and changes nothing.
            type = type.toLowerCase();
            BusLog.debug(tag, "changeWord type = " + type + ", whichWord = "
                    + whichWord + ", wordBeans = " + (wordBeans != null ? wordBeans.toString() : "null"));

            switch (type) {
                case "add":
                    // The first MAIN add clears the in-memory main words only when nothing, or an
                    // empty JSON object, is stored for main words. Otherwise the existing main
                    // words are kept and addOrUpdateWord runs against them.
                    if (TextUtils.equals(whichWord, "MAIN") && !mainCleared) {
                        String mainWordStr = LocalKeysUtil.getInstance().getString("/local_keys/wakeup_mainword");
                        if (TextUtils.isEmpty(mainWordStr) || TextUtils.equals(mainWordStr, "{}")) {
                            wakeupWord.clear(whichWord);
                        }
                        mainCleared = true;
                    }
                    wakeupWord.addOrUpdateWord(whichWord, wordBeans, false);
                    break;

                case "remove":
                    wakeupWord.removeWord(whichWord, wordBeans);
                    break;

                case "update":
                    wakeupWord.addOrUpdateWord(whichWord, wordBeans, true);
                    break;

                case "clear":
                    wakeupWord.clear(whichWord);
                    break;

                default:
                    break;
            }
        }

        /**
         * Passes every group name to saveWordType. Each MAIN or MINOR write also publishes a
         * wake-up word update on the bus, so one batch can publish up to twice.
         */
        private void saveAllWords() {
            saveWordType("MAIN");
            saveWordType("MINOR");
            saveWordType("COMMAND");
            saveWordType("SHORTCUT");
            saveWordType("SHADOW");
            saveWordType("QUICKSTART");
        }

        /**
         * Picks the word group and storage key by name. sync is passed to LocalKeysUtil.setValue
         * and is false for COMMAND and SHORTCUT. A name with no case here, or a null group, only
         * logs an error and stores nothing.
         */
        private void saveWordType(String whichWord) {
            if (incrementMode) {
                return;
            }
            String key = "";
            boolean sync = true;
            Map<String, WordBean> mapValues = null;
            switch (whichWord) {
                case "MAIN":
                    mapValues = wakeupWord.getMainWords();
                    key = "/local_keys/wakeup_mainword";
                    break;

                case "MINOR":
                    mapValues = wakeupWord.getMinorWords();
                    key = "/local_keys/wakeup_minorword";
                    break;

                case "COMMAND":
                    mapValues = wakeupWord.getCmdWords();
                    key = "/local_keys/wakeup_cmdword";
                    sync = false;
                    break;

                case "SHORTCUT":
                    mapValues = wakeupWord.getFixWords();
                    key = "/local_keys/wakeup_cmd_fixword";
                    sync = false;
                    break;

                case "QUICKSTART":
                    mapValues = wakeupWord.getQuickstartWords();
                    key = "/local_keys/wakeup_quickstart";
                    break;

                default:
                    sync = false;
                    break;
            }


            if (mapValues != null) {
                String json = JsonHelper.getInstance().toJson(mapValues);
                BusLog.info(tag, "needSave " + whichWord + " -> " + json);
                LocalKeysUtil.getInstance().setValue(key, json, sync);
                // Only MAIN and MINOR go on to notify through WakeupTopicUtil; the other groups
                // return right after being stored.
                if (!TextUtils.equals(whichWord, "MAIN")
                        && !TextUtils.equals(whichWord, "MINOR")) {
                    return;
                }

                if (TextUtils.equals(whichWord, "MAIN")) {
                    LocalKeysUtil.getInstance().setValue("/local_keys/wakeup_mainword", json);
                }

                WakeupTopicUtil.updateWakeupWords(busClient);
            } else {
                BusLog.errorRaw(tag, "change word error, wordList is null...");
            }
        }

    }


    /**
     * Runs at startup and on mode switches. It reads the pickup config, derives support and
     * hardware type, and fills wakeupWord from the local store and the config.
     */
    private class PickupInitializer {
        /**
         * Set once by initPickup. initHardware reads it again on each reload, so a pickup change
         * uses the config captured at construction.
         */
        public GlobalConfig.PickupBean pickupConfig;
        public GlobalConfig.PickupBean.FarNearBean farNearConfig;

        /**
         * 按当前拾音模式读取近场/远场配置，确定是否支持唤醒及硬件类型
         */
        private void initHardware() {
            if (pickup.equals("near")) {
                farNearConfig = pickupConfig != null ? pickupConfig.getNear() : null;
            } else {
                farNearConfig = pickupConfig != null ? pickupConfig.getFar() : null;
            }

            // Wake-up is supported only when the section for the current mode exists and is
            // enabled.
            isSupported = farNearConfig != null && farNearConfig.isEnable();

            // A MIC_TYPE player property takes precedence over the module type from config, and
            // hwType is 0 if neither is present. A non-numeric property makes Integer.parseInt
            // throw NumberFormatException.
            String hwTypeQroped = PlayerConfig.getInstance().getProperty("MIC_TYPE");
            if (!TextUtils.isEmpty(hwTypeQroped)) {
                hwType = Integer.parseInt(hwTypeQroped);
            } else {
                hwType = (farNearConfig != null && farNearConfig.getModule() != null)
                        ? farNearConfig.getModule().getType() : 0;
            }
            StringUtils.logBoolean(StringUtils.label("initHw : mIsSupport = "), isSupported, tag);
            StringUtils.logInt(StringUtils.label("initHw : mHw = "), hwType, tag);
        }

        /**
         * 获取当前的拾音模式
         * 获取配置中的near参数，若为true则近场可用；
         * 获取配置中的far参数，若为true则远场可用;
         * 两者都可用时使用远场，都不可用时使用近场
         */
        private void initPickup() {
            // Examples: near enabled and far disabled gives "near"; both enabled gives "far"; a
            // missing pickup section gives "near", and initHardware then marks wake-up
            // unsupported.
            GlobalConfig globalConfig = AIConfig.getInstance().getGlobalConfig();
            pickupConfig = (globalConfig != null) ? globalConfig.getPickup() : null;

            boolean enableNear = pickupConfig != null
                    && pickupConfig.getNear() != null && pickupConfig.getNear().isEnable();
            boolean enableFar = pickupConfig != null
                    && pickupConfig.getFar() != null && pickupConfig.getFar().isEnable();

            if (enableNear && enableFar) {
                pickup = "far";
            } else if (enableNear) {
                pickup = "near";
            } else if (enableFar) {
                pickup = "far";
            } else {
                pickup = "near";
            }

            StringUtils.logText(StringUtils.label("initPickup : mPickup = "), pickup, tag);
        }

        /**
         * Sets all six internal types to enabled. Because reload calls this too, a pickup change
         * throws away any switches set through setWordStatus.
         */
        private void initEnableMap() {
            wakeupEnableMap.put("major", true);
            wakeupEnableMap.put("minor", true);
            wakeupEnableMap.put("command", true);
            wakeupEnableMap.put("quickstart", true);
            wakeupEnableMap.put("shadow", true);
            wakeupEnableMap.put("interrupt", true);
        }

        public Collection<WordBean> getWakeupWordValues() {
            Map<String, WordBean> wakeupWordMaps = wakeupWord.getWakeupWordMaps();
            return wakeupWordMaps.values();
        }

        /**
         * Restores the main, minor and quickstart groups from the local store; an empty stored
         * value leaves that group unchanged. Command words are not restored from storage but
         * loaded from config through loadCmdWords.
         */
        private void loadLocalWords() {
            if (incrementMode) {
                return;
            }

            String mainWordStr = LocalKeysUtil.getInstance().getString("/local_keys/wakeup_mainword");
            String minorWordStr = LocalKeysUtil.getInstance().getString("/local_keys/wakeup_minorword");
            String quickstartStr = LocalKeysUtil.getInstance().getString("/local_keys/wakeup_quickstart");

            if (!TextUtils.isEmpty(mainWordStr)) {
                Map<String, WordBean> mainWordMap = parseWordMap(mainWordStr);
                wakeupWord.setMainWords(mainWordMap);
            }

            if (!TextUtils.isEmpty(minorWordStr)) {
                Map<String, WordBean> minorWordMap = parseWordMap(minorWordStr);
                wakeupWord.setMinorWord(minorWordMap);
            }

            if (!TextUtils.isEmpty(quickstartStr)) {
                Map<String, WordBean> quickstartMap = parseWordMap(quickstartStr);
                wakeupWord.setQuickstartWords(quickstartMap);
            }

            loadCmdWords();
        }

        /**
         * Parses a stored object keyed by pinyin, turning each value into a WordBean by a JSON
         * round trip. Null values are skipped. Any exception is logged and the entries parsed so
         * far are returned, so bad input gives a partial or empty map, never null.
         */
        private Map<String, WordBean> parseWordMap(String wordMapStr) {
            BusLog.debug(tag, "executeLocalJsonToMap = " + wordMapStr);
            Map<String, WordBean> wordMap = new HashMap<>();
            try {
                Map map = JsonHelper.getInstance().fromJson(wordMapStr, Map.class);
                if (map != null) {
                    Set keySet = map.keySet();
                    for (Object key : keySet) {
                        Map wordData = (Map) map.get(key);
                        if (wordData == null) {
                            continue;
                        }

                        String json = JsonHelper.getInstance().toJson(wordData);
                        WordBean wordBean = JsonHelper.getInstance().fromJson(json, WordBean.class);
                        wordMap.put((String) key, wordBean);
                    }
                }
            } catch (Exception e) {
                AIJavaException.printException(e);
            }
            return wordMap;
        }

        /**
         * Sets the type on a single word object and wraps it under its own pinyin; for example
         * {"pinyin":"abc"} with type "major" becomes {"abc":{"pinyin":"abc","type":"major"}}.
         * Returns an empty string for empty input, a missing pinyin or a JSON error.
         */
        private String convertJsonToMap(String jsonMap, String type) {
            if (!TextUtils.isEmpty(jsonMap)) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonMap);
                    jsonObject.put("type", type);
                    String pinyin = jsonObject.optString("pinyin");
                    if (!TextUtils.isEmpty(pinyin)) {
                        JSONObject root = new JSONObject();
                        root.put(pinyin, jsonObject);
                        String newMap = root.toString();
                        BusLog.debug(tag, "lua json -> map = " + newMap);
                        return newMap;
                    }
                } catch (JSONException e) {
                    AIJavaException.printException(e);
                }
            }
            return "";
        }


        /**
         * Re-keys a stored map by each word's own pinyin and sets the given type on every word.
         * Returns an empty string for empty input or on any exception.
         */
        private String convertLocalMap(String wordStr, String type) {
            try {
                Map<String, WordBean> wordBeanMap = new HashMap<>();
                if (!TextUtils.isEmpty(wordStr)) {
                    Map map = JsonHelper.getInstance().fromJson(wordStr, Map.class);
                    if (map != null) {
                        Set keySet = map.keySet();
                        for (Object key : keySet) {
                            Map wordMap = (Map) map.get(key);
                            if (wordMap == null) {
                                continue;
                            }
                            String json = JsonHelper.getInstance().toJson(wordMap);
                            WordBean wordBean = JsonHelper.getInstance().fromJson(json, WordBean.class);
                            wordBean.setType(type);
                            wordBeanMap.put(wordBean.getPinyin(), wordBean);
                        }
                    }

                    String wordMap = JsonHelper.getInstance().toJson(wordBeanMap);
                    BusLog.debug(tag, "lua -> java = " + wordMap);
                    return wordMap;

                }
            } catch (Exception e) {
                AIJavaException.printException(e);
            }
            return "";
        }

        /**
         * Reads the command word array at pickup/<mode>/wakeup/cmdword in the config; a value that
         * is not an array, or does not parse, loads nothing.
         */
        private void loadCmdWords() {
            String cmdStr = AIConfig.getInstance().getConfig("pickup", pickup, "wakeup", "cmdword");
            BusLog.debug(tag, "cmdWordStr = " + cmdStr);
            if (!TextUtils.isEmpty(cmdStr) && cmdStr.startsWith("[")) {
                List<WordBean> listCmd = JsonHelper.getInstance().parseList(cmdStr, WordBean.class);
                if (listCmd != null) {
                    wakeupWord.addOrUpdateWord("COMMAND", listCmd, false);
                }
            }
        }

        /**
         * Same as loadCmdWords, but for the majorword array, added to the MAIN group.
         */
        private void loadMainWords() {
            String mainStr = AIConfig.getInstance().getConfig("pickup", pickup, "wakeup", "majorword");
            if (!TextUtils.isEmpty(mainStr) && mainStr.startsWith("[")) {
                List<WordBean> listMain = JsonHelper.getInstance().parseList(mainStr, WordBean.class);
                if (listMain != null) {
                    wakeupWord.addOrUpdateWord("MAIN", listMain, false);
                }
            }
        }

        /**
         * Does the same as syncMinorGreetings.
         */
        private void resyncWords() {
            syncMinorGreetings();
        }

        /**
         * 内存中没有主唤醒词或命令词时从配置加载，保存主唤醒词，
         * 并为没有问候语的副唤醒词补上主唤醒词的问候语
         */
        public void syncMinorGreetings() {
            if (incrementMode) {
                return;
            }

            // Config defaults fill only empty groups, so words already restored or edited take
            // precedence.
            if (wakeupWord.getMainWords() == null || wakeupWord.getMainWords().size() <= 0) {
                loadMainWords();
            }

            if (wakeupWord.getCmdWords() == null || wakeupWord.getCmdWords().size() <= 0) {
                loadCmdWords();
            }

            String mainWordStr = wakeupWord.getMainWordsStr();

            BusLog.debug(tag, "mainWordStr = " + mainWordStr);

            // Stores the string from getMainWordsStr under wakeup_word, a key other than the
            // wakeup_mainword key that saveWordType writes.
            LocalKeysUtil.getInstance().setValue("/local_keys/wakeup_word", mainWordStr);

            // Minor words are read back from storage, not from memory, and the result is handed to
            // setMinorWord. Each minor word without a greeting takes the first non-empty greeting
            // found among the main words, in map iteration order, or null if no main word has one.
            String minorStr = LocalKeysUtil.getInstance().getString("/local_keys/wakeup_minorword");
            if (!TextUtils.isEmpty(minorStr)) {
                Map<String, WordBean> wordMap = parseWordMap(minorStr);
                Set<String> keySet = wordMap.keySet();
                for (String key : keySet) {
                    WordBean wordBean = wordMap.get(key);
                    if (wordBean.getGreeting() == null || wordBean.getGreeting().length() == 0) {
                        JSONArray Greeting = null;
                        Iterator iterator = wakeupWord.getMainWords().keySet().iterator();
                        while (iterator.hasNext()) {
                            String next = (String) iterator.next();
                            WordBean wordBeanLcl = wakeupWord.getMainWords().get(next);
                            if (wordBeanLcl.getGreeting() != null && wordBeanLcl.getGreeting().length() > 0) {
                                Greeting = wordBeanLcl.getGreeting();
                                break;
                            }
                        }
                        wordBean.setGreeting(Greeting);
                    }
                }
                wakeupWord.setMinorWord(wordMap);
            }
        }

        /**
         * 1，根据config确定当前的拾音模式
         * 2，确定是否支持唤醒及硬件类型
         * 3，支持唤醒时加载本地唤醒词，并默认开启所有类型
         */
        private void initialize() {
            initPickup();
            initHardware();

            // When unsupported, nothing is loaded and the enable map stays empty, so buildResult
            // rejects every word.
            if (!isSupported) {
                return;
            }

            if (!incrementMode) {
                loadLocalWords();
                syncMinorGreetings();
            }

            initEnableMap();
        }

        /**
         * Unlike initialize, this neither re-runs initPickup nor reloads stored words; it
         * re-derives support for the mode that setPickup has just set.
         */
        private void reload() {
            initHardware();

            if (!isSupported) {
                return;
            }

            if (!incrementMode) {
                syncMinorGreetings();
            }

            initEnableMap();
        }

        /**
         * Passes the count through from wakeupWord.
         */
        public int getWordSize() {
            return wakeupWord.getWordSize();
        }
    }
}
