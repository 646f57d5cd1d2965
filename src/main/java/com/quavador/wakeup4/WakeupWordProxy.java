/*
 * Forwards wakeup word changes to a bus client and reads stored wakeup words back. Each method
 * taking a List<WakeupWord> first checks that DDS initialization has finished, turns the list into
 * a JSONArray through an encoder that WakeupEncoderFactory builds for a WakeupType, and hands the
 * array to a WakeupTopicUtil publisher with an operation string such as "add", "remove" or
 * "update". For command and shortcut words, both the encoder type and the increment flag passed on
 * come from the list's first word, through isIncrement. Stored values are read from LocalKeysUtil
 * and parsed into names. Incoming wakeup events go through handleWakeup to the callback stored by
 * setCallback, while the array-based overloads build their JSON by hand and log failures instead
 * of throwing.
 */
package com.quavador.wakeup4;

import android.text.TextUtils;

import com.quavador.bus2.BusLog;
import com.quavador.dui.BusClient;
import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.agent.wakeup.WakeupCallback;
import com.quavador.dui.dds.agent.wakeup.word.WakeupType;
import com.quavador.dui.dds.agent.wakeup.word.WakeupWord;
import com.quavador.dui.dds.agent.wakeup.word.WakeupWordIntent;
import com.quavador.dui.dds.exceptions.DDSNotInitCompleteException;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.local.LocalKeysUtil;
import com.quavador.bus.publish.WakeupTopicUtil;
import com.quavador.util.StringUtils;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WakeupWordProxy {

    /**
     * Tag for the BusLog messages written by the array-based overloads.
     */
    public static final String TAG = "WakeupWordProxy";

    /**
     * Listener that handleWakeup consults; it stays null until setCallback or a direct assignment
     * sets it, and while it is null every wakeup event gets a null reply.
     */
    public WakeupCallback callback;

    /**
     * Only the first element decides, and only when its increment flag is exactly "true". A null
     * list, an empty list or a null first element gives false. toIncrementType and
     * toRemoveIncrementType decide by it too, so that the encoder type and the flag passed to the
     * publisher agree.
     */
    private boolean isIncrement(List<WakeupWord> words) {
        if (words != null && !words.isEmpty()) {
            WakeupWord firstWord = words.get(0);
            if (firstWord != null && TextUtils.equals("true", firstWord.getIncrementWord())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Wraps the callback's JSON reply as a string RPC result. It returns null in two cases: when
     * no callback is set, or when the callback itself returns null, so the caller must handle a
     * null result.
     */
    public BusClient.RPCResult handleWakeup(JSONObject params) {
        if (callback != null) {
            JSONObject control = callback.onWakeup(params);
            if (control != null) {
                return new BusClient.RPCResult(control.toString());
            }
        }
        return null;
    }

    /**
     * The list-based methods share one sequence: an init check, encoding, and a publish that
     * happens only when the encoded array is non-empty. An encoder result with no elements
     * therefore sends nothing at all, rather than an empty add. Main and quick-start words always
     * use their fixed WakeupType, with no increment variant.
     */
    public void addMainWakeupWords(List<WakeupWord> words) throws DDSNotInitCompleteException {
        ensureInitComplete();
        JSONArray jsonArray = WakeupEncoderFactory.createEncoder("addMainWakeupWords", WakeupType.ADD_MAIN).toJsonArray(words);
        // Skips publishing when encoding produced no entries, so an empty request never reaches
        // the bus as an "add" with an empty payload.
        if (jsonArray.length() > 0) {
            WakeupTopicUtil.updateMainword(DDS.getInstance().getAgent().getBusClient(), jsonArray, "add");
        }
    }

    public void addQuickStartWakeupWords(List<WakeupWord> words) throws DDSNotInitCompleteException {
        ensureInitComplete();
        JSONArray jsonArray = WakeupEncoderFactory.createEncoder("addQuickStartWords", WakeupType.ADD_QUICKSTART).toJsonArray(words);
        if (jsonArray.length() > 0) {
            WakeupTopicUtil.updateQuickstart(DDS.getInstance().getAgent().getBusClient(), jsonArray, "add");
        }
    }

    /**
     * The type is chosen from the words before encoding. Example: if the first word's increment
     * flag is "true", ADD_SHORTCUT becomes ADD_SHORTCUT_INCREMENT and updateFixword receives true.
     * Otherwise it stays ADD_SHORTCUT and receives false. Both decisions call isIncrement on the
     * same list, so they agree.
     */
    public void addShortcutWakeupWords(List<WakeupWord> words) throws DDSNotInitCompleteException {
        ensureInitComplete();
        WakeupType type = toIncrementType(WakeupType.ADD_SHORTCUT, words);
        JSONArray jsonArray = WakeupEncoderFactory.createEncoder("addShortcutWakeupWords", type).toJsonArray(words);
        if (jsonArray.length() > 0) {
            // This publish uses StringUtils.getBusClient(), whereas the main and quick-start
            // methods take the client from DDS.getInstance().getAgent().
            WakeupTopicUtil.updateFixword(StringUtils.getBusClient(), isIncrement(words), jsonArray, "add");
        }
    }

    /**
     * No encoder is involved here: an empty array together with the "clear" operation is sent
     * unconditionally once initialization is complete.
     */
    public void clearMainWakeupWords() throws DDSNotInitCompleteException {
        ensureInitComplete();
        WakeupTopicUtil.updateMainword(StringUtils.getBusClient(), new JSONArray(),"clear");
    }

    public void removeMainWakeupWords(List<WakeupWord> words) throws DDSNotInitCompleteException {
        ensureInitComplete();
        JSONArray jsonArray = WakeupEncoderFactory.createEncoder("removeMainWakeupWords", WakeupType.REMOVE_MAIN).toJsonArray(words);
        if (jsonArray.length() > 0) {
            WakeupTopicUtil.updateMainword(DDS.getInstance().getAgent().getBusClient(), jsonArray, "remove");
        }
    }

    public void removeQuickStartWakeupWords(List<WakeupWord> words) throws DDSNotInitCompleteException {
        ensureInitComplete();
        JSONArray jsonArray = WakeupEncoderFactory.createEncoder("removeQuickStartWords", WakeupType.REMOVE_QUICKSTART).toJsonArray(words);
        if (jsonArray.length() > 0) {
            WakeupTopicUtil.updateQuickstart(DDS.getInstance().getAgent().getBusClient(), jsonArray, "remove");
        }
    }

    /**
     * Removal uses toRemoveIncrementType, which knows only REMOVE_COMMAND and REMOVE_SHORTCUT.
     * With a first word flagged "true", this yields REMOVE_SHORTCUT_INCREMENT and the increment
     * flag true.
     */
    public void removeShortcutWakeupWords(List<WakeupWord> words) throws DDSNotInitCompleteException {
        ensureInitComplete();
        WakeupType type = toRemoveIncrementType(WakeupType.REMOVE_SHORTCUT, words);
        JSONArray jsonArray = WakeupEncoderFactory.createEncoder("removeShortcutWakeupWords", type).toJsonArray(words);
        if (jsonArray.length() > 0) {
            WakeupTopicUtil.updateFixword(StringUtils.getBusClient(), isIncrement(words), jsonArray, "remove");
        }
    }

    /**
     * UPDATE_COMMAND maps to UPDATE_COMMAND_INCREMENT when the first word is flagged, and the same
     * flag is passed to updateCmdword.
     */
    public void updateCommandWakeupWords(List<WakeupWord> words) throws DDSNotInitCompleteException {
        ensureInitComplete();
        WakeupType type = toIncrementType(WakeupType.UPDATE_COMMAND, words);
        JSONArray jsonArray = WakeupEncoderFactory.createEncoder("updateCommandWakeupWords", type).toJsonArray(words);
        if (jsonArray.length() > 0) {
            WakeupTopicUtil.updateCmdword(StringUtils.getBusClient(), isIncrement(words), jsonArray, "update");
        }
    }

    public void updateMainWakeupWords(List<WakeupWord> words) throws DDSNotInitCompleteException {
        ensureInitComplete();
        JSONArray jsonArray = WakeupEncoderFactory.createEncoder("updateMainWakeupWords", WakeupType.UPDATE_MAIN).toJsonArray(words);
        if (jsonArray.length() > 0) {
            WakeupTopicUtil.updateMainword(DDS.getInstance().getAgent().getBusClient(), jsonArray, "update");
        }
    }

    public void updateQuickStartWakeupWords(List<WakeupWord> words) throws DDSNotInitCompleteException {
        ensureInitComplete();
        JSONArray jsonArray = WakeupEncoderFactory.createEncoder("updateQuickStartWords", WakeupType.UPDATE_QUICKSTART).toJsonArray(words);
        if (jsonArray.length() > 0) {
            WakeupTopicUtil.updateQuickstart(DDS.getInstance().getAgent().getBusClient(), jsonArray, "update");
        }
    }

    public void updateShortcutWakeupWords(List<WakeupWord> words) throws DDSNotInitCompleteException {
        ensureInitComplete();
        WakeupType type = toIncrementType(WakeupType.UPDATE_SHORTCUT, words);
        JSONArray jsonArray = WakeupEncoderFactory.createEncoder("updateShortcutWakeupWords", type).toJsonArray(words);
        if (jsonArray.length() > 0) {
            WakeupTopicUtil.updateFixword(StringUtils.getBusClient(), isIncrement(words), jsonArray, "update");
        }
    }

    /**
     * Intents are serialized by WakeupIntentSerializer instead of an encoder, and updateWakeupWord
     * takes no operation string or increment flag. An empty result is not sent.
     */
    public void updateWakeupIntents(List<WakeupWordIntent> intents) throws DDSNotInitCompleteException {
        ensureInitComplete();
        JSONArray jsonArray = WakeupIntentSerializer.intentsToJson(intents);
        if (jsonArray.length() > 0) {
            WakeupTopicUtil.updateWakeupWord(DDS.getInstance().getAgent().getBusClient(), jsonArray);
        }
    }

    /**
     * Replaces any earlier callback; passing null makes handleWakeup return null from then on.
     */
    public void setCallback(WakeupCallback callback) {
        this.callback = callback;
    }

    public void removeCommandWakeupWords(List<WakeupWord> words) throws DDSNotInitCompleteException {
        ensureInitComplete();
        WakeupType type = toRemoveIncrementType(WakeupType.REMOVE_COMMAND, words);
        JSONArray jsonArray = WakeupEncoderFactory.createEncoder("removeCommandWakeupWords", type).toJsonArray(words);
        if (jsonArray.length() > 0) {
            WakeupTopicUtil.updateCmdword(StringUtils.getBusClient(), isIncrement(words), jsonArray, "remove");
        }
    }

    /**
     * Encodes one word to a JSONObject rather than an array. A null result from the encoder means
     * nothing is sent to renameWakeupWord.
     */
    public void updateMinorWakeupWord(WakeupWord words) throws DDSNotInitCompleteException {
        ensureInitComplete();
        JSONObject params = WakeupEncoderFactory.createEncoder("updateMinorWakeupWord", WakeupType.UPDATE_MINOR).toJson(words);
        if (params != null) {
            WakeupTopicUtil.renameWakeupWord(DDS.getInstance().getAgent().getBusClient(), params);
        }
    }

    /**
     * Needs initialization only to have started, not finished, so it can run during
     * initialization, when the public methods would throw.
     */
    private String readConfig(String key) throws DDSNotInitCompleteException {
        ensureInitStarted();
        return LocalKeysUtil.getInstance().getString(key);
    }

    // init status 2: initialization finished
    private void ensureInitComplete() throws DDSNotInitCompleteException {
        // Every public method except handleWakeup and setCallback calls this first, so any status
        // other than 2 makes them throw before they touch the bus or the encoders.
        if (DDS.getInstance().getInitStatus() != 2) {
            throw new DDSNotInitCompleteException();
        }
    }

    // init status 0: initialization not started
    private void ensureInitStarted() throws DDSNotInitCompleteException {
        // Weaker than ensureInitComplete: any status other than 0 passes, including 2.
        if (DDS.getInstance().getInitStatus() == 0) {
            throw new DDSNotInitCompleteException();
        }
    }

    /**
     * Resets share one publisher call, with a scope argument of "command" here, null in
     * resetAllWakeupWords and "interrupt" in interruptWakeup.
     */
    public void resetCommandWakeupWords() throws DDSNotInitCompleteException {
        ensureInitComplete();
        WakeupTopicUtil.clearWordIncrementWakeup(DDS.getInstance().getAgent().getBusClient(), "command");
    }

    public void resetAllWakeupWords() throws DDSNotInitCompleteException {
        ensureInitComplete();
        // A null scope is passed as is. The code gives no narrower scope, unlike
        // resetCommandWakeupWords.
        WakeupTopicUtil.clearWordIncrementWakeup(DDS.getInstance().getAgent().getBusClient(), null);
    }

    public void clearQuickStartWakeupWords() throws DDSNotInitCompleteException {
        ensureInitComplete();
        WakeupTopicUtil.updateQuickstart(StringUtils.getBusClient(), new JSONArray(),  "clear");
    }

    public void clearShortcutWakeupWords() throws DDSNotInitCompleteException {
        ensureInitComplete();
        // Clearing always sends false as the increment flag, since there is no word list to take
        // it from.
        WakeupTopicUtil.updateFixword(StringUtils.getBusClient(), false, new JSONArray(), "clear");
    }

    /**
     * Parses the stored minor-word config as a JSON object and reads "name" from the object under
     * its first key. Example: {"w1":{"name":"hello"}} gives "hello". An empty config, a
     * JSONException, a first value that is not an object, or a missing or empty name all give
     * null.
     */
    public String getMinorWakeupWord() throws DDSNotInitCompleteException {
        ensureInitComplete();
        String minorWord = null;

        ensureInitStarted();
        String config = LocalKeysUtil.getInstance().getString("/local_keys/wakeup_minorword");
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject object = new JSONObject(config);
                Iterator<String> keys = object.keys();
                if (keys.hasNext()) {
                    // Only the first key returned by the iterator is read; any further entries are
                    // ignored.
                    JSONObject subWord = object.optJSONObject(keys.next());
                    if (subWord != null) {
                        // optString returns an empty string when "name" is absent. The isEmpty
                        // check below turns that into null.
                        minorWord = subWord.optString("name");
                    }
                }
            } catch (JSONException e) {
                // A parse failure is only printed; the method then falls through and returns null.
                AIJavaException.printException(e);
            }
        }

        if (!TextUtils.isEmpty(minorWord)) {
            return minorWord;
        }

        return null;
    }

    /**
     * Splits the stored wakeup-word string on "|". Example: "a|b" gives {"a","b"} and "a" gives
     * {"a"}, while a null or empty config gives null rather than an empty array.
     */
    public String[] getWakeupWords() throws DDSNotInitCompleteException {
        ensureInitComplete();
        ensureInitStarted();
        String config = LocalKeysUtil.getInstance().getString("/local_keys/wakeup_word");

        String[] words = null;
        if (!TextUtils.isEmpty(config)) {
            if (config.contains("|")) {
                // The bar is escaped because split takes a regex in which a bare "|" means
                // alternation. String.split drops trailing empty strings, so "a|" gives {"a"}, but
                // a leading bar still gives an empty first element.
                words = config.split("\\|");
            } else {
                words = new String[]{config};
            }
        }

        return words;
    }

    public void interruptWakeup() throws DDSNotInitCompleteException {
        ensureInitComplete();
        WakeupTopicUtil.clearWordIncrementWakeup(DDS.getInstance().getAgent().getBusClient(), "interrupt");
    }

    public void addCommandWakeupWords(List<WakeupWord> words) throws DDSNotInitCompleteException {
        ensureInitComplete();
        WakeupType type = toIncrementType(WakeupType.ADD_COMMAND, words);
        JSONArray jsonArray = WakeupEncoderFactory.createEncoder("addCommandWakeupWords", type).toJsonArray(words);
        if (jsonArray.length() > 0) {
            WakeupTopicUtil.updateCmdword(StringUtils.getBusClient(), isIncrement(words), jsonArray, "add");
        }
    }

    /**
     * Enabling and disabling use the same setIncrementPriority call and differ only in the
     * boolean, true here and false in disableWakeupWord.
     */
    public void enableWakeupWord(String word) throws DDSNotInitCompleteException {
        ensureInitComplete();
        WakeupTopicUtil.setIncrementPriority(DDS.getInstance().getAgent().getBusClient(), true, word);
    }

    public void disableWakeupWord(String word) throws DDSNotInitCompleteException {
        ensureInitComplete();
        WakeupTopicUtil.setIncrementPriority(DDS.getInstance().getAgent().getBusClient(), false, word);
    }

    /**
     * Only ADD_COMMAND, ADD_SHORTCUT, UPDATE_SHORTCUT and UPDATE_COMMAND have increment variants.
     * Any other type, or a list whose first word is not flagged, comes back unchanged. Example:
     * ADD_MAIN with a flagged first word stays ADD_MAIN.
     */
    private WakeupType toIncrementType(WakeupType type, List<WakeupWord> words) {
        WakeupType newType = type;
        if (isIncrement(words)) {
            switch (type) {
                case ADD_COMMAND:
                    newType = WakeupType.ADD_COMMAND_INCREMENT;
                    break;
                case ADD_SHORTCUT:
                    newType = WakeupType.ADD_SHORTCUT_INCREMENT;
                    break;
                case UPDATE_SHORTCUT:
                    newType = WakeupType.UPDATE_SHORTCUT_INCREMENT;
                    break;
                case UPDATE_COMMAND:
                    newType = WakeupType.UPDATE_COMMAND_INCREMENT;
                    break;
                default:
                    break;
            }
        }

        return newType;
    }

    /**
     * This is the removal counterpart of toIncrementType. Any type other than REMOVE_COMMAND and
     * REMOVE_SHORTCUT is returned as given, as is any list whose first word is not flagged.
     */
    private WakeupType toRemoveIncrementType(WakeupType type, List<WakeupWord> words) {
        WakeupType newType = type;
        if (isIncrement(words)) {
            if (type == WakeupType.REMOVE_COMMAND) {
                newType = WakeupType.REMOVE_COMMAND_INCREMENT;
            } else if (type == WakeupType.REMOVE_SHORTCUT) {
                newType = WakeupType.REMOVE_SHORTCUT_INCREMENT;
            }
        }

        return newType;
    }

    /**
     * Falls back when the stored value is null or empty. Example: a stored "" with fallback "x"
     * gives "x", and a stored "y" gives "y". Like readConfig, it requires only that initialization
     * has started.
     */
    private String getConfigOrDefault(String key, String fallback) throws DDSNotInitCompleteException {
        ensureInitStarted();
        String value = LocalKeysUtil.getInstance().getString(key);
        if (value != null && !"".equals(value)) {
            return value;
        } else {
            return fallback;
        }
    }

    public void clearCommandWakeupWords() throws DDSNotInitCompleteException {
        ensureInitComplete();
        // The increment flag is false and the array is empty, matching the other clear methods.
        WakeupTopicUtil.updateCmdword(StringUtils.getBusClient(), false, new JSONArray(), "clear");
    }

    /**
     * 已过期
     */
    @Deprecated
    public void removeMainWakeupWords(String[] words) throws DDSNotInitCompleteException {
        // The init check comes before argument validation, so a null array with unfinished
        // initialization throws DDSNotInitCompleteException rather than IllegalArgumentException.
        ensureInitComplete();
        if (words == null) {
            throw new IllegalArgumentException("removeMainWakeupWord words is null");
        }

        // A missing bus client is only logged; the caller gets no exception and nothing is sent.
        BusClient client = StringUtils.getBusClient();
        if (client != null) {
            try {
                JSONArray array = new JSONArray();
                // Each name becomes an object holding only "name". An empty input array still
                // publishes an empty "remove", since this overload has no emptiness check.
                for (int i = 0; i < words.length; i++) {
                    JSONObject object = new JSONObject();
                    object.put("name", words[i]);
                    array.put(object);
                }
                BusLog.debug(TAG, "removeMainWakeupWord : " + array.toString());
                WakeupTopicUtil.updateMainword(client, array, "remove");
            } catch (JSONException e) {
                BusLog.errorRaw(TAG, "removeMainWakeupWord failed due to JSONException");
                AIJavaException.printException(e);
            }

        } else {
            BusLog.errorRaw(TAG, "removeMainWakeupWord failed due to null busclient");
        }
    }

    /**
     * 已过期
     */
    @Deprecated
    public void addMainWakeupWords(String[] words, String[] pinyin, String[] threshold, String[][] greetings)
            throws DDSNotInitCompleteException {
        // All four arrays must be non-null and the same length; each index i describes one word.
        ensureInitComplete();
        if (words == null) {
            throw new IllegalArgumentException("addMainWakeupWord words is null");
        }
        if (pinyin == null) {
            throw new IllegalArgumentException("addMainWakeupWord pinyin is null");
        }

        if (threshold == null) {
            throw new IllegalArgumentException("addMainWakeupWord threshold is null");
        }

        if (greetings == null) {
            throw new IllegalArgumentException("addMainWakeupWord greetings is null");
        }

        // Example: two words with three pinyin entries throw here, before any JSON is built.
        if (words.length != pinyin.length || words.length != threshold.length
                || words.length != greetings.length) {
            throw new IllegalArgumentException("addMainWakeupWord array length  not the same");
        }

        BusClient client = StringUtils.getBusClient();
        if (client != null) {
            try {
                JSONArray array = new JSONArray();
                for (int i = 0; i < words.length; i++) {
                    JSONObject object = new JSONObject();
                    object.put("name", words[i]);
                    object.put("pinyin", pinyin[i]);
                    object.put("threshold", threshold[i]);
                    // Here a null greetings row just omits the "greeting" key for that word, while
                    // a non-null row is copied element by element.
                    if (greetings[i] != null) {
                        JSONArray greeting = new JSONArray();
                        for (int greetings_i = 0; greetings_i < greetings[i].length; greetings_i++) {
                            greeting.put(greetings[i][greetings_i]);
                        }
                        object.put("greeting", greeting);
                    }
                    array.put(object);
                }
                BusLog.debug(TAG, "addMainWakeupWord : " + array);
                // The increment flag is not part of this publisher's call, unlike the command and
                // shortcut overloads, which pass false.
                WakeupTopicUtil.updateMainword(client, array, "add");
            } catch (JSONException e) {
                BusLog.errorRaw(TAG, "addMainWakeupWord failed due to JSONException");
                AIJavaException.printException(e);
            }

        } else {
            BusLog.errorRaw(TAG, "addMainWakeupWord failed due to null busclient");
        }
    }

    /**
     * 已过期
     */
    @Deprecated
    public void updateCommandWakeupWords(String[] action, String[] words, String[] pinyin, String[] threshold, String[][] greetings) throws DDSNotInitCompleteException {
        // Besides the four arrays of addMainWakeupWords, an action array is required. All five
        // must have the same length.
        ensureInitComplete();
        if (action == null) {
            throw new IllegalArgumentException("updateCommandWakeupWord actions is null");
        }
        if (words == null) {
            throw new IllegalArgumentException("updateCommandWakeupWord words is null");
        }

        if (pinyin == null) {
            throw new IllegalArgumentException("updateCommandWakeupWord pinyin is null");
        }
        if (threshold == null) {
            throw new IllegalArgumentException("updateCommandWakeupWord threshold is null");
        }

        if (greetings == null) {
            throw new IllegalArgumentException("updateCommandWakeupWord greetings is null");
        }
        if (action.length != words.length || action.length != pinyin.length || action.length != threshold.length
                || action.length != greetings.length) {
            throw new IllegalArgumentException("updateCommandWakeupWord array length  not the same");
        }

        BusClient client = StringUtils.getBusClient();
        if (client != null) {
            try {
                JSONArray array = new JSONArray();
                for (int i = 0; i < words.length; i++) {
                    JSONObject object = new JSONObject();
                    object.put("name", words[i]);
                    object.put("action", action[i]);
                    object.put("pinyin", pinyin[i]);
                    object.put("threshold", threshold[i]);
                    // Each greetings row is read directly for its length, so every row must be
                    // non-null, and an empty row gives an empty "greeting" array.
                    JSONArray greeting = new JSONArray();
                    for (int greetings_i = 0; greetings_i < greetings[i].length; greetings_i++) {
                        greeting.put(greetings[i][greetings_i]);
                    }
                    object.put("greeting", greeting);
                    array.put(object);
                }
                BusLog.debug(TAG, "updateCommandWakeupWord : " + array);
                // The hand-built command overloads always publish with increment false.
                WakeupTopicUtil.updateCmdword(client, false, array, "update");
            } catch (JSONException e) {
                BusLog.errorRaw(TAG, "updateCommandWakeupWord failed due to JSONException");
                AIJavaException.printException(e);
            }

        } else {
            BusLog.errorRaw(TAG, "updateCommandWakeupWord failed due to null busclient");
        }
    }

    /**
     * 已过期
     */
    @Deprecated
    public void updateMinorWakeupWord(String name, String pinyin, String threshold, String[] greetings)
            throws DDSNotInitCompleteException {
        // Unlike the other overloads, nothing here throws on null input: each null argument just
        // omits its key, so all-null input sends an empty object.
        ensureInitComplete();
        BusClient client = StringUtils.getBusClient();
        if (client != null) {
            JSONObject object = new JSONObject();
            try {
                if (name != null) {
                    object.put("name", name);
                }
                if (pinyin != null) {
                    object.put("pinyin", pinyin);
                }
                if (threshold != null) {
                    object.put("threshold", threshold);
                }
                if (greetings != null) {
                    JSONArray greeting = new JSONArray();
                    // Null entries inside greetings are put into the array as given.
                    for (String g : greetings) {
                        greeting.put(g);
                    }
                    object.put("greeting", greeting);
                }
            } catch (JSONException e) {
                BusLog.errorRaw(TAG, "updateMinorWakeupWord failed due to JSONException");
                AIJavaException.printException(e);
            }

            // This send sits outside the try, so after a JSONException the fields added before the
            // failure are still sent.
            WakeupTopicUtil.renameWakeupWord(client, object);
        } else {
            BusLog.errorRaw(TAG, "updateMinorWakeupWord failed due to null busclient");
        }
    }

    /**
     * 已过期
     */
    @Deprecated
    public void updateShortcutWakeupWords(String[] words, String[] pinyin, String[] threshold)
            throws DDSNotInitCompleteException {
        // Shortcut words carry only name, pinyin and threshold; there are no greetings and no
        // actions.
        ensureInitComplete();
        if (words == null) {
            throw new IllegalArgumentException("updateShortcutWakeupWord words is null");
        }
        if (pinyin == null) {
            throw new IllegalArgumentException("updateShortcutWakeupWord pinyin is null");
        }
        if (threshold == null) {
            throw new IllegalArgumentException("updateShortcutWakeupWord threshold is null");
        }

        // words, pinyin and threshold must have equal lengths, checked before the bus client is
        // fetched.
        if (words.length != pinyin.length || words.length != threshold.length) {
            throw new IllegalArgumentException("updateShortcutWakeupWord array length  not the same");
        }

        BusClient client = StringUtils.getBusClient();
        if (client != null) {
            try {
                JSONArray array = new JSONArray();
                for (int i = 0; i < words.length; i++) {
                    JSONObject object = new JSONObject();
                    object.put("name", words[i]);
                    object.put("pinyin", pinyin[i]);
                    object.put("threshold", threshold[i]);
                    array.put(object);
                }
                BusLog.debug(TAG, "updateShortcutWakeupWord : " + array);
                // Published as a non-increment fixword "update".
                WakeupTopicUtil.updateFixword(client, false, array, "update");
            } catch (JSONException e) {
                BusLog.errorRaw(TAG, "updateShortcutWakeupWord failed due to JSONException");
                AIJavaException.printException(e);
            }

        } else {
            BusLog.errorRaw(TAG, "updateShortcutWakeupWord failed due to null busclient");
        }
    }

    /**
     * 已过期
     */
    @Deprecated
    public void addShortcutWakeupWords(String[] words, String[] pinyin, String[] threshold)
            throws DDSNotInitCompleteException {
        // Validation matches updateShortcutWakeupWords; only the operation string sent differs,
        // "add" instead of "update".
        ensureInitComplete();
        if (words == null) {
            throw new IllegalArgumentException("addShortcutWakeupWord words is null");
        }
        if (pinyin == null) {
            throw new IllegalArgumentException("addShortcutWakeupWord pinyin is null");
        }
        if (threshold == null) {
            throw new IllegalArgumentException("addShortcutWakeupWord threshold is null");
        }

        if (words.length != pinyin.length || words.length != threshold.length) {
            throw new IllegalArgumentException("addShortcutWakeupWord array length  not the same");
        }

        BusClient client = StringUtils.getBusClient();
        if (client != null) {
            try {
                JSONArray array = new JSONArray();
                for (int i = 0; i < words.length; i++) {
                    JSONObject object = new JSONObject();
                    object.put("name", words[i]);
                    object.put("pinyin", pinyin[i]);
                    object.put("threshold", threshold[i]);
                    array.put(object);
                }
                BusLog.debug(TAG, "addShortcutWakeupWord : " + array);
                WakeupTopicUtil.updateFixword(client, false, array, "add");
            } catch (JSONException e) {
                BusLog.errorRaw(TAG, "addShortcutWakeupWord failed due to JSONException");
                AIJavaException.printException(e);
            }

        } else {
            BusLog.errorRaw(TAG, "addShortcutWakeupWord failed due to null busclient");
        }
    }

    /**
     * 已过期
     */
    @Deprecated
    public void addCommandWakeupWords(String[] actions, String[] words, String[] pinyin, String[] threshold, String[][] greetings) throws DDSNotInitCompleteException {
        // Each of the five arrays must be non-null and of equal length, and every greetings row
        // must be non-null, since its length is read without a check.
        ensureInitComplete();
        if (actions == null) {
            throw new IllegalArgumentException("addCommandWakeupWord actions is null");
        }
        if (words == null) {
            throw new IllegalArgumentException("addCommandWakeupWord words is null");
        }

        if (pinyin == null) {
            throw new IllegalArgumentException("addCommandWakeupWord pinyin is null");
        }
        if (threshold == null) {
            throw new IllegalArgumentException("addCommandWakeupWord threshold is null");
        }

        if (greetings == null) {
            throw new IllegalArgumentException("addCommandWakeupWord greetings is null");
        }
        if (actions.length != words.length || actions.length != pinyin.length || actions.length != threshold.length
                || actions.length != greetings.length) {
            throw new IllegalArgumentException("addCommandWakeupWord array length  not the same");
        }

        BusClient client = StringUtils.getBusClient();
        if (client != null) {
            try {
                JSONArray array = new JSONArray();
                for (int i = 0; i < words.length; i++) {
                    JSONObject object = new JSONObject();
                    object.put("name", words[i]);
                    object.put("action", actions[i]);
                    object.put("pinyin", pinyin[i]);
                    object.put("threshold", threshold[i]);
                    JSONArray greeting = new JSONArray();
                    for (int greetings_i = 0; greetings_i < greetings[i].length; greetings_i++) {
                        greeting.put(greetings[i][greetings_i]);
                    }
                    object.put("greeting", greeting);
                    array.put(object);
                }
                BusLog.debug(TAG, "addCommandWakeupWord : " + array);
                // Published as a non-increment cmdword "add".
                WakeupTopicUtil.updateCmdword(client, false, array, "add");
            } catch (JSONException e) {
                BusLog.errorRaw(TAG, "addCommandWakeupWord failed due to JSONException");
                AIJavaException.printException(e);
            }

        } else {
            BusLog.errorRaw(TAG, "addCommandWakeupWord failed due to null busclient");
        }
    }

    /**
     * 已过期
     */
    @Deprecated
    public void removeCommandWakeupWords(String[] words) throws DDSNotInitCompleteException {
        // Only names are sent for removal. An empty array still publishes an empty "remove" with
        // increment false.
        ensureInitComplete();
        if (words == null) {
            throw new IllegalArgumentException("removeCommandWakeupWord words is null");
        }

        BusClient client = StringUtils.getBusClient();
        if (client != null) {
            try {
                JSONArray array = new JSONArray();
                for (int i = 0; i < words.length; i++) {
                    JSONObject object = new JSONObject();
                    object.put("name", words[i]);
                    array.put(object);
                }
                BusLog.debug(TAG, "removeCommandWakeupWord : " + array.toString());
                WakeupTopicUtil.updateCmdword(client, false, array, "remove");
            } catch (JSONException e) {
                BusLog.errorRaw(TAG, "removeCommandWakeupWord failed due to JSONException");
                AIJavaException.printException(e);
            }

        } else {
            BusLog.errorRaw(TAG, "removeCommandWakeupWord failed due to null busclient");
        }
    }

    /**
     * 已过期
     */
    @Deprecated
    public void removeShortcutWakeupWords(String[] words) throws DDSNotInitCompleteException {
        // Mirrors removeCommandWakeupWords, but goes to updateFixword, again with increment false.
        ensureInitComplete();
        if (words == null) {
            throw new IllegalArgumentException("removeShortcutWakeupWord words is null");
        }

        BusClient client = StringUtils.getBusClient();
        if (client != null) {
            try {
                JSONArray array = new JSONArray();
                for (int i = 0; i < words.length; i++) {
                    JSONObject object = new JSONObject();
                    object.put("name", words[i]);
                    array.put(object);
                }
                BusLog.debug(TAG, "removeShortcutWakeupWord : " + array);
                WakeupTopicUtil.updateFixword(client, false, array, "remove");
            } catch (JSONException e) {
                BusLog.errorRaw(TAG, "removeShortcutWakeupWord failed due to JSONException");
                AIJavaException.printException(e);
            }

        } else {
            BusLog.errorRaw(TAG, "removeShortcutWakeupWord failed due to null busclient");
        }
    }
}
