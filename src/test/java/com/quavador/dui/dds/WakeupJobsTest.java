/*
 * Each test starts its own Agent through Kernel.start, feeds it synthetic PCM from Kernel.pcm, and
 * checks what the wakeup and voiceprint engines report. Wakeup results are read from a
 * Kernel.Listener on sys.wakeup.result, while voiceprint callbacks are collected as strings in the
 * vprint queue and searched with next(). After each change of words or wakeup state, a test sleeps
 * 500 ms before feeding audio. tearDown stops the kernel after every test.
 */
package com.quavador.dui.dds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.quavador.dui.dds.agent.Agent;
import com.quavador.dui.dds.agent.vprint.VprintEngine;
import com.quavador.dui.dds.agent.vprint.VprintListener;
import com.quavador.dui.dds.agent.wakeup.WakeupEngine;
import com.quavador.dui.dds.agent.wakeup.word.WakeupWord;
import com.quavador.libbase.export.bean.VprintIntent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** WakeupEngine's word calls beyond the main word, and the voiceprint of the word woken with. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WakeupJobsTest {

    /**
     * Filled only by the listener set in vprintEngine: results carry the prefix "result ", errors
     * carry "error ", and states go in as they come. JUnit makes a new instance for each test, so
     * each test starts with an empty queue.
     */
    private final BlockingQueue<String> vprint = new LinkedBlockingQueue<>();

    @After
    public void tearDown() {
        Kernel.stop();
    }

    /** Main word "你好小乐" given and wakeup on, as the app does. */
    private static WakeupEngine mainWordOn(Agent agent) throws Exception {
        // Wakeup needs a main word and enableWakeup before any fed voice can wake it. The
        // threshold is passed as the string "0.5", and "我在" is the only greeting.
        WakeupEngine wakeup = agent.getWakeupEngine();
        wakeup.addMainWakeupWord(new WakeupWord().setWord("你好小乐").setPinyin("ni hao xiao le").setThreshold("0.5")
                .setGreetings(Collections.singletonList("我在")));
        wakeup.enableWakeup();
        Thread.sleep(500);
        return wakeup;
    }

    /**
     * The listener is set once, and every later REGISTER, TEST and UNREGISTER call reports into
     * the shared vprint queue.
     */
    private VprintEngine vprintEngine(Agent agent) throws Exception {
        VprintEngine engine = agent.getVprintEngine();
        engine.setVprintListener(new VprintListener() {
            public void onResults(String result) { vprint.add("result " + result); }
            public void onState(String state) { vprint.add(state); }
            public void onError(String error) { vprint.add("error " + error); }
        });
        return engine;
    }

    /** The next message that contains part, others skipped; null after 10 s. */
    private String next(String part) throws InterruptedException {
        // Non-matching messages are dropped. Each poll waits up to 10 s, so the total wait grows
        // while unrelated messages keep arriving, and the result is null once a poll times out.
        String m;
        while ((m = vprint.poll(10, TimeUnit.SECONDS)) != null && !m.contains(part)) {
        }
        return m;
    }

    @Test
    public void voiceprintOfTheWakeupWordIsRegisteredTestedAndUnregistered() throws Exception {
        // Voiceprint is switched on only through this start option, before the main word is set.
        Agent agent = Kernel.start("RECORDER_MODE", "external", "VPRINT_ENABLE", "true");
        mainWordOn(agent);
        VprintEngine engine = vprintEngine(agent);
        // The same audio is used to register and then to test, so the registered user is expected
        // to match it.
        byte[] voice = Kernel.pcm(500, 600, 9000, 500);

        engine.start(new VprintIntent().setAction(VprintIntent.Action.REGISTER).setUserId("lin").setTrainNum(1));
        // Registration is started before the voice is fed; with a train count of 1, this single
        // feed completes it.
        Thread.sleep(300);
        Kernel.feed(agent, voice);
        // The quotes around Register are part of the search text, so an UnRegister state does not
        // match: its text holds "nRegister\"", not "\"Register\"".
        assertEquals("{\"option\":\"Register\",\"state\":\"success\"}", next("\"Register\""));

        engine.start(new VprintIntent().setAction(VprintIntent.Action.TEST).setThresh(0.5f));
        Thread.sleep(300);
        Kernel.feed(agent, voice);
        // substring(7) strips the 7-character prefix "result " so the rest parses as JSON.
        assertEquals("lin", new JSONObject(next("result ").substring(7)).getString("userId"));

        engine.start(new VprintIntent().setAction(VprintIntent.Action.UNREGISTER).setUserId("lin"));
        // Unregistering reports success without any audio being fed.
        assertEquals("{\"option\":\"UnRegister\",\"state\":\"success\"}", next("UnRegister"));
        engine.start(new VprintIntent().setAction(VprintIntent.Action.TEST).setThresh(0.5f));
        Thread.sleep(300);
        Kernel.feed(agent, voice);
        // Once "lin" is unregistered, the same voice still gives a result, but with an empty
        // userId.
        assertEquals("", new JSONObject(next("result ").substring(7)).getString("userId"));
    }

    /**
     * Every kind of word in eachWordKindWakesWithItsType uses the same threshold, "0.5".
     */
    private static WakeupWord word(String word, String pinyin) {
        return new WakeupWord().setWord(word).setPinyin(pinyin).setThreshold("0.5");
    }

    /** Minor, command, shortcut and quick-start words each reach the node on their own topic and wake with their type. */
    @Test
    public void eachWordKindWakesWithItsType() throws Exception {
        Agent agent = Kernel.start("RECORDER_MODE", "external", "WAUP_SPACE_TIME", "0");
        Kernel.Listener dialog = new Kernel.Listener("sys.wakeup.result");
        dialog.start();
        WakeupEngine wakeup = agent.getWakeupEngine();
        // Wakeup is enabled with no main word, so each wakeup below comes from the word kind added
        // just before it.
        wakeup.enableWakeup();
        byte[] voice = Kernel.pcm(500, 600, 9000, 500);

        WakeupWord open = word("打开空调", "da kai kong tiao");
        // action is a public field, set directly; it comes back in the result next to the type.
        open.action = "open.ac";
        wakeup.addCommandWakeupWord(open);
        Thread.sleep(500);
        Kernel.feed(agent, voice);
        JSONObject result = new JSONObject(dialog.next("sys.wakeup.result"));
        assertEquals("command open.ac", result.getString("type") + " " + result.getString("action"));
        // Each kind is cleared before the next one is added, so the next fed voice can wake only
        // on the new word.
        wakeup.clearCommandWakeupWord();

        wakeup.addShortcutWakeupWord(word("下一首", "xia yi shou"));
        Thread.sleep(500);
        Kernel.feed(agent, voice);
        // A shortcut word reports its type as "interrupt".
        assertEquals("interrupt", new JSONObject(dialog.next("sys.wakeup.result")).getString("type"));
        wakeup.clearShortCutWakeupWord();

        wakeup.addQuickStartWords(Collections.singletonList(word("导航去公司", "dao hang qu gong si")));
        Thread.sleep(500);
        Kernel.feed(agent, voice);
        assertEquals("quickstart", new JSONObject(dialog.next("sys.wakeup.result")).getString("type"));
        wakeup.clearQuickStartWords();

        wakeup.updateMinorWakeupWord(word("小乐", "xiao le"));
        Thread.sleep(500);
        Kernel.feed(agent, voice);
        result = new JSONObject(dialog.next("sys.wakeup.result"));
        // A minor word set through updateMinorWakeupWord wakes with its own word, 小乐, but reports
        // the type "major".
        assertEquals("小乐 major", result.getString("word") + " " + result.getString("type"));
    }

    @Test
    public void disabledWakeupHearsNoWordUntilEnabled() throws Exception {
        Agent agent = Kernel.start("RECORDER_MODE", "external", "WAUP_SPACE_TIME", "0");
        Kernel.Listener dialog = new Kernel.Listener("sys.wakeup.result");
        dialog.start();
        WakeupEngine wakeup = mainWordOn(agent);
        byte[] voice = Kernel.pcm(500, 600, 9000, 500);
        // mainWordOn has already enabled wakeup, so this call turns it off again.
        wakeup.disableWakeup();
        Thread.sleep(500);
        Kernel.feed(agent, voice);
        // The listener's queue is read directly: no wakeup result may arrive within 2 s while
        // wakeup is disabled.
        assertNull(dialog.seen.poll(2, TimeUnit.SECONDS));
        wakeup.enableWakeup();
        Thread.sleep(500);
        Kernel.feed(agent, voice);
        assertEquals("你好小乐", new JSONObject(dialog.next("sys.wakeup.result")).getString("word"));
    }

    /** An increment command word goes to the increment node, which then knows the dialog's text as a hot word. */
    @Test
    public void incrementWordIsAHotWordOfTheIncrementNode() throws Exception {
        // Only the increment option is set; this test feeds no audio and checks only a bus call.
        Agent agent = Kernel.start("SUPPORT_INCREMENT_WAKEUP", "true");
        WakeupWord open = new WakeupWord().setWord("打开空调").setThreshold("0.5");
        open.action = "open.ac";
        // The flag is the string "true", and the word is given no pinyin.
        open.incrementWord = "true";
        agent.getWakeupEngine().addCommandWakeupWord(open);
        Thread.sleep(500);
        // The input/is_hotword call answers for dmOutInput text equal to the command word with
        // is_hotword "true" and the word's action.
        String reply = agent.getBusClient().call("input/is_hotword", "{\"dmOutInput\":\"打开空调\"}").getStringResult();
        JSONObject hot = new JSONObject(reply);
        assertEquals("true open.ac", hot.getString("is_hotword") + " " + hot.getString("action"));
        // Text that is not a registered increment word gets an empty string as the call's result.
        assertEquals("", agent.getBusClient().call("input/is_hotword", "{\"dmOutInput\":\"关闭空调\"}").getStringResult());
    }
}
