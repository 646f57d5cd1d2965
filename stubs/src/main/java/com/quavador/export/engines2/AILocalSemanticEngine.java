// Stand-in for the engine SDK (DUILite): local semantics. The skill resources can't be run here, so
// the engine understands by keywords: each vocabulary word found in the text becomes a slot of the
// request, for the skill and task the caller gave; given none, a local skill of the custom package
// (product.cfg in the custom folder) whose name the text holds. Callbacks come on the engine's own thread.
package com.quavador.export.engines2;

import com.quavador.AIResult;
import com.quavador.export.Vocab;
import com.quavador.export.config.AILocalSemanticConfig;
import com.quavador.export.intent.AILocalSemanticIntent;
import com.quavador.export.listeners.AIASRListener;
import com.quavador.export.listeners.AILocalSemanticListener;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AILocalSemanticEngine {
    private final Map<String, List<String>> vocabs = new LinkedHashMap<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private AIASRListener listener;
    private String task = "";
    private String domain = "";
    private String customFolder;

    public static AILocalSemanticEngine createInstance() {
        return new AILocalSemanticEngine();
    }

    public void init(AILocalSemanticConfig config, final AIASRListener listener) {
        this.listener = listener;
        this.customFolder = config.duiResCustomFolder;
        worker.execute(() -> listener.onInit(0));
    }

    public void start(final AILocalSemanticIntent intent) {
        worker.execute(() -> {
            String text = intent.getRefText() == null ? "" : intent.getRefText();
            try {
                JSONArray slots = new JSONArray();
                synchronized (vocabs) {
                    for (Map.Entry<String, List<String>> e : vocabs.entrySet()) {
                        for (String word : e.getValue()) {
                            if (!word.isEmpty() && text.contains(word)) {
                                slots.put(new JSONObject().put("name", e.getKey()).put("value", word));
                            }
                        }
                    }
                }
                String curTask = intent.getTask() == null || intent.getTask().isEmpty() ? task : intent.getTask();
                JSONObject result = new JSONObject()
                        .put("skillId", intent.getSkillID() == null || intent.getSkillID().isEmpty() ? skillNamedIn(text) : intent.getSkillID())
                        .put("refText", text)
                        .put("domain", intent.getDomain() == null || intent.getDomain().isEmpty() ? domain : intent.getDomain())
                        .put("semantics", new JSONObject().put("request",
                                new JSONObject().put("task", curTask).put("slots", slots)));
                AIResult r = new AIResult();
                r.setResultObject(result);
                r.setLast(true);
                r.setTimestamp(System.currentTimeMillis());
                listener.onResults(r);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** The id of the first local skill whose name the text holds, or "". */
    private String skillNamedIn(String text) throws JSONException {
        File cfg = new File(String.valueOf(customFolder), "product.cfg");
        JSONArray skills;
        try {
            skills = cfg.isFile() ? new JSONObject(new String(Files.readAllBytes(cfg.toPath()), StandardCharsets.UTF_8)).optJSONArray("skill_list") : null;
        } catch (IOException e) {
            return "";
        }
        for (int i = 0; skills != null && i < skills.length(); i++) {
            JSONObject skill = skills.getJSONObject(i);
            if (skill.optBoolean("local") && !skill.optString("name").isEmpty() && text.contains(skill.optString("name"))) {
                return skill.optString("id");
            }
        }
        return "";
    }

    public void setTask(String task) {
        this.task = task == null ? "" : task;
    }

    public void setDomain(String domain) {
        this.domain = domain == null ? "" : domain;
    }

    public List<String> getVocab(String name) {
        synchronized (vocabs) {
            List<String> words = vocabs.get(name);
            return words == null ? new ArrayList<String>() : new ArrayList<>(words);
        }
    }

    public void updateVocabs(final AILocalSemanticListener updateListener, final Vocab vocab) {
        synchronized (vocabs) {
            List<String> words = vocabs.get(vocab.getName());
            if (words == null) {
                words = new ArrayList<>();
                vocabs.put(vocab.getName(), words);
            }
            for (String w : vocab.getContents()) {
                if (!words.contains(w)) {
                    words.add(w);
                }
            }
        }
        worker.execute(() -> {
            AIResult r = new AIResult();
            r.setResultObject(new JSONObject());
            updateListener.onResults(vocab.getName(), r);
        });
    }

    public void stopRecording() {
    }

    public void cancel() {
    }

    public void destroy() {
        worker.shutdown();
    }
}
