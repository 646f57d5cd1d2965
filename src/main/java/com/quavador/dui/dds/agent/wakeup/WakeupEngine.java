/*
 * Offers wake-up control as a process-wide singleton that also joins a message bus as a node.
 * Word-list edits go to a WakeupWordProxy. Switches and settings are published through topic
 * helpers on the DDS agent's bus client, and those calls first pass checkInit. The node started in
 * each constructor takes PCM frames from two topics and hands them to the voip or beamforming
 * listener. It answers the custom-greeting call by passing the JSON to the proxy. The node's bus
 * client is known only after onJoin, so listener subscriptions are applied both there and whenever
 * a listener is set.
 */
package com.quavador.dui.dds.agent.wakeup;

import android.text.TextUtils;

import com.quavador.local.LocalKeysConfigUtil;
import com.quavador.local.LocalKeysUtil;
import com.quavador.bus.WakeupRpc;
import com.quavador.bus.publish.WakeupTopicUtil;
import com.quavador.audio2.CompatibleUtil;
import com.quavador.bus2.BusLog;
import com.quavador.util.StringUtils;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.agent.wakeup.cb.BfListener;
import com.quavador.dui.dds.agent.wakeup.cb.VoipListener;
import com.quavador.dui.dds.agent.wakeup.word.WakeupWord;
import com.quavador.dui.dds.agent.wakeup.word.WakeupWordIntent;
import com.quavador.dui.dds.exceptions.DDSNotInitCompleteException;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.wakeup4.WakeupWordProxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WakeupEngine {

    public static final String TAG = "WakeupEngine";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built engine to
     * other threads; destroy resets it to null so the next getInstance builds a fresh one.
     */
    public static volatile WakeupEngine instance;
    /**
     * Stays null until the node's onJoin runs; the subscription helpers skip work while it is
     * null, but setWakeupCallback uses it without a check.
     */
    public BusClient busClient;
    /**
     * Read from the bus thread in onMessage and written by setVoipListener, so a null here simply
     * drops incoming voip frames.
     */
    public VoipListener voipListener;
    public BfListener bfListener;

    public WakeupWordProxy wordProxy = new WakeupWordProxy();
    public BaseNode node;
    /**
     * An empty value makes the node fall back to DDS.BUS_SERVER_ADDR; only the one-argument
     * constructor sets it.
     */
    public String address = "";

    /**
     * Builds and immediately starts the bus node, so creating the engine is what connects it;
     * callers normally go through getInstance instead.
     */
    public WakeupEngine() {
        node = new BaseNode() {
            @Override
            public String getAddress() {
                // TextUtils.isEmpty treats null and "" alike, so both select the default server
                // address.
                if (!TextUtils.isEmpty(address)) {
                    return address;
                }
                return DDS.BUS_SERVER_ADDR;
            }

            @Override
            public String getName() {
                return TAG;
            }

            @Override
            public void onMessage(String topic, Object... args) throws Exception {
                // Each handled topic carries the raw frame as args[0]; it is cast to byte[] and
                // forwarded unchanged, and frames for a listener that is not set are discarded.
                switch (topic) {
                    case "local_voip.pcm":
                        if (voipListener != null) {
                            byte[] voip = (byte[]) args[0];
                            voipListener.onVoip(voip);
                        }
                        break;
                    case "local_aec.pcm":
                        if (bfListener != null) {
                            byte[] bf = (byte[]) args[0];
                            bfListener.onBeamforming(bf);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public BusClient.RPCResult onCall(String tag, Object... args) throws Exception {
                switch (tag) {
                    case "/WakeupEngine/getCustomGreeting":
                        if (args.length > 0) {
                            // The first argument is turned into a string and parsed as a JSON
                            // object, whose handling and result come entirely from
                            // wordProxy.handleWakeup.
                            String json = CompatibleUtil.toStringOrNull(args[0]);
                            final JSONObject obj = new JSONObject(json);
                            return wordProxy.handleWakeup(obj);
                        }
                        break;
                    default:
                        break;
                }

                return null;
            }

            @Override
            public void onJoin() {
                super.onJoin();
                busClient = bc;
                subscribeListeners();
            }
        };
        node.start();
    }

    /**
     * Same node as the no-argument constructor; the anonymous getAddress reads the constructor
     * parameter, which holds the same value stored in the field.
     */
    public WakeupEngine(String address) {
        this.address = address;
        node = new BaseNode() {
            @Override
            public String getAddress() {
                if (!TextUtils.isEmpty(address)) {
                    return address;
                }
                return DDS.BUS_SERVER_ADDR;
            }

            @Override
            public String getName() {
                return TAG;
            }

            @Override
            public void onMessage(String topic, Object... args) throws Exception {
                switch (topic) {
                    case "local_voip.pcm":
                        if (voipListener != null) {
                            byte[] voip = (byte[]) args[0];
                            voipListener.onVoip(voip);
                        }
                        break;
                    case "local_aec.pcm":
                        if (bfListener != null) {
                            byte[] bf = (byte[]) args[0];
                            bfListener.onBeamforming(bf);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public BusClient.RPCResult onCall(String tag, Object... args) throws Exception {
                switch (tag) {
                    case "/WakeupEngine/getCustomGreeting":
                        if (args.length > 0) {
                            String json = CompatibleUtil.toStringOrNull(args[0]);
                            final JSONObject obj = new JSONObject(json);
                            return wordProxy.handleWakeup(obj);
                        }
                        break;
                    default:
                        break;
                }
                return null;
            }

            @Override
            public void onJoin() {
                super.onJoin();
                busClient = bc;
                subscribeListeners();
            }
        };
        node.start();
    }

    /**
     * Double-checked locking: the unsynchronized read keeps the common path lock-free, and the
     * second check inside the lock stops two threads from each creating an engine.
     */
    public static WakeupEngine getInstance() {
        if (instance == null) {
            synchronized (WakeupEngine.class) {
                if (instance == null) {
                    instance = new WakeupEngine();
                }
            }
        }
        return instance;
    }

    /**
     * The address is used only if no engine exists yet; once one does, a later call with a
     * different address returns the existing engine unchanged.
     */
    public static WakeupEngine getInstance(String address) {
        if (instance == null) {
            synchronized (WakeupEngine.class) {
                if (instance == null) {
                    instance = new WakeupEngine(address);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the current engine or null without creating one, for callers that must not start a
     * bus node as a side effect.
     */
    public static WakeupEngine getInstanceSnapshot() {
        return instance;
    }

    /**
     * Acts on the static singleton rather than on this object: it stops that engine's node and
     * clears the reference, so calling it on a stale engine still tears down the current one.
     */
    public void destroy() {
        if (WakeupEngine.instance != null) {
            if (WakeupEngine.instance.node != null) {
                WakeupEngine.instance.node.stop();
            }
            WakeupEngine.instance = null;
        }
    }

    /**
     * @deprecated 无作用
     */
    @Deprecated
    public void setLpSwitch(boolean customable) throws DDSNotInitCompleteException {
    }

    @Deprecated
    public void addCommandWakeupWord(String[] words, String[] thresholds, String[] pinyins, String[] prefixsuffix, String[][] prefixsuffixs) throws DDSNotInitCompleteException {
        wordProxy.addCommandWakeupWords(words, thresholds, pinyins, prefixsuffix, prefixsuffixs);
    }

    public void addCommandWakeupWords(List<WakeupWord> words) throws DDSNotInitCompleteException {
        wordProxy.addCommandWakeupWords(words);
    }

    /**
     * A null word becomes an empty list through toList, so the proxy is called with no words
     * rather than with null.
     */
    public void addCommandWakeupWord(WakeupWord word) throws DDSNotInitCompleteException {
        addCommandWakeupWords(toList(word));
    }

    @Deprecated
    public void addMainWakeupWord(String[] words, String[] thresholds, String[] pinyins, String[][] prefixsuffix) throws DDSNotInitCompleteException {
        wordProxy.addMainWakeupWords(words, thresholds, pinyins, prefixsuffix);
    }

    public void addMainWakeupWords(List<WakeupWord> words) throws DDSNotInitCompleteException {
        wordProxy.addMainWakeupWords(words);
    }

    public void addMainWakeupWord(WakeupWord word) throws DDSNotInitCompleteException {
        addMainWakeupWords(toList(word));
    }

    public void addQuickStartWords(List<WakeupWord> words) throws DDSNotInitCompleteException {
        wordProxy.addQuickStartWakeupWords(words);
    }

    @Deprecated
    public void addShortcutWakeupWord(String[] words, String[] thresholds, String[] pinyins) throws DDSNotInitCompleteException {
        wordProxy.addShortcutWakeupWords(words, thresholds, pinyins);
    }

    public void addShortcutWakeupWords(List<WakeupWord> words) throws DDSNotInitCompleteException {
        wordProxy.addShortcutWakeupWords(words);
    }

    public void addShortcutWakeupWord(WakeupWord word) throws DDSNotInitCompleteException {
        addShortcutWakeupWords(toList(word));
    }

    /**
     * Like every method that publishes through the agent's bus client, this throws
     * DDSNotInitCompleteException before sending anything if DDS is not initialized.
     */
    public void catchWakeupResult(boolean enable) throws DDSNotInitCompleteException {
        checkInit();
        WakeupTopicUtil.publishCatchWakeupResult(DDS.getInstance().getAgent().getBusClient(), enable);
    }

    /**
     * Methods that only delegate to wordProxy run no checkInit here; any readiness check is left
     * to the proxy.
     */
    public void clearCommandWakeupWord() throws DDSNotInitCompleteException {
        wordProxy.clearCommandWakeupWords();
    }

    public void clearIncrementCommandWakeupWord() throws DDSNotInitCompleteException {
        wordProxy.resetCommandWakeupWords();
    }

    public void clearIncrementShortCutWakeupWord() throws DDSNotInitCompleteException {
        wordProxy.interruptWakeup();
    }

    public void clearIncrementWakeupWord() throws DDSNotInitCompleteException {
        wordProxy.resetAllWakeupWords();
    }

    public void clearMainWakeupWord() throws DDSNotInitCompleteException {
        wordProxy.clearMainWakeupWords();
    }

    public void clearQuickStartWords() throws DDSNotInitCompleteException {
        wordProxy.clearQuickStartWakeupWords();
    }

    public void clearShortCutWakeupWord() throws DDSNotInitCompleteException {
        wordProxy.clearShortcutWakeupWords();
    }

    public void disableCommandWakeupWord() throws DDSNotInitCompleteException {
        checkInit();
        WakeupTopicUtil.setWakeupWordStatus(DDS.getInstance().getAgent().getBusClient(), "commandword", "close");
    }

    public void disableIncrementWakeupPriority() throws DDSNotInitCompleteException {
        // Passes a fixed tag, so it affects only words grouped under that exact tag.
        disableIncrementWakeupWordPriority("DISENABLE_PRIORITY");
    }

    /**
     * An empty or null tag is logged and ignored instead of being sent to the proxy.
     */
    public void disableIncrementWakeupWordPriority(String tag) throws DDSNotInitCompleteException {
        if (TextUtils.isEmpty(tag)) {
            BusLog.debug(TAG, "disenableIncrementWakeupWordPriority failed by empty priority");
            return;
        }
        wordProxy.disableWakeupWord(tag);
    }

    public void disableMainWakeupWord() throws DDSNotInitCompleteException {
        checkInit();
        WakeupTopicUtil.setWakeupWordStatus(DDS.getInstance().getAgent().getBusClient(), "mainword", "close");
    }

    public void disableMinorWakeupWord() throws DDSNotInitCompleteException {
        checkInit();
        WakeupTopicUtil.setWakeupWordStatus(DDS.getInstance().getAgent().getBusClient(), "minorword", "close");
    }

    public void disableOneShot() throws DDSNotInitCompleteException {
        checkInit();
        WakeupTopicUtil.publishOneshotCtrl(DDS.getInstance().getAgent().getBusClient(), "disable");
    }

    public void disableShortCutWakeupWord() throws DDSNotInitCompleteException {
        checkInit();
        WakeupTopicUtil.setWakeupWordStatus(DDS.getInstance().getAgent().getBusClient(), "shortcutword", "close");
    }

    /**
     * Order matters: the near-wakeup switch value 0 goes out first and the module is then
     * disabled; a failure in the first step is only logged, so the module message is still
     * published.
     */
    public void disableWakeup() throws DDSNotInitCompleteException {
        checkInit();
        sendWakeupSwitch(0);
        WakeupTopicUtil.publishWakeupModuleEnable(DDS.getInstance().getAgent().getBusClient(), "wakeup", false);
    }

    /**
     * Passes true to setAsrWakeupEnable, while enableWakeupWhenAsr() passes false; the boolean
     * overload below relies on this pairing.
     */
    public void disableWakeupWhenAsr() throws DDSNotInitCompleteException {
        checkInit();
        WakeupTopicUtil.setAsrWakeupEnable(DDS.getInstance().getAgent().getBusClient(), true);
    }

    public void enableCommandWakeupWord() throws DDSNotInitCompleteException {
        checkInit();
        WakeupTopicUtil.setWakeupWordStatus(DDS.getInstance().getAgent().getBusClient(), "commandword", "open");
    }

    public void enableIncrementWakeupPriority() throws DDSNotInitCompleteException {
        // Uses a different fixed tag from disableIncrementWakeupPriority, so the two calls do not
        // act on the same tag.
        enableIncrementWakeupWordPriority("enable_priority");
    }

    public void enableIncrementWakeupWordPriority(String tag) throws DDSNotInitCompleteException {
        if (TextUtils.isEmpty(tag)) {
            BusLog.debug(TAG, "enableIncrementWakeupWordPriority failed by empty priority");
            return;
        }
        wordProxy.enableWakeupWord(tag);
    }

    public void enableMainWakeupWord() throws DDSNotInitCompleteException {
        checkInit();
        WakeupTopicUtil.setWakeupWordStatus(DDS.getInstance().getAgent().getBusClient(), "mainword", "open");
    }

    public void enableMinorWakeupWord() throws DDSNotInitCompleteException {
        checkInit();
        WakeupTopicUtil.setWakeupWordStatus(DDS.getInstance().getAgent().getBusClient(), "minorword", "open");
    }

    public void enableNearWakeup(boolean isEnable) throws DDSNotInitCompleteException {
        checkInit();
        WakeupTopicUtil.setEnableNearWakeup(DDS.getInstance().getAgent().getBusClient(), isEnable);
    }

    public void enableOneShot() throws DDSNotInitCompleteException {
        checkInit();
        WakeupTopicUtil.publishOneshotCtrl(DDS.getInstance().getAgent().getBusClient(), "enable");
    }

    public void enableShortCutWakeupWord() throws DDSNotInitCompleteException {
        checkInit();
        WakeupTopicUtil.setWakeupWordStatus(DDS.getInstance().getAgent().getBusClient(), "shortcutword", "open");
    }

    public void enableWakeup() throws DDSNotInitCompleteException {
        checkInit();
        sendWakeupSwitch(1);
        WakeupTopicUtil.publishWakeupModuleEnable(DDS.getInstance().getAgent().getBusClient(), "wakeup", true);
    }

    public void enableWakeupWhenAsr() throws DDSNotInitCompleteException {
        checkInit();
        WakeupTopicUtil.setAsrWakeupEnable(DDS.getInstance().getAgent().getBusClient(), false);
    }

    /**
     * Hands its argument straight to the bus flag: enable true calls disableWakeupWhenAsr, which
     * sends true; enable false calls enableWakeupWhenAsr(), which sends false.
     */
    public void enableWakeupWhenAsr(boolean enable) throws DDSNotInitCompleteException {
        if (enable) {
            disableWakeupWhenAsr();
        } else {
            enableWakeupWhenAsr();
        }
    }


    /**
     * Builds the list from the locally stored main words, an object whose values each describe one
     * word; a stored value that is empty, "[]" or "{}" counts as nothing stored.
     */
    public List<WakeupWord> getMainWakeupWords() throws DDSNotInitCompleteException {
        checkInit();
        String keys = LocalKeysUtil.getInstance().getString("/local_keys/wakeup_mainword");
        if (TextUtils.isEmpty(keys) || keys.equals("[]") || keys.equals("{}")) {
            // 本地未保存主唤醒词时从全局配置读取
            return loadWakeupWordsFromConfig();
        }
        List<WakeupWord> words = new ArrayList<>();
        try {
            // Example: {"k":{"name":"w","threshold":"0.5","pinyin":"p","greeting":["a","b"]}}
            // yields one WakeupWord with greetings [a, b]; entry keys are ignored and only their
            // values are read.
            JSONObject object = new JSONObject(keys);
            Iterator<String> iterator = object.keys();
            while (iterator.hasNext()) {
                JSONObject wordJson = object.optJSONObject(iterator.next());
                WakeupWord word = new WakeupWord();
                word.setWord(wordJson.optString("name"));
                word.setThreshold(wordJson.optString("threshold"));
                word.setPinyin(wordJson.optString("pinyin"));
                JSONArray array = wordJson.optJSONArray("greeting");
                ArrayList<String> prefixsuffixs = new ArrayList<>();
                // Greetings are set only when the array exists, so a word without one keeps
                // whatever default WakeupWord has rather than an empty list.
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        prefixsuffixs.add(array.optString(i));
                    }
                    word.setGreetings(prefixsuffixs);
                }
                words.add(word);
            }
        } catch (JSONException e) {
            // On a JSONException the error is logged and the words parsed before the failure are
            // returned; a stored JSON array that is not "[]" fails at once and gives an empty
            // list.
            AIJavaException.printException(e);
        }
        return words;
    }

    public String getMinorWakeupWord() throws DDSNotInitCompleteException {
        return wordProxy.getMinorWakeupWord();
    }

    /**
     * Answers from locally stored config instead of querying the bus, but still requires DDS to be
     * initialized.
     */
    public boolean getOneshotState() throws DDSNotInitCompleteException {
        checkInit();
        return LocalKeysConfigUtil.getLocalOneshotEnable();
    }

    /**
     * 取得唤醒版本号
     */
    public String getWakeupVersion() throws DDSNotInitCompleteException {
        // Unlike the publish methods, this is a synchronous RPC over the agent's bus client and
        // returns the version string it answers with.
        checkInit();
        return WakeupRpc.getWakeupVersion(DDS.getInstance().getAgent().getBusClient());
    }

    public String[] getWakeupWords() throws DDSNotInitCompleteException {
        return wordProxy.getWakeupWords();
    }

    @Deprecated
    public void removeCommandWakeupWord(String[] words) throws DDSNotInitCompleteException {
        wordProxy.removeCommandWakeupWords(words);
    }

    public void removeCommandWakeupWords(List<WakeupWord> words) throws DDSNotInitCompleteException {
        wordProxy.removeCommandWakeupWords(words);
    }

    public void removeCommandWakeupWord(WakeupWord word) throws DDSNotInitCompleteException {
        removeCommandWakeupWords(toList(word));
    }

    @Deprecated
    public void removeMainWakeupWord(String[] words) throws DDSNotInitCompleteException {
        wordProxy.removeMainWakeupWords(words);
    }

    public void removeMainWakeupWords(List<WakeupWord> words) throws DDSNotInitCompleteException {
        wordProxy.removeMainWakeupWords(words);
    }

    public void removeMainWakeupWord(WakeupWord word) throws DDSNotInitCompleteException {
        removeMainWakeupWords(toList(word));
    }

    public void removeQuickStartWord(WakeupWord word) throws DDSNotInitCompleteException {
        removeQuickStartWords(toList(word));
    }

    public void removeQuickStartWords(List<WakeupWord> words) throws DDSNotInitCompleteException {
        wordProxy.removeQuickStartWakeupWords(words);
    }

    @Deprecated
    public void removeShortcutWakeupWord(String[] words) throws DDSNotInitCompleteException {
        wordProxy.removeShortcutWakeupWords(words);
    }

    public void removeShortcutWakeupWords(List<WakeupWord> words) throws DDSNotInitCompleteException {
        wordProxy.removeShortcutWakeupWords(words);
    }

    public void removeShortcutWakeupWord(WakeupWord word) throws DDSNotInitCompleteException {
        removeShortcutWakeupWords(toList(word));
    }

    /**
     * Setting null drops only the beamforming subscription. A non-null listener re-applies every
     * subscription whose listener is set, which does nothing until the node has joined; onJoin
     * then applies it.
     */
    public void setBfListener(BfListener listener) throws DDSNotInitCompleteException {
        this.bfListener = listener;
        if (listener == null) {
            unsubscribe("local_aec.pcm");
        } else {
            subscribeListeners();
        }
    }

    public void setNearWakeupParams(JSONObject params) throws DDSNotInitCompleteException {
        checkInit();
        // Takes its bus client from StringUtils.getBusClient() rather than from the DDS agent as
        // the other publish methods do; params must be non-null because toString is called on it.
        WakeupTopicUtil.setNearWakeupParams(StringUtils.getBusClient(), params.toString());
    }

    /**
     * Mirror of setBfListener for the voip topic; replacing one listener with another resubscribes
     * without needing a null in between.
     */
    public void setVoipListener(VoipListener listener) throws DDSNotInitCompleteException {
        this.voipListener = listener;
        if (listener == null) {
            unsubscribe("local_voip.pcm");
        } else {
            subscribeListeners();
        }
    }

    /**
     * Requires the node to have joined already, because busClient is assigned only in onJoin.
     * Subscribing the call tag is what lets onCall receive greeting requests, and unsubscribing
     * stops them reaching the proxy.
     */
    public void setWakeupCallback(final WakeupCallback callback) {
        if (callback != null) {
            busClient.subscribeCall("/WakeupEngine/getCustomGreeting");
        } else {
            busClient.unsubscribeCall("/WakeupEngine/getCustomGreeting");
        }
        wordProxy.setCallback(callback);
    }

    public void setWakeupDoa(int doa) throws DDSNotInitCompleteException {
        checkInit();
        // The direction is always sent with the absolute mode string; the int is forwarded without
        // range checks.
        WakeupTopicUtil.setDoa(DDS.getInstance().getAgent().getBusClient(), "absolute", doa);
    }

    public void setWakeupMode(int type) throws DDSNotInitCompleteException {
        checkInit();
        WakeupTopicUtil.setFdmMode(DDS.getInstance().getAgent().getBusClient(), type);
    }

    public void setWakeupSwitch(boolean enable) throws DDSNotInitCompleteException {
        checkInit();
        // Maps the boolean to 1 or 0, the same values enableWakeup and disableWakeup send as the
        // near-wakeup switch event.
        WakeupTopicUtil.setWakeupSwitch(DDS.getInstance().getAgent().getBusClient(), (enable ? 1 : 0));
    }

    @Deprecated
    public void updateCommandWakeupWord(String[] words, String[] thresholds, String[] pinyins, String[] prefixsuffix, String[][] prefixsuffixs) throws DDSNotInitCompleteException {
        wordProxy.updateCommandWakeupWords(words, thresholds, pinyins, prefixsuffix, prefixsuffixs);
    }

    public void updateCommandWakeupWords(List<WakeupWord> words) throws DDSNotInitCompleteException {
        wordProxy.updateCommandWakeupWords(words);
    }

    public void updateCommandWakeupWord(WakeupWord word) throws DDSNotInitCompleteException {
        updateCommandWakeupWords(toList(word));
    }

    public void updateMainWakeupWords(List<WakeupWord> words) throws DDSNotInitCompleteException {
        wordProxy.updateMainWakeupWords(words);
    }

    @Deprecated
    public void updateMinorWakeupWord(String words, String thresholds, String pinyins, String[] prefixsuffix) throws DDSNotInitCompleteException {
        wordProxy.updateMinorWakeupWord(words, thresholds, pinyins, prefixsuffix);
    }

    public void updateMinorWakeupWord(WakeupWord word) throws DDSNotInitCompleteException {
        wordProxy.updateMinorWakeupWord(word);
    }

    public void updateQuickStartWords(List<WakeupWord> words) throws DDSNotInitCompleteException {
        wordProxy.updateQuickStartWakeupWords(words);
    }

    @Deprecated
    public void updateShortcutWakeupWord(String[] words, String[] thresholds, String[] pinyins) throws DDSNotInitCompleteException {
        wordProxy.updateShortcutWakeupWords(words, thresholds, pinyins);
    }

    public void updateShortcutWakeupWords(List<WakeupWord> words) throws DDSNotInitCompleteException {
        wordProxy.updateShortcutWakeupWords(words);
    }

    public void updateShortcutWakeupWord(WakeupWord word) throws DDSNotInitCompleteException {
        updateShortcutWakeupWords(toList(word));
    }

    /**
     * Takes intent objects rather than plain words and forwards them as they are to the proxy.
     */
    public void updateWakeupWords(List<WakeupWordIntent> wakeupIntents) throws DDSNotInitCompleteException {
        wordProxy.updateWakeupIntents(wakeupIntents);
    }

    public void updateWkupRouter(String router) throws DDSNotInitCompleteException {
        checkInit();
        WakeupTopicUtil.publishWakeupRouter(DDS.getInstance().getAgent().getBusClient(), router);
    }

    /**
     * Copies the field into a local so the null check and the call use the same client even if
     * onJoin reassigns the field meanwhile.
     */
    private void unsubscribe(final String topic) {
        final BusClient tmp = busClient;
        if (tmp != null) {
            tmp.unsubscribe(topic);
        }
    }

    /**
     * Drops any existing subscription before subscribing again, so repeated listener updates
     * re-register the topic instead of stacking calls; callers must have made sure busClient is
     * non-null.
     */
    private void resubscribe(final String topic) {
        final BusClient tmp = busClient;
        tmp.unsubscribe(topic);
        tmp.subscribe(topic);
    }

    /**
     * Subscribes only topics whose listener is set; a topic whose listener is null is left as it
     * is, and its own setter is what unsubscribes it.
     */
    private void subscribeListeners() {
        final BusClient tmp = busClient;
        if (tmp != null && voipListener != null) {
            resubscribe("local_voip.pcm");
        }
        if (tmp != null && bfListener != null) {
            resubscribe("local_aec.pcm");
        }
    }

    /**
     * Fallback source for main words: from the stored global config it uses pickup.far.wakeup when
     * far exists and far.enable is true, otherwise pickup.near.wakeup if near exists, and returns
     * an empty list when neither gives a wakeup object.
     */
    private List<WakeupWord> loadWakeupWordsFromConfig() {
        String config = LocalKeysUtil.getInstance().getString("/local_keys/global_config");
        List<WakeupWord> words = new ArrayList<>();
        try {
            JSONObject globalConfig = new JSONObject(config);
            if (globalConfig.has("pickup")) {
                JSONObject pickupConfig = globalConfig.optJSONObject("pickup");
                JSONObject wakeupConfig = null;
                // Example: far present with enable false and near present selects near; far
                // present with enable true selects far even if near exists; far with enable true
                // but no wakeup object returns empty without trying near.
                if (pickupConfig.optJSONObject("far") != null && pickupConfig.optJSONObject("far").optBoolean("enable")) {
                    wakeupConfig = pickupConfig.optJSONObject("far").optJSONObject("wakeup");
                } else if (pickupConfig.optJSONObject("near") != null) {
                    wakeupConfig = pickupConfig.optJSONObject("near").optJSONObject("wakeup");
                }
                if (wakeupConfig == null) {
                    return words;
                }
                // Each majorword entry maps name, threshold and pinyin the same way the local-keys
                // path does; a config with no pickup key gives an empty list.
                JSONArray arr = wakeupConfig.optJSONArray("majorword");
                if (arr != null) {
                    for (int i = 0; i < arr.length(); i++) {
                        WakeupWord word = new WakeupWord();
                        word.setWord(arr.optJSONObject(i).optString("name"));
                        word.setThreshold(arr.optJSONObject(i).optString("threshold"));
                        word.setPinyin(arr.optJSONObject(i).optString("pinyin"));
                        JSONArray array = arr.optJSONObject(i).optJSONArray("greeting");
                        ArrayList<String> prefixsuffixs = new ArrayList<>();
                        if (array != null) {
                            for (int m = 0; m < array.length(); m++) {
                                prefixsuffixs.add(array.optString(m));
                            }
                            word.setGreetings(prefixsuffixs);
                        }
                        words.add(word);
                    }
                }
            }
        } catch (JSONException e) {
            // A JSONException, for example from config text that is not a JSON object, is logged
            // and the words collected so far are returned.
            AIJavaException.printException(e);
        }
        return words;
    }

    /**
     * Lets each single-word method reuse its list variant; a null word yields an empty list rather
     * than a list holding null.
     */
    private List<WakeupWord> toList(WakeupWord word) {
        List<WakeupWord> words = new ArrayList<>();
        if (word != null) {
            words.add(word);
        }
        return words;
    }

    /**
     * Sends the switch as a near-wakeup params event {"event":"wakeupSwitch","value":value}. Any
     * exception, including the not-initialized one from setNearWakeupParams, is logged and
     * swallowed so the caller carries on.
     */
    private void sendWakeupSwitch(int value) {
        try {
            JSONObject object = new JSONObject();
            object.put("event", "wakeupSwitch");
            object.put("value", value);
            setNearWakeupParams(object);
        } catch (Exception e) {
            AIJavaException.printException(e);
        }

    }

    private void checkInit() throws DDSNotInitCompleteException {
        // Only init status 2 counts as ready; any other value throws, so no message is published
        // before DDS reports that state.
        if (DDS.getInstance().getInitStatus() != 2) {
            throw new DDSNotInitCompleteException();
        }
    }
}
