package com.quavador.dds.libwakeup.bean;

import android.text.TextUtils;

import com.quavador.libcomm.bean.wakeup.WordBean;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The wakeup words in memory, one map per kind keyed by pinyin (by name for a word without pinyin). Kinds are named as the word
 * intents name them: MAIN, MINOR, COMMAND, SHORTCUT, SHADOW, QUICKSTART. A word without a type
 * gets its kind's type (major, minor, command, interrupt, shadow, quickstart), which the node's
 * enable switches and results use.
 */
public class WakeupWord {
    private Map<String, WordBean> mainWords = new LinkedHashMap<>();
    private Map<String, WordBean> minorWords = new LinkedHashMap<>();
    private Map<String, WordBean> cmdWords = new LinkedHashMap<>();
    private Map<String, WordBean> fixWords = new LinkedHashMap<>();
    private Map<String, WordBean> shadowWords = new LinkedHashMap<>();
    private Map<String, WordBean> quickstartWords = new LinkedHashMap<>();

    private Map<String, WordBean> mapOf(String hashCode) {
        if (hashCode == null) {
            return null;
        }
        switch (hashCode) {
            case "MAIN":
                return mainWords;
            case "MINOR":
                return minorWords;
            case "COMMAND":
                return cmdWords;
            case "SHORTCUT":
                return fixWords;
            case "SHADOW":
                return shadowWords;
            case "QUICKSTART":
                return quickstartWords;
            default:
                return null;
        }
    }

    private static String typeOf(String hashCode) {
        switch (hashCode) {
            case "MAIN":
                return "major";
            case "MINOR":
                return "minor";
            case "COMMAND":
                return "command";
            case "SHORTCUT":
                return "interrupt";
            case "SHADOW":
                return "shadow";
            default:
                return "quickstart";
        }
    }

    /**
     * Adds the words of one kind; an update replaces the kind's words with these.
     */
    public void addOrUpdateWord(String hashCode, List<WordBean> tmpBeans, boolean isUpdate) {
        Map<String, WordBean> map = mapOf(hashCode);
        if (map == null || tmpBeans == null) {
            return;
        }
        if (isUpdate) {
            map.clear();
        }
        for (WordBean bean : tmpBeans) {
            if (bean == null || TextUtils.isEmpty(bean.getPinyin()) && TextUtils.isEmpty(bean.getName())) {
                continue;
            }
            if (TextUtils.isEmpty(bean.getType())) {
                bean.setType(typeOf(hashCode));
            }
            // Increment words come without pinyin: their grammar hears them by name.
            map.put(TextUtils.isEmpty(bean.getPinyin()) ? bean.getName() : bean.getPinyin(), bean);
        }
    }

    public void removeWord(String hashCode, List<WordBean> tmpBeans) {
        Map<String, WordBean> map = mapOf(hashCode);
        if (map == null || tmpBeans == null) {
            return;
        }
        for (WordBean bean : tmpBeans) {
            if (bean == null) {
                continue;
            }
            if (!TextUtils.isEmpty(bean.getPinyin())) {
                map.remove(bean.getPinyin());
            } else {
                // Words removed by name only (the API sends just the name).
                map.values().removeIf(w -> TextUtils.equals(w.getName(), bean.getName()));
            }
        }
    }

    public void clear(String hashCode) {
        Map<String, WordBean> map = mapOf(hashCode);
        if (map != null) {
            map.clear();
        }
    }

    public Map<String, WordBean> getMainWords() {
        return mainWords;
    }

    public void setMainWords(Map<String, WordBean> mainWords) {
        this.mainWords = mainWords;
    }

    public Map<String, WordBean> getMinorWords() {
        return minorWords;
    }

    public void setMinorWord(Map<String, WordBean> minorWords) {
        this.minorWords = minorWords;
    }

    /**
     * One minor word replaces the minor words.
     */
    public void setMinorWord(WordBean minorWord) {
        Map<String, WordBean> map = new LinkedHashMap<>();
        if (minorWord != null && !TextUtils.isEmpty(minorWord.getPinyin())) {
            if (TextUtils.isEmpty(minorWord.getType())) {
                minorWord.setType("minor");
            }
            map.put(minorWord.getPinyin(), minorWord);
        }
        this.minorWords = map;
    }

    public Map<String, WordBean> getCmdWords() {
        return cmdWords;
    }

    public Map<String, WordBean> getFixWords() {
        return fixWords;
    }

    public Map<String, WordBean> getShadowWords() {
        return shadowWords;
    }

    public Map<String, WordBean> getQuickstartWords() {
        return quickstartWords;
    }

    public void setQuickstartWords(Map<String, WordBean> quickstartWords) {
        this.quickstartWords = quickstartWords;
    }

    /**
     * The words of one kind, e.g. "COMMAND"; an unknown kind gives an empty map.
     */
    public Map<String, WordBean> getWakeupWords(String word) {
        Map<String, WordBean> map = mapOf(word);
        return map != null ? map : new HashMap<String, WordBean>();
    }

    /**
     * Every word the engine listens for, keyed by pinyin.
     */
    public Map<String, WordBean> getWakeupWordMaps() {
        Map<String, WordBean> all = new LinkedHashMap<>();
        all.putAll(mainWords);
        all.putAll(minorWords);
        all.putAll(cmdWords);
        all.putAll(fixWords);
        all.putAll(shadowWords);
        all.putAll(quickstartWords);
        return all;
    }

    public int getWordSize() {
        return getWakeupWordMaps().size();
    }

    /**
     * The main words' names joined by "|", e.g. "你好小乐|小乐小乐" (read back by getWakeupWords).
     */
    public String getMainWordsStr() {
        StringBuilder names = new StringBuilder();
        for (WordBean bean : mainWords.values()) {
            if (names.length() > 0) {
                names.append('|');
            }
            names.append(bean.getName());
        }
        return names.toString();
    }
}
